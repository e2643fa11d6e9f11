/*
 * Handles sign-in, registration, password reset, logout and account removal by calling the API
 * client and then updating local user storage, analytics and billing. Facebook and email login
 * share one success path: save the token and user, wipe stored credentials, refresh analytics, and
 * report full or partial info depending on whether the user has a birthday. Email registration
 * stores the credentials in the login repository so autoLogin can later sign in with them; a
 * failed auto login wipes them. Logout and account removal both finish in one private teardown
 * that resets session state across managers and payload caches.
 */
package com.dordator.sanctuaryandroid.business.manager

import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.login.LoginBehavior
import com.facebook.login.LoginResult
import com.dordator.sanctuaryandroid.App
import com.dordator.sanctuaryandroid.Constants
import com.dordator.sanctuaryandroid.business.manager.analytics.FirebaseAnalyticsManager
import com.dordator.sanctuaryandroid.business.manager.analytics.LoggerManager
import com.dordator.sanctuaryandroid.business.manager.analytics.MixpanelManager
import com.dordator.sanctuaryandroid.business.manager.payload.GuidePayloadManager
import com.dordator.sanctuaryandroid.business.manager.payload.HoroscopePayloadManager
import com.dordator.sanctuaryandroid.business.manager.payload.PlanetPayloadManager
import com.dordator.sanctuaryandroid.business.networking.ApiClient
import com.dordator.sanctuaryandroid.business.repository.LoginRepository
import com.dordator.sanctuaryandroid.data.user.LoginState
import com.dordator.sanctuaryandroid.data.user.ProfileInfo
import com.dordator.sanctuaryandroid.data.user.UserProfileBuilder
import com.dordator.sanctuaryandroid.presentation.base.BaseFragment
import javax.inject.Inject
import com.facebook.login.LoginManager as FacebookLoginManager

class LoginManager {

  @Inject
  lateinit var userManager: UserManager

  @Inject
  lateinit var apiClient: ApiClient

  @Inject
  lateinit var loginRepository: LoginRepository

  @Inject
  lateinit var mixpanelManager: MixpanelManager

  @Inject
  lateinit var firebaseAnalyticsManager: FirebaseAnalyticsManager

  @Inject
  lateinit var intercomManager: IntercomManager

  @Inject
  lateinit var billingManager: BillingManager

  @Inject
  lateinit var notificationManager: NotificationManager

  @Inject
  lateinit var commonManager: CommonManager

  @Inject
  lateinit var loggerManager: LoggerManager

  init {
    // Injection runs in the constructor, so every lateinit field above is set before any method
    // can be called.
    App.dagger.inject(this)
  }

  fun facebookLogin(fragment: BaseFragment,
                    callbackManager: CallbackManager,
                    onStartFetchUser: () -> Unit,
                    onSuccess: (LoginState) -> Unit,
                    onFailure: (String?) -> Unit) {

    // Forces the Facebook login to run in a web view instead of through the installed Facebook
    // app.
    FacebookLoginManager.getInstance().loginBehavior = LoginBehavior.WEB_VIEW_ONLY

    FacebookLoginManager.getInstance().logInWithReadPermissions(fragment, Constants.FACEBOOK_PERMISSIONS)

    // The callback is registered on the shared Facebook login manager and only receives results
    // that the host forwards into callbackManager.
    FacebookLoginManager.getInstance().registerCallback(callbackManager, object : FacebookCallback<LoginResult> {
      override fun onSuccess(loginResult: LoginResult) {
        // Fires only after Facebook succeeds and before the server exchange of the Facebook token
        // starts.
        onStartFetchUser()
        apiClient.loginWithFacebook(loginResult.accessToken.token,
          { response ->
            if (response.token != null && response.user != null) {
              userManager.saveToken(response.token)
              val user = response.user
              userManager.saveUser(user)
              // Drops any credentials left by emailRegister, so a later autoLogin will not replay
              // them.
              loginRepository.clear()
              firebaseAnalyticsManager.updateProperties()
              // The Mixpanel alias is set only when the server user carries an id.
              user.id?.let { mixpanelManager.alias(it) }
              mixpanelManager.updateProperties()
              // A missing birthday marks the profile as incomplete, so billing is initialised and
              // RECEIVED_PARTIAL_INFO is returned; a user with a birthday gets RECEIVED_FULL_INFO
              // and no billing call here.
              val state: LoginState = if (user.birthday != null) {
                LoginState.RECEIVED_FULL_INFO
              } else {
                billingManager.initializeBilling()
                LoginState.RECEIVED_PARTIAL_INFO
              }
              onSuccess(state)
            } else {
              onFailure(Constants.defaultErrorMessage)
            }
          },
          { error ->
            onFailure(error)
          })
      }

      // A cancelled login calls neither onSuccess nor onFailure, so the caller gets no callback at
      // all.
      override fun onCancel() {
      }

      override fun onError(exception: FacebookException) {
        onFailure(exception.localizedMessage)
      }
    })
  }

  fun emailLogin(email: String,
                 password: String,
                 onSuccess: (LoginState) -> Unit,
                 onFailure: (String?) -> Unit) {
    // Uses the same success steps as the Facebook path, so a change to one usually belongs in
    // both.
    apiClient.loginWithEmail(email, password,
      { response ->
        if (response.token != null && response.user != null) {
          userManager.saveToken(response.token)
          val user = response.user
          userManager.saveUser(user)
          loginRepository.clear()
          firebaseAnalyticsManager.updateProperties()
          user.id?.let { mixpanelManager.alias(it) }
          mixpanelManager.updateProperties()
          val state: LoginState = if (user.birthday != null) {
            LoginState.RECEIVED_FULL_INFO
          } else {
            billingManager.initializeBilling()
            LoginState.RECEIVED_PARTIAL_INFO
          }
          onSuccess(state)
        } else {
          onFailure(Constants.defaultErrorMessage)
        }
      },
      { error ->
        onFailure(error)
      })
  }

  /**
   * Returns true when a stored email and password were found and a login has started; false means
   * nothing ran and no callback will fire.
   */
  fun autoLogin(onSuccess: (LoginState) -> Unit,
                onFailure: (String?) -> Unit): Boolean {
    val email = loginRepository.email
    val password = loginRepository.password
    if (!email.isNullOrEmpty() && !password.isNullOrEmpty()) {
      // The failure wrapper clears the stored pair first, so rejected credentials are not retried
      // by the next autoLogin.
      emailLogin(email, password, onSuccess, { error ->
        loginRepository.clear()
        onFailure(error)
      })

      return true
    }
    return false
  }

  fun emailRegister(email: String,
                    password: String,
                    onSuccess: () -> Unit,
                    onFailure: (String?) -> Unit) {
    apiClient.registerWithEmail(email, password,
      {
        // Stored credentials are picked up later by autoLogin
        loginRepository.clear()
        loginRepository.email = email
        loginRepository.password = password
        onSuccess()
      },
      { error ->
        onFailure(error)
      })
  }

  fun resetPassword(email: String,
                    onSuccess: () -> Unit,
                    onFailure: (String?) -> Unit) {
    apiClient.resetPassword(email,
      { onSuccess() },
      { error ->
        onFailure(error)
      })
  }

  fun logout(newHost: String?,
             onSuccess: () -> Unit,
             onFailure: (String?) -> Unit) {
    // Local state is torn down only after the device token is cleared; on failure the user stays
    // signed in locally and the host is not switched.
    notificationManager.clearDeviceToken({
      // The host is switched only when newHost is non-null, and before the local teardown runs.
      newHost?.let { commonManager.switchHost(it) }
      clearUserInfo()
      onSuccess()
    }, { error ->
      onFailure(error)
    })
  }

  fun removeAccount(onSuccess: () -> Unit,
                    onFailure: (String?) -> Unit) {
    // Local data is wiped only after the server confirms the removal; a failure leaves the session
    // intact.
    apiClient.removeAccount({
      loggerManager.logTraceEvent("account successfully removed")
      clearUserInfo()
      onSuccess()
    }, { error ->
      onFailure(error)
    })
  }

  /**
   * Resets the Facebook session, API client, notifications, stored user, the three payload caches,
   * billing, Intercom, profile info, analytics and stored credentials in that order.
   */
  private fun clearUserInfo() {
    FacebookLoginManager.getInstance().logOut()
    apiClient.changeRetrofit(null)
    notificationManager.cancelAllNotifications()
    userManager.clearUser()
    HoroscopePayloadManager.clearPayload()
    GuidePayloadManager.clearPayload()
    PlanetPayloadManager.clearPayload()
    billingManager.clearStrategy()
    intercomManager.clear()
    UserProfileBuilder.setProfileInfo(ProfileInfo())
    // Runs after clearUser, so the refresh happens with the user already removed.
    firebaseAnalyticsManager.updateProperties()
    mixpanelManager.reset()
    loginRepository.clear()
  }
}
