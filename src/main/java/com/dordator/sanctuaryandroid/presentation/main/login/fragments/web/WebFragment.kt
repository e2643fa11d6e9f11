/*
 * Shows a web page, with JavaScript enabled, at an address handed in when the fragment is built.
 * newInstance stores the address in the arguments bundle, and onCreate copies it into a field.
 * onViewCreated asks the presenter, which calls back through its view state into configureView.
 * There the toolbar title is set and the page is loaded into the layout's web view.
 */
package com.dordator.sanctuaryandroid.presentation.main.login.fragments.web

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.arellomobile.mvp.presenter.InjectPresenter
import com.dordator.sanctuaryandroid.R
import com.dordator.sanctuaryandroid.data.user.ToolbarState
import com.dordator.sanctuaryandroid.presentation.base.BaseFragment

class WebFragment: BaseFragment(), WebView {

    @InjectPresenter
    lateinit var presenter: WebPresenter

    companion object {
        /**
         * Fragment arguments survive recreation by the system, so a rebuilt fragment still finds
         * the address here.
         */
        fun newInstance(url: String): WebFragment {
            val fragment = WebFragment()
            val bundle = Bundle()
            bundle.putString(fragment.ARG_PARAM1, url)
            fragment.arguments = bundle
            return fragment
        }
    }

    private var url: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // If the bundle holds no string under this key, url keeps its initial value.
            it.getString(ARG_PARAM1)?.let {
                url = it
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_web, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        presenter.onViewLoaded()
    }

    override fun configureView() {
        val termsOfService = getString(R.string.terms_of_use)
        presenter.prepareToolbar(termsOfService, state = ToolbarState.RIGHT)
        // JavaScript is switched on before loadUrl below, so it applies from the first load of the
        // page.
        view!!.findViewById<android.webkit.WebView>(R.id.web_view
        ).settings.javaScriptEnabled = true
        view!!.findViewById<android.webkit.WebView>(R.id.web_view).loadUrl(url)
    }
}
