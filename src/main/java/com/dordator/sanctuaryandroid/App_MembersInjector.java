/*
 * Fills the manager fields of an App instance from eight javax.inject providers, following
 * Dagger's MembersInjector contract. The constructor and create only store the providers and do
 * not call them. injectMembers later calls each provider's get() once and writes the result into
 * the matching App field through a static inject method. Those static methods can also be called
 * one at a time with a ready value, which sets just that field and touches no provider.
 */
package com.dordator.sanctuaryandroid;

import com.dordator.sanctuaryandroid.business.manager.BillingManager;
import com.dordator.sanctuaryandroid.business.manager.CommonManager;
import com.dordator.sanctuaryandroid.business.manager.NotificationManager;
import com.dordator.sanctuaryandroid.business.manager.RemoteConfigManager;
import com.dordator.sanctuaryandroid.business.manager.UserManager;
import com.dordator.sanctuaryandroid.business.manager.analytics.FirebaseAnalyticsManager;
import com.dordator.sanctuaryandroid.business.manager.analytics.LoggerManager;
import com.dordator.sanctuaryandroid.business.manager.analytics.MixpanelManager;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * One injector can serve many App instances, because its only state is the providers. Each
 * injection asks them for values afresh.
 */
public final class App_MembersInjector implements MembersInjector<App> {
  /**
   * Each provider field is final and set once by the constructor. None is checked for null here,
   * so a null provider fails with a NullPointerException only when injectMembers reaches its
   * get().
   */
  private final Provider<UserManager> userManagerProvider;

  private final Provider<BillingManager> billingManagerProvider;

  private final Provider<LoggerManager> loggerManagerProvider;

  private final Provider<CommonManager> commonManagerProvider;

  private final Provider<RemoteConfigManager> remoteConfigManagerProvider;

  private final Provider<FirebaseAnalyticsManager> firebaseAnalyticsManagerProvider;

  private final Provider<NotificationManager> notificationManagerProvider;

  private final Provider<MixpanelManager> mixpanelManagerProvider;

  public App_MembersInjector(
      Provider<UserManager> userManagerProvider,
      Provider<BillingManager> billingManagerProvider,
      Provider<LoggerManager> loggerManagerProvider,
      Provider<CommonManager> commonManagerProvider,
      Provider<RemoteConfigManager> remoteConfigManagerProvider,
      Provider<FirebaseAnalyticsManager> firebaseAnalyticsManagerProvider,
      Provider<NotificationManager> notificationManagerProvider,
      Provider<MixpanelManager> mixpanelManagerProvider) {
    this.userManagerProvider = userManagerProvider;
    this.billingManagerProvider = billingManagerProvider;
    this.loggerManagerProvider = loggerManagerProvider;
    this.commonManagerProvider = commonManagerProvider;
    this.remoteConfigManagerProvider = remoteConfigManagerProvider;
    this.firebaseAnalyticsManagerProvider = firebaseAnalyticsManagerProvider;
    this.notificationManagerProvider = notificationManagerProvider;
    this.mixpanelManagerProvider = mixpanelManagerProvider;
  }

  /**
   * Passes its arguments straight to the constructor in the same order. Each call returns a new
   * injector with nothing cached, so two calls give two injectors that share the same providers.
   */
  public static MembersInjector<App> create(
      Provider<UserManager> userManagerProvider,
      Provider<BillingManager> billingManagerProvider,
      Provider<LoggerManager> loggerManagerProvider,
      Provider<CommonManager> commonManagerProvider,
      Provider<RemoteConfigManager> remoteConfigManagerProvider,
      Provider<FirebaseAnalyticsManager> firebaseAnalyticsManagerProvider,
      Provider<NotificationManager> notificationManagerProvider,
      Provider<MixpanelManager> mixpanelManagerProvider) {
    return new App_MembersInjector(
        userManagerProvider,
        billingManagerProvider,
        loggerManagerProvider,
        commonManagerProvider,
        remoteConfigManagerProvider,
        firebaseAnalyticsManagerProvider,
        notificationManagerProvider,
        mixpanelManagerProvider);
  }

  /**
   * Fields are set in this fixed order, each get() running just before its assignment. If a
   * provider throws, the fields already set keep their new values and the rest are left as they
   * were, so the App can end up partly injected. Whether get() hands back a shared manager or a
   * fresh one depends on how that provider is bound, not on this class.
   */
  @Override
  public void injectMembers(App instance) {
    injectUserManager(instance, userManagerProvider.get());
    injectBillingManager(instance, billingManagerProvider.get());
    injectLoggerManager(instance, loggerManagerProvider.get());
    injectCommonManager(instance, commonManagerProvider.get());
    injectRemoteConfigManager(instance, remoteConfigManagerProvider.get());
    injectFirebaseAnalyticsManager(instance, firebaseAnalyticsManagerProvider.get());
    injectNotificationManager(instance, notificationManagerProvider.get());
    injectMixpanelManager(instance, mixpanelManagerProvider.get());
  }

  /**
   * Writes straight to the field with no null check on either argument. A null instance throws
   * NullPointerException, and a null manager is stored as is. The field must not be private, since
   * this class assigns it directly.
   */
  public static void injectUserManager(App instance, UserManager userManager) {
    instance.userManager = userManager;
  }

  public static void injectBillingManager(App instance, BillingManager billingManager) {
    instance.billingManager = billingManager;
  }

  public static void injectLoggerManager(App instance, LoggerManager loggerManager) {
    instance.loggerManager = loggerManager;
  }

  public static void injectCommonManager(App instance, CommonManager commonManager) {
    instance.commonManager = commonManager;
  }

  public static void injectRemoteConfigManager(App instance,
      RemoteConfigManager remoteConfigManager) {
    instance.remoteConfigManager = remoteConfigManager;
  }

  public static void injectFirebaseAnalyticsManager(App instance,
      FirebaseAnalyticsManager firebaseAnalyticsManager) {
    instance.firebaseAnalyticsManager = firebaseAnalyticsManager;
  }

  public static void injectNotificationManager(App instance,
      NotificationManager notificationManager) {
    instance.notificationManager = notificationManager;
  }

  public static void injectMixpanelManager(App instance, MixpanelManager mixpanelManager) {
    instance.mixpanelManager = mixpanelManager;
  }
}
