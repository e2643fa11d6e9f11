/*
 * Supplies a SplashPresenter with six manager fields after the presenter object exists. The
 * constructor and create take the providers in one fixed order, and injectMembers resolves them in
 * that same order. Each result goes to a static method that assigns one field. Nothing is cached,
 * so every injectMembers call asks all six providers again.
 */
package com.dordator.sanctuaryandroid.presentation.main.splash;

import com.dordator.sanctuaryandroid.business.manager.BillingManager;
import com.dordator.sanctuaryandroid.business.manager.CommonManager;
import com.dordator.sanctuaryandroid.business.manager.IntercomManager;
import com.dordator.sanctuaryandroid.business.manager.NotificationManager;
import com.dordator.sanctuaryandroid.business.manager.RemoteConfigManager;
import com.dordator.sanctuaryandroid.business.manager.UserManager;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * The only state is the six providers, so one injector can fill any number of presenters. Each
 * presenter gets whatever the providers return at that moment.
 */
public final class SplashPresenter_MembersInjector implements MembersInjector<SplashPresenter> {
  private final Provider<UserManager> userManagerProvider;

  private final Provider<BillingManager> billingManagerProvider;

  private final Provider<IntercomManager> intercomManagerProvider;

  private final Provider<CommonManager> commonManagerProvider;

  private final Provider<RemoteConfigManager> remoteConfigManagerProvider;

  private final Provider<NotificationManager> notificationManagerProvider;

  /**
   * Parameters must be passed in this order. All six types differ, so passing them in the wrong
   * order fails to compile rather than wiring the wrong manager.
   */
  public SplashPresenter_MembersInjector(Provider<UserManager> userManagerProvider,
      Provider<BillingManager> billingManagerProvider,
      Provider<IntercomManager> intercomManagerProvider,
      Provider<CommonManager> commonManagerProvider,
      Provider<RemoteConfigManager> remoteConfigManagerProvider,
      Provider<NotificationManager> notificationManagerProvider) {
    this.userManagerProvider = userManagerProvider;
    this.billingManagerProvider = billingManagerProvider;
    this.intercomManagerProvider = intercomManagerProvider;
    this.commonManagerProvider = commonManagerProvider;
    this.remoteConfigManagerProvider = remoteConfigManagerProvider;
    this.notificationManagerProvider = notificationManagerProvider;
  }

  public static MembersInjector<SplashPresenter> create(Provider<UserManager> userManagerProvider,
      Provider<BillingManager> billingManagerProvider,
      Provider<IntercomManager> intercomManagerProvider,
      Provider<CommonManager> commonManagerProvider,
      Provider<RemoteConfigManager> remoteConfigManagerProvider,
      Provider<NotificationManager> notificationManagerProvider) {
    return new SplashPresenter_MembersInjector(userManagerProvider, billingManagerProvider, intercomManagerProvider, commonManagerProvider, remoteConfigManagerProvider, notificationManagerProvider);
  }

  @Override
  public void injectMembers(SplashPresenter instance) {
    // The six get calls run one after another. If one throws, the fields before it are already set
    // and the rest keep their previous values.
    injectUserManager(instance, userManagerProvider.get());
    injectBillingManager(instance, billingManagerProvider.get());
    injectIntercomManager(instance, intercomManagerProvider.get());
    injectCommonManager(instance, commonManagerProvider.get());
    injectRemoteConfigManager(instance, remoteConfigManagerProvider.get());
    injectNotificationManager(instance, notificationManagerProvider.get());
  }

  /**
   * All six setters write the field directly with no checks. The presenter's fields must therefore
   * be reachable from this package, and a null argument is stored unchanged.
   */
  public static void injectUserManager(SplashPresenter instance, UserManager userManager) {
    instance.userManager = userManager;
  }

  public static void injectBillingManager(SplashPresenter instance, BillingManager billingManager) {
    instance.billingManager = billingManager;
  }

  public static void injectIntercomManager(SplashPresenter instance,
      IntercomManager intercomManager) {
    instance.intercomManager = intercomManager;
  }

  public static void injectCommonManager(SplashPresenter instance, CommonManager commonManager) {
    instance.commonManager = commonManager;
  }

  public static void injectRemoteConfigManager(SplashPresenter instance,
      RemoteConfigManager remoteConfigManager) {
    instance.remoteConfigManager = remoteConfigManager;
  }

  public static void injectNotificationManager(SplashPresenter instance,
      NotificationManager notificationManager) {
    instance.notificationManager = notificationManager;
  }
}
