/*
 * Shows the splash layout and runs the screens the presenter asks for. onCreate hands the launch
 * intent to the presenter before the layout is set. The first onResume starts the presenter's
 * delayed version check. The presenter then calls back one of three things: the login screen, the
 * content screen, or the update dialog. Both navigation methods pack their arguments into a
 * Bundle, start the target activity and finish the splash. The onLeave callback from the update
 * dialog sends control back to the presenter's navigation decision.
 */
package com.dordator.sanctuaryandroid.presentation.main.splash

import android.content.Intent
import android.os.Bundle

import com.arellomobile.mvp.presenter.InjectPresenter
import com.dordator.sanctuaryandroid.R
import com.dordator.sanctuaryandroid.data.MainScreen
import com.dordator.sanctuaryandroid.presentation.base.BaseActivity
import com.dordator.sanctuaryandroid.presentation.base.BaseFloatingDialogListener
import com.dordator.sanctuaryandroid.presentation.base.BaseFragment
import com.dordator.sanctuaryandroid.presentation.main.content.ContentActivity
import com.dordator.sanctuaryandroid.presentation.main.login.LoginActivity
import com.dordator.sanctuaryandroid.presentation.main.splash.fragments.AppUpdateFragment
import com.dordator.sanctuaryandroid.utils.TransitionAnimation

import java.util.HashMap

class SplashActivity: BaseActivity(), SplashView, BaseFloatingDialogListener {

    @InjectPresenter lateinit var presenter: SplashPresenter

    private var viewLoaded = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Push and deep-link state is parsed here, before onResume triggers the version check that
        // later reads it.
        presenter.checkIntent(intent)
        setContentView(R.layout.activity_splash)
    }

    override fun onResume() {
        super.onResume()
        // Runs only on the first resume, so returning to this screen does not schedule another
        // delayed version check.
        if (!viewLoaded) {
            viewLoaded = true
            presenter.onViewLoaded()
        }
    }

    override fun openLoginScreen(tryAutoLogin: Boolean) {
        val bundle = Bundle()
        // The auto-login flag is the only extra passed to the login screen.
        bundle.putBoolean("LoginActivity.auto_login", tryAutoLogin)

        val intent = Intent(this, LoginActivity::class.java)
        intent.putExtras(bundle)
        startActivity(intent)
        // Finishing removes the splash from the back stack, so pressing back on the next screen
        // does not land here again.
        finish()
    }

    override fun openContentScreen(sectionToOpen: MainScreen?, conversationIDToOpen: String?, deepLinkParams: HashMap<String, String>?) {
        val bundle = Bundle()
        // The params map is always added, even when null or empty. The section and conversation ID
        // are added only when present, so a missing key means nothing was requested.
        bundle.putSerializable("ContentActivity.deep_link_params", deepLinkParams)

        if (sectionToOpen != null) {
            bundle.putSerializable("ContentActivity.section", sectionToOpen)
        }

        if (conversationIDToOpen != null) {
            bundle.putString("ContentActivity.conversation_id", conversationIDToOpen)
        }

        val intent = Intent(this, ContentActivity::class.java)
        intent.putExtras(bundle)
        startActivity(intent)
        finish()
    }

    override fun afterPurchasesCheck() {
    }

    override fun goBack() {
        onBackPressed()
    }

    override fun replaceFragment(fragment: BaseFragment, animation: TransitionAnimation?) {
    }

    override fun openUpdateScreen(title: String, isRequired: Boolean) {
        val fragment = AppUpdateFragment.newInstance(title, isRequired)
        // When the update is required, the dialog cannot be dismissed by back or an outside touch.
        // When it is optional, it can be dismissed.
        fragment.isCancelable = !isRequired
        fragment.show(supportFragmentManager, null)
    }

    override fun onLeave() {
        // Leaving the update dialog resumes the normal path: login or content, depending on the
        // user's state.
        presenter.openAppContent()
    }

}
