/*
 * Displays purchasable items as RecyclerView rows, each built from item_purchase_reading and drawn
 * by the PurchaseView inside it. The adapter keeps the item list, one PurchaseConfiguration shared
 * by all rows, and a click callback. Binding passes the item at the row's position, the
 * configuration's strategy type and that callback down to the holder. Taps leave the adapter only
 * as the String that the PurchaseView hands to its button callback.
 */
package com.dordator.sanctuaryandroid.presentation.main.content.fragments.readings.available

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.dordator.sanctuaryandroid.R
import com.dordator.sanctuaryandroid.data.purchase.PurchaseConfiguration
import com.dordator.sanctuaryandroid.data.purchase.PurchaseItemToShow
import com.dordator.sanctuaryandroid.data.purchase.StrategyType
import com.dordator.sanctuaryandroid.views.purchase.PurchaseView

import java.util.ArrayList

class PurchaseFragmentAdapter(
    private val purchaseItems: ArrayList<PurchaseItemToShow>,
    private val configuration: PurchaseConfiguration,
    private val onItemClicked: (item: String) -> Unit,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        // attachToRoot is false so the parent supplies layout params while RecyclerView itself
        // adds the row.
        val view =
            LayoutInflater.from(parent.context).inflate(
                R.layout.item_purchase_reading,
                parent,
                false
            )
        return PurchaseFragmentViewHolder(view)
    }

    /**
     * The cast holds because onCreateViewHolder returns this holder for every view type.
     */
    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        (holder as PurchaseFragmentViewHolder).onBind(
            purchaseItem = purchaseItems[position],
            type = configuration.type,
            onItemClicked = onItemClicked

        )
    }

    /**
     * The list reference is kept, not copied, so later changes to it appear only after the caller
     * notifies the adapter.
     */
    override fun getItemCount(): Int = purchaseItems.size

    class PurchaseFragmentViewHolder(
        itemView: View
    ) : RecyclerView.ViewHolder(
        itemView) {

        fun onBind(
            purchaseItem: PurchaseItemToShow,
            type: StrategyType,
            onItemClicked: (item: String) -> Unit
        ) {
            // The row itself takes no taps, so clicks come only through the PurchaseView's click
            // listener. That view is always configured with showImage = true.
            itemView.isClickable = false

            (itemView.findViewById<PurchaseView>(R.id.purchase_item)).configureView(
                type = type,
                item = purchaseItem,
                showImage = true,
                onButtonClicked = { onItemClicked(it) }
            )
        }
    }
}
