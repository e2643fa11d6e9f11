/*
 * Shows purchase offers laid out according to a PurchaseConfiguration passed in the fragment
 * arguments. onCreate reads that configuration, onCreateView picks the vertical or horizontal
 * layout from it, and onViewCreated hands it to the presenter, which calls back configureView with
 * the products, terms text and description. Vertical layouts fill fixed PurchaseView slots, while
 * horizontal ones list every product in a RecyclerView. Buy taps and the restore button are
 * forwarded to the hosting PurchaseActivity and do nothing if the host is another activity.
 */
package com.dordator.sanctuaryandroid.presentation.main.purchase.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.arellomobile.mvp.presenter.InjectPresenter
import com.dordator.sanctuaryandroid.R
import com.dordator.sanctuaryandroid.data.intercom.ConversationType
import com.dordator.sanctuaryandroid.data.purchase.LayoutOrientation
import com.dordator.sanctuaryandroid.data.purchase.PurchaseConfiguration
import com.dordator.sanctuaryandroid.data.purchase.PurchaseItemToShow
import com.dordator.sanctuaryandroid.data.purchase.StrategyType
import com.dordator.sanctuaryandroid.extensions.changeConstraint
import com.dordator.sanctuaryandroid.extensions.gone
import com.dordator.sanctuaryandroid.extensions.visible
import com.dordator.sanctuaryandroid.presentation.base.BaseFragment
import com.dordator.sanctuaryandroid.presentation.main.content.fragments.readings.available.PurchaseFragmentAdapter
import com.dordator.sanctuaryandroid.presentation.main.purchase.PurchaseActivity
import com.dordator.sanctuaryandroid.views.ExpandableTextWithTitle
import com.dordator.sanctuaryandroid.views.purchase.PurchaseView

class PurchaseFragment : BaseFragment(), PurchaseFragmentView {

    @InjectPresenter
    lateinit var presenter: PurchaseFragmentPresenter

    /**
     * Set only in onCreate and read unguarded by every later lifecycle method, so the fragment
     * must be built through newInstance or given an equivalent argument.
     */
    private lateinit var configuration: PurchaseConfiguration

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // The safe cast leaves the field unset when the argument is missing or of another
            // type.
            val configuration = it.getSerializable(ARG_PARAM1) as? PurchaseConfiguration
            if (configuration != null) this.configuration = configuration
        }
    }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // The chosen layout decides which view ids exist later, so configureView must follow the
        // same orientation test.
        return if (configuration.orientation == LayoutOrientation.VERTICAL)
                inflater.inflate(R.layout.fragment_purchase_vertical, container, false)
            else
                inflater.inflate(R.layout.fragment_purchase_horizontal, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Horizontal layouts pass the reading packages string to the presenter as the message, and
        // vertical layouts pass an empty string.
        val message =
            if (configuration.orientation == LayoutOrientation.VERTICAL) "" else getString(R.string.reading_packages)
        presenter.onViewLoaded(
            message,
            configuration
        )
    }

    override fun configureView(
        products: ArrayList<PurchaseItemToShow>,
        tos: String,
        description: String
    ) {
        // Returns at once for horizontal layouts, which have no expandable text view.
        configureExpandableTextIfNeeded(tos)
        val isHorizontal = configuration.orientation == LayoutOrientation.HORIZONTAL
        val strategyType = configuration.type

        // In the vertical branch isHorizontal is false, and with fewer than two products no slot
        // is filled and the header text is left as inflated.
        if (configuration.orientation == LayoutOrientation.VERTICAL) {
            // Slot 1 gets the first product and slot 3 the last, so with two products [A, B] the
            // user sees A and B with the middle slot hidden.
            if (products.size >= 2) {
                requireView().findViewById<PurchaseView>(R.id.purchase_item_1).configureView(
                    strategyType,
                    products.first(),
                    isHorizontal
                ) {
                    (activity as? PurchaseActivity)?.launchBilling(it)
                }

                requireView().findViewById<PurchaseView>(R.id.purchase_item_3).configureView(
                    strategyType,
                    products.last(),
                    isHorizontal,
                    {
                        (activity as? PurchaseActivity)?.launchBilling(it)
                    })


                // With three products [A, B, C] slot 2 gets B and slot 3 is set again to
                // products[2], which is C, the same item as last.
                if (products.size > 2) {
                    requireView().findViewById<PurchaseView>(R.id.purchase_item_2).configureView(
                        strategyType,
                        products[1],
                        isHorizontal,
                        {
                            (activity as? PurchaseActivity)?.launchBilling(it)
                        })

                    requireView().findViewById<PurchaseView>(R.id.purchase_item_3).configureView(
                        strategyType,
                        products[2],
                        isHorizontal,
                        {
                            (activity as? PurchaseActivity)?.launchBilling(it)
                        })
                } else {
                    // Hides both the middle slot and its divider so no empty gap remains between
                    // slots 1 and 3.
                    requireView().findViewById<View>(R.id.divider2).gone()
                    requireView().findViewById<PurchaseView>(R.id.purchase_item_2).gone()
                }

                if (configuration.orientation == LayoutOrientation.VERTICAL) {
                    // READING offers replace the header description with the transactional text,
                    // or an empty string when the fragment has no activity.
                    if (configuration.type == StrategyType.READING) {
                        requireView().findViewById<View>(R.id.cl_header)
                            .findViewById<TextView>(R.id.text_description).text =
                            activity?.getText(R.string.get_live_1_1_transactional) ?: ""
                    }
                }
            }
        } else {
            // The adapter receives every product plus the configuration and routes taps to the
            // same billing launch as the vertical slots.
            val adapter = PurchaseFragmentAdapter(products, configuration) {
                (activity as? PurchaseActivity)?.launchBilling(it)
            }

            requireView().findViewById<RecyclerView>(R.id.recycler_purchases).layoutManager =
                LinearLayoutManager(context)
            requireView().findViewById<RecyclerView>(R.id.recycler_purchases).adapter = adapter

            // Only the horizontal layout shows the description argument; the vertical branch does
            // not use it.
            requireView().findViewById<RecyclerView>(R.id.recycler_purchases).visible()
            requireView().findViewById<TextView>(R.id.text_description_hor).text = description
        }
        // The nullable lookup skips the listener in any layout that lacks a restore button.
        requireView().findViewById<TextView?>(R.id.button_restore_purchase)?.setOnClickListener {
            (activity as? PurchaseActivity)?.restorePurchase()
        }
    }

    /**
     * Types other than the three listed fall back to the astrology icon.
     */
    private fun getConversationIcon(type: ConversationType): Int {
        return when (type) {
            ConversationType.ASTROLOGY -> R.mipmap.astrology_tab_icn
            ConversationType.PSYCHIC -> R.mipmap.psychic_tab_icn
            ConversationType.TAROT -> R.mipmap.tarot_tab_icn
            else -> R.mipmap.astrology_tab_icn
        }
    }

    /**
     * Applies only in vertical mode and installs a callback that re-anchors the view each time the
     * text is expanded or collapsed.
     */
    private fun configureExpandableTextIfNeeded(tos: String) {
        if (configuration.orientation == LayoutOrientation.VERTICAL) {
            requireView().findViewById<ExpandableTextWithTitle>(R.id.expandable_text).configureView(
                tos
            ) { isExpanded ->
                // Re-anchor the expandable text inside the root layout depending on its state
                if (isExpanded) {
                    // When expanded, the view is constrained against the restore button; when
                    // collapsed, against the parent's bottom, so the text is placed differently in
                    // each state.
                    requireView().findViewById<ExpandableTextWithTitle>(R.id.expandable_text).changeConstraint(
                        requireView().findViewById<ConstraintLayout>(R.id.cl_root),
                        ConstraintSet.BOTTOM,
                        ConstraintSet.TOP,
                        requireView().findViewById<TextView>(R.id.button_restore_purchase).id,
                        ConstraintSet.BOTTOM,
                        true
                    )
                } else {
                    requireView().findViewById<ExpandableTextWithTitle>(R.id.expandable_text).changeConstraint(
                        requireView().findViewById<ConstraintLayout>(R.id.cl_root),
                        ConstraintSet.TOP,
                        ConstraintSet.BOTTOM,
                        ConstraintSet.PARENT_ID,
                        ConstraintSet.BOTTOM,
                        true
                    )
                }
            }
        }
    }

    companion object {
        /**
         * The configuration goes into the arguments bundle as a Serializable under ARG_PARAM1,
         * where onCreate reads it back, including after the system recreates the fragment.
         */
        fun newInstance(configuration: PurchaseConfiguration) =
            PurchaseFragment().apply {
                arguments = Bundle().apply {
                    putSerializable(ARG_PARAM1, configuration)
                }
            }
    }
}
