/*
 * Fills seven manager fields of an existing ProfilePresenter (user, login, common, intercom,
 * billing, remote config and logger) as a dagger MembersInjector. The constructor and the create
 * factory only keep the seven providers. Each injectMembers call asks every provider once and
 * hands each value to a matching static helper. Every helper assigns one field directly. Because
 * the helpers are public and static, other code can set any single manager without going through
 * the whole injector.
 */
package com.dordator.sanctuaryandroid.presentation.main.content.fragments.settings.profile;

import com.dordator.sanctuaryandroid.business.manager.BillingManager;
import com.dordator.sanctuaryandroid.business.manager.CommonManager;
import com.dordator.sanctuaryandroid.business.manager.IntercomManager;
import com.dordator.sanctuaryandroid.business.manager.LoginManager;
import com.dordator.sanctuaryandroid.business.manager.RemoteConfigManager;
import com.dordator.sanctuaryandroid.business.manager.UserManager;
import com.dordator.sanctuaryandroid.business.manager.analytics.LoggerManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ProfilePresenter_MembersInjector implements MembersInjector<ProfilePresenter> {
  private final Provider<UserManager> userManagerProvider;

  private final Provider<LoginManager> loginManagerProvider;

  private final Provider<CommonManager> commonManagerProvider;

  private final Provider<IntercomManager> intercomManagerProvider;

  private final Provider<BillingManager> billingManagerProvider;

  private final Provider<RemoteConfigManager> remoteConfigManagerProvider;

  private final Provider<LoggerManager> loggerManagerProvider;

  /**
   * The providers are stored without calling get(), so no manager is obtained until injection. The
   * parameter order is the same one create() uses.
   */
  public ProfilePresenter_MembersInjector(Provider<UserManager> userManagerProvider,
      Provider<LoginManager> loginManagerProvider, Provider<CommonManager> commonManagerProvider,
      Provider<IntercomManager> intercomManagerProvider,
      Provider<BillingManager> billingManagerProvider,
      Provider<RemoteConfigManager> remoteConfigManagerProvider,
      Provider<LoggerManager> loggerManagerProvider) {
    this.userManagerProvider = userManagerProvider;
    this.loginManagerProvider = loginManagerProvider;
    this.commonManagerProvider = commonManagerProvider;
    this.intercomManagerProvider = intercomManagerProvider;
    this.billingManagerProvider = billingManagerProvider;
    this.remoteConfigManagerProvider = remoteConfigManagerProvider;
    this.loggerManagerProvider = loggerManagerProvider;
  }

  /**
   * The factory returns the injector as its interface type and only forwards the seven providers,
   * in the same order, to the constructor.
   */
  public static MembersInjector<ProfilePresenter> create(
      Provider<UserManager> userManagerProvider, Provider<LoginManager> loginManagerProvider,
      Provider<CommonManager> commonManagerProvider,
      Provider<IntercomManager> intercomManagerProvider,
      Provider<BillingManager> billingManagerProvider,
      Provider<RemoteConfigManager> remoteConfigManagerProvider,
      Provider<LoggerManager> loggerManagerProvider) {
    return new ProfilePresenter_MembersInjector(userManagerProvider, loginManagerProvider, commonManagerProvider, intercomManagerProvider, billingManagerProvider, remoteConfigManagerProvider, loggerManagerProvider);
  }

  @Override
  public void injectMembers(ProfilePresenter instance) {
    // The seven get() calls run in this fixed order each time. If one throws, the managers before
    // it are already set on the instance and those after keep their prior values, so the presenter
    // can be left partly injected.
    injectUserManager(instance, userManagerProvider.get());
    injectLoginManager(instance, loginManagerProvider.get());
    injectCommonManager(instance, commonManagerProvider.get());
    injectIntercomManager(instance, intercomManagerProvider.get());
    injectBillingManager(instance, billingManagerProvider.get());
    injectRemoteConfigManager(instance, remoteConfigManagerProvider.get());
    injectLoggerManager(instance, loggerManagerProvider.get());
  }

  public static void injectUserManager(ProfilePresenter instance, UserManager userManager) {
    // Each helper is a single assignment with no check, so a null from a provider is stored as
    // null. The target fields must not be private.
    instance.userManager = userManager;
  }

  public static void injectLoginManager(ProfilePresenter instance, LoginManager loginManager) {
    instance.loginManager = loginManager;
  }

  public static void injectCommonManager(ProfilePresenter instance, CommonManager commonManager) {
    instance.commonManager = commonManager;
  }

  public static void injectIntercomManager(ProfilePresenter instance,
      IntercomManager intercomManager) {
    instance.intercomManager = intercomManager;
  }

  public static void injectBillingManager(ProfilePresenter instance,
      BillingManager billingManager) {
    instance.billingManager = billingManager;
  }

  public static void injectRemoteConfigManager(ProfilePresenter instance,
      RemoteConfigManager remoteConfigManager) {
    instance.remoteConfigManager = remoteConfigManager;
  }

  public static void injectLoggerManager(ProfilePresenter instance, LoggerManager loggerManager) {
    instance.loggerManager = loggerManager;
  }
}
