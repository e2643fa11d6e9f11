/*
 * Hosts the login flow as a stack of fragments in one frame and performs the navigation
 * LoginPresenter asks for through LoginView. onCreate shows AuthFragment on a fresh start only,
 * then hands the launch intent's auto-login flag to the presenter, as onNewIntent does for later
 * intents. Back pops that stack, closing the activity on its last entry, and adjusts the light
 * status bar around SignFragment screens.
 */
package com.dordator.sanctuaryandroid.presentation.main.login

import android.content.Intent
import android.os.Bundle

import com.arellomobile.mvp.presenter.InjectPresenter
import com.dordator.sanctuaryandroid.R
import com.dordator.sanctuaryandroid.extensions.setLightStatus
import com.dordator.sanctuaryandroid.presentation.base.BaseActivity
import com.dordator.sanctuaryandroid.presentation.base.BaseFragment
import com.dordator.sanctuaryandroid.presentation.main.content.ContentActivity
import com.dordator.sanctuaryandroid.presentation.main.login.fragments.auth.AuthFragment
import com.dordator.sanctuaryandroid.presentation.main.login.fragments.onboarding.greetings.OnboardingGreetingsFragment
import com.dordator.sanctuaryandroid.presentation.main.login.fragments.sign.SignFragment
import com.dordator.sanctuaryandroid.presentation.main.login.fragments.sign.SignType
import com.dordator.sanctuaryandroid.utils.TransitionAnimation

class LoginActivity : BaseActivity(), LoginView {

    companion object {
        /**
         * Boolean extra; when missing it reads as false.
         */
        const val ARG_AUTO_LOGIN = "LoginActivity.auto_login"
    }

    @InjectPresenter
    lateinit var presenter: LoginPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login)

        // After recreation the restored stack already holds the screens, so adding AuthFragment
        // again would duplicate it.
        if (savedInstanceState == null) {
            replaceFragment(AuthFragment())
        }

        presenter.onViewLoaded(intent.getBooleanExtra(ARG_AUTO_LOGIN, false))
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        intent?.let {
            presenter.onViewLoaded(it.getBooleanExtra(ARG_AUTO_LOGIN, false))
        }
    }

    override fun onBackPressed() {
        goBack()
    }

    override fun goBack() {
        hideKeyboard()

        val signFragment = supportFragmentManager.findFragmentById(R.id.vgFrame) as? SignFragment
        if (signFragment != null) {
            setLightStatus(false)
        }
        // One entry means only the first screen is left, and popping it would empty the frame, so
        // the activity closes instead. With AuthFragment then SignFragment the count is 2, and
        // back returns to AuthFragment.
        if (supportFragmentManager.backStackEntryCount == 1) {
            finish()
        } else {
            super.onBackPressed()
        }

        // After the pop, a SignFragment now on top gets the light status bar only for SIGNIN.
        val signFragmentAfter = supportFragmentManager.findFragmentById(R.id.vgFrame) as? SignFragment
        signFragmentAfter?.let { setLightStatus(it.getType() == SignType.SIGNIN) }
    }

    override fun replaceFragment(fragment: BaseFragment, animation: TransitionAnimation?) {
        supportFragmentManager.findFragmentByTag(fragment.tag)?.let {
            if ((it as? BaseFragment)?.isVisible == true) return
        }

        // Each screen is added over the last one as its own back-stack entry, which is what goBack
        // pops and counts.
        supportFragmentManager.beginTransaction()
                .addToBackStack(null)
                .apply {
                    animation?.let { setCustomAnimations(it.enter, it.exit, it.popEnter, it.popExit) }
                }
                .add(R.id.vgFrame, fragment, fragment.tag)
                .commit()

        hideKeyboard()
    }

    override fun openOnboardingScreen() {
        replaceFragment(OnboardingGreetingsFragment(), TransitionAnimation.LEFT_RIGHT)
    }

    override fun openContentScreen() {
        // Finishing keeps back on the content screen from returning here.
        startActivity(Intent(this, ContentActivity::class.java))
        finish()
    }

    override fun afterPurchasesCheck() {

    }
}
