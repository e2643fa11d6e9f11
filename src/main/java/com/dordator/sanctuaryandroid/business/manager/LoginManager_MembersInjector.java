/*
 * Populates the ten dependency fields of a LoginManager from javax.inject providers, following
 * Dagger's MembersInjector contract. The fields hold the user, notification, common, billing,
 * intercom and analytics managers, an API client and a login repository. Providers are captured at
 * construction and queried only in injectMembers, which walks them in declaration order and passes
 * each value to a one-field static setter. Those setters are public and static, so a caller can
 * set any one field with a ready object without building an injector.
 */
package com.dordator.sanctuaryandroid.business.manager;

import com.dordator.sanctuaryandroid.business.manager.analytics.FirebaseAnalyticsManager;
import com.dordator.sanctuaryandroid.business.manager.analytics.LoggerManager;
import com.dordator.sanctuaryandroid.business.manager.analytics.MixpanelManager;
import com.dordator.sanctuaryandroid.business.networking.ApiClient;
import com.dordator.sanctuaryandroid.business.repository.LoginRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Its only state is the ten providers, so it can be reused across instances. Injecting several
 * LoginManager objects simply repeats the provider calls for each one.
 */
public final class LoginManager_MembersInjector implements MembersInjector<LoginManager> {
  private final Provider<UserManager> userManagerProvider;

  private final Provider<NotificationManager> notificationManagerProvider;

  private final Provider<CommonManager> commonManagerProvider;

  private final Provider<BillingManager> billingManagerProvider;

  private final Provider<ApiClient> apiClientProvider;

  private final Provider<IntercomManager> intercomManagerProvider;

  private final Provider<FirebaseAnalyticsManager> firebaseAnalyticsManagerProvider;

  private final Provider<MixpanelManager> mixpanelManagerProvider;

  private final Provider<LoggerManager> loggerManagerProvider;

  private final Provider<LoginRepository> loginRepositoryProvider;

  /**
   * No argument is checked, so a null provider surfaces only as a NullPointerException when
   * injectMembers reaches it. create mirrors this parameter list one for one.
   */
  public LoginManager_MembersInjector(
      Provider<UserManager> userManagerProvider,
      Provider<NotificationManager> notificationManagerProvider,
      Provider<CommonManager> commonManagerProvider,
      Provider<BillingManager> billingManagerProvider,
      Provider<ApiClient> apiClientProvider,
      Provider<IntercomManager> intercomManagerProvider,
      Provider<FirebaseAnalyticsManager> firebaseAnalyticsManagerProvider,
      Provider<MixpanelManager> mixpanelManagerProvider,
      Provider<LoggerManager> loggerManagerProvider,
      Provider<LoginRepository> loginRepositoryProvider) {
    this.userManagerProvider = userManagerProvider;
    this.notificationManagerProvider = notificationManagerProvider;
    this.commonManagerProvider = commonManagerProvider;
    this.billingManagerProvider = billingManagerProvider;
    this.apiClientProvider = apiClientProvider;
    this.intercomManagerProvider = intercomManagerProvider;
    this.firebaseAnalyticsManagerProvider = firebaseAnalyticsManagerProvider;
    this.mixpanelManagerProvider = mixpanelManagerProvider;
    this.loggerManagerProvider = loggerManagerProvider;
    this.loginRepositoryProvider = loginRepositoryProvider;
  }

  /**
   * Each call builds a fresh injector, and nothing is cached.
   */
  public static MembersInjector<LoginManager> create(
      Provider<UserManager> userManagerProvider,
      Provider<NotificationManager> notificationManagerProvider,
      Provider<CommonManager> commonManagerProvider,
      Provider<BillingManager> billingManagerProvider,
      Provider<ApiClient> apiClientProvider,
      Provider<IntercomManager> intercomManagerProvider,
      Provider<FirebaseAnalyticsManager> firebaseAnalyticsManagerProvider,
      Provider<MixpanelManager> mixpanelManagerProvider,
      Provider<LoggerManager> loggerManagerProvider,
      Provider<LoginRepository> loginRepositoryProvider) {
    return new LoginManager_MembersInjector(
        userManagerProvider,
        notificationManagerProvider,
        commonManagerProvider,
        billingManagerProvider,
        apiClientProvider,
        intercomManagerProvider,
        firebaseAnalyticsManagerProvider,
        mixpanelManagerProvider,
        loggerManagerProvider,
        loginRepositoryProvider);
  }

  /**
   * Makes ten get() calls per injection, user manager first and login repository last. Whether a
   * call builds a new object or returns a shared one is up to the provider's binding. If one
   * throws, the fields before it are already assigned and the ones after it keep their previous
   * values.
   */
  @Override
  public void injectMembers(LoginManager instance) {
    injectUserManager(instance, userManagerProvider.get());
    injectNotificationManager(instance, notificationManagerProvider.get());
    injectCommonManager(instance, commonManagerProvider.get());
    // The BillingManager and IntercomManager injectors in this document also take a UserManager.
    // Whether those managers share one instance with this field depends on how UserManager is
    // bound.
    injectBillingManager(instance, billingManagerProvider.get());
    injectApiClient(instance, apiClientProvider.get());
    injectIntercomManager(instance, intercomManagerProvider.get());
    injectFirebaseAnalyticsManager(instance, firebaseAnalyticsManagerProvider.get());
    injectMixpanelManager(instance, mixpanelManagerProvider.get());
    injectLoggerManager(instance, loggerManagerProvider.get());
    injectLoginRepository(instance, loginRepositoryProvider.get());
  }

  /**
   * A direct assignment with no null check. A null instance throws NullPointerException before
   * anything is stored, and a null value is stored as is.
   */
  public static void injectUserManager(LoginManager instance, UserManager userManager) {
    instance.userManager = userManager;
  }

  public static void injectNotificationManager(
      LoginManager instance, NotificationManager notificationManager) {
    instance.notificationManager = notificationManager;
  }

  public static void injectCommonManager(LoginManager instance, CommonManager commonManager) {
    instance.commonManager = commonManager;
  }

  public static void injectBillingManager(LoginManager instance, BillingManager billingManager) {
    instance.billingManager = billingManager;
  }

  public static void injectApiClient(LoginManager instance, ApiClient apiClient) {
    instance.apiClient = apiClient;
  }

  public static void injectIntercomManager(
      LoginManager instance, IntercomManager intercomManager) {
    instance.intercomManager = intercomManager;
  }

  public static void injectFirebaseAnalyticsManager(
      LoginManager instance, FirebaseAnalyticsManager firebaseAnalyticsManager) {
    instance.firebaseAnalyticsManager = firebaseAnalyticsManager;
  }

  public static void injectMixpanelManager(
      LoginManager instance, MixpanelManager mixpanelManager) {
    instance.mixpanelManager = mixpanelManager;
  }

  public static void injectLoggerManager(LoginManager instance, LoggerManager loggerManager) {
    instance.loggerManager = loggerManager;
  }

  /**
   * Written last by injectMembers, so it stays unset if any earlier provider fails.
   */
  public static void injectLoginRepository(
      LoginManager instance, LoginRepository loginRepository) {
    instance.loginRepository = loginRepository;
  }
}
