/*
 * Sets three fields on an existing GuidePresenter: a LoggerManager, a RemoteConfigManager and a
 * UserManager. The providers are kept from construction. injectMembers asks each provider for a
 * value and assigns the results in the order logger, remote config, user, through static setters
 * that can also be called one at a time. No null checks are made, so a provider returning null
 * leaves the matching field null.
 */
package com.dordator.sanctuaryandroid.presentation.main.content.fragments.guide;

import com.dordator.sanctuaryandroid.business.manager.RemoteConfigManager;
import com.dordator.sanctuaryandroid.business.manager.UserManager;
import com.dordator.sanctuaryandroid.business.manager.analytics.LoggerManager;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings("QualifierInjectionInspection")
public final class GuidePresenter_MembersInjector implements MembersInjector<GuidePresenter> {
  private final Provider<LoggerManager> loggerManagerProvider;

  private final Provider<RemoteConfigManager> remoteConfigManagerProvider;

  private final Provider<UserManager> userManagerProvider;

  public GuidePresenter_MembersInjector(Provider<LoggerManager> loggerManagerProvider,
      Provider<RemoteConfigManager> remoteConfigManagerProvider,
      Provider<UserManager> userManagerProvider) {
    this.loggerManagerProvider = loggerManagerProvider;
    this.remoteConfigManagerProvider = remoteConfigManagerProvider;
    this.userManagerProvider = userManagerProvider;
  }

  /**
   * create takes the providers in the same order as the constructor and only forwards them, so
   * callers must keep the logger, remote config, user order.
   */
  public static MembersInjector<GuidePresenter> create(
      Provider<LoggerManager> loggerManagerProvider,
      Provider<RemoteConfigManager> remoteConfigManagerProvider,
      Provider<UserManager> userManagerProvider) {
    return new GuidePresenter_MembersInjector(loggerManagerProvider, remoteConfigManagerProvider, userManagerProvider);
  }

  @Override
  public void injectMembers(GuidePresenter instance) {
    injectLoggerManager(instance, loggerManagerProvider.get());
    injectRemoteConfigManager(instance, remoteConfigManagerProvider.get());
    injectUserManager(instance, userManagerProvider.get());
  }

  /**
   * The field is written directly, which requires GuidePresenter.loggerManager to be non-private;
   * it compiles because both classes share a package.
   */
  public static void injectLoggerManager(GuidePresenter instance, LoggerManager loggerManager) {
    instance.loggerManager = loggerManager;
  }

  public static void injectRemoteConfigManager(GuidePresenter instance,
      RemoteConfigManager remoteConfigManager) {
    instance.remoteConfigManager = remoteConfigManager;
  }

  public static void injectUserManager(GuidePresenter instance, UserManager userManager) {
    instance.userManager = userManager;
  }
}
