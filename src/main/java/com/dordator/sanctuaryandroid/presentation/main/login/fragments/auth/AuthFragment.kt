/*
 * Shows the first screen of the login flow and passes each user action to its presenter, which
 * answers through the AuthView methods. Once the view exists, the presenter sends back a version
 * string, and configureView wires the two buttons and a long press on the background image. The
 * buttons lead to the sign screen. The long press opens a host-switch dialog, and choosing a host
 * ends in restartApp.
 */
package com.dordator.sanctuaryandroid.presentation.main.login.fragments.auth

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView

import com.arellomobile.mvp.presenter.InjectPresenter
import com.dordator.sanctuaryandroid.R
import com.dordator.sanctuaryandroid.presentation.base.BaseActivity
import com.dordator.sanctuaryandroid.presentation.base.BaseFragment
import com.dordator.sanctuaryandroid.presentation.main.login.fragments.sign.SignFragment
import com.dordator.sanctuaryandroid.presentation.main.login.fragments.sign.SignType
import com.dordator.sanctuaryandroid.presentation.main.splash.SplashActivity
import com.dordator.sanctuaryandroid.utils.TransitionAnimation

class AuthFragment: BaseFragment(), AuthView {

    @InjectPresenter
    lateinit var presenter: AuthPresenter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_auth, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This must run after the view exists, because configureView reaches the views through
        // view!! and would throw if there were no view.
        presenter.onViewLoaded()
    }

    override fun configureView(version: String) {
        view!!.findViewById<Button>(R.id.button_sign_up).setOnClickListener {
            presenter.onSignClicked(SignType.SINGUP)
        }
        view!!.findViewById<Button>(R.id.button_have_account).setOnClickListener {
            presenter.onSignClicked(SignType.SIGNIN)
        }
        // The listener returns the dialog call's result, and if the activity is not a BaseActivity
        // the elvis yields false, so the long press is left unconsumed.
        view!!.findViewById<ImageView>(R.id.background_image).setOnLongClickListener {
            (activity as? BaseActivity)?.showHostSwitchDialog(version) { newHost ->
                presenter.switchHost(newHost)
            } ?: false
        }
    }

    override fun openSignScreen(type: SignType) {
        val newFragment = SignFragment.newInstance(type)
        replaceFragment(newFragment, TransitionAnimation.UP_DOWN)
    }

    override fun restartApp() {
        // A detached fragment has no activity, so the restart is skipped silently.
        activity?.let {
            val intent = Intent(it, SplashActivity::class.java)
            it.startActivity(intent)
            // Finishing the current activity leaves only the newly started SplashActivity running.
            it.finish()
        }
    }

}
