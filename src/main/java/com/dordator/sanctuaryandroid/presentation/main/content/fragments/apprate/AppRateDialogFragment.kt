/*
 * Shows the rate-the-app dialog and passes its button presses and any cancel to AppRatePresenter.
 * The presenter sends the dialog texts back through configureView. Calls go from fragment to
 * presenter on view creation, clicks and cancel, and from presenter to fragment through its view
 * state.
 */
package com.dordator.sanctuaryandroid.presentation.main.content.fragments.apprate

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView

import com.arellomobile.mvp.presenter.InjectPresenter
import com.dordator.sanctuaryandroid.R
import com.dordator.sanctuaryandroid.presentation.base.BaseFloatingDialogFragment

class AppRateDialogFragment : BaseFloatingDialogFragment(), AppRateView {

    @InjectPresenter
    lateinit var presenter: AppRatePresenter

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_rate_the_app, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // This is requested only once the layout exists, so the view!! lookups in configureView
        // find a view. It runs again each time the view is recreated, and the single-state
        // strategy keeps only the latest texts.
        presenter.viewLoaded()

        this.view!!.findViewById<Button>(R.id.rate_btn).setOnClickListener {
            presenter.onRateTheApp()
            // This uses dismiss rather than cancel, so onCancel and the reading-count reset do not
            // run when the user chooses to rate.
            dialog?.dismiss()
        }
        this.view!!.findViewById<Button>(R.id.later_btn).setOnClickListener {
            // Cancel goes through onCancel below, the same route other dialog cancels take, so
            // "later" resets the reading count.
            dialog?.cancel()
        }
    }

    override fun onCancel(dialog: DialogInterface) {
        presenter.onCancel()
        super.onCancel(dialog)
    }

    override fun configureView(
        title: String,
        text: String,
        rateButtonText: String,
        laterButtonText: String
    ) {
        view!!.findViewById<TextView>(R.id.rate_title).text = title
        view!!.findViewById<TextView>(R.id.rate_text).text = text

        view!!.findViewById<Button>(R.id.rate_btn).text = rateButtonText
        view!!.findViewById<Button>(R.id.later_btn).text = laterButtonText
    }

}
