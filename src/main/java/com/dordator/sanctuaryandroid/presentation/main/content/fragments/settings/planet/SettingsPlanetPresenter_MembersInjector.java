/*
 * Injects a user manager, a remote config manager and a logger manager into an existing
 * SettingsPlanetPresenter, as a dagger MembersInjector. The three providers are held from
 * construction and queried only inside injectMembers. Each value is then written by a static
 * helper that assigns one field directly. Calling injectMembers again asks the providers anew and
 * overwrites all three fields.
 */
package com.dordator.sanctuaryandroid.presentation.main.content.fragments.settings.planet;

import com.dordator.sanctuaryandroid.business.manager.RemoteConfigManager;
import com.dordator.sanctuaryandroid.business.manager.UserManager;
import com.dordator.sanctuaryandroid.business.manager.analytics.LoggerManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SettingsPlanetPresenter_MembersInjector implements MembersInjector<SettingsPlanetPresenter> {
  private final Provider<UserManager> userManagerProvider;

  private final Provider<RemoteConfigManager> remoteConfigManagerProvider;

  private final Provider<LoggerManager> loggerManagerProvider;

  public SettingsPlanetPresenter_MembersInjector(Provider<UserManager> userManagerProvider,
      Provider<RemoteConfigManager> remoteConfigManagerProvider,
      Provider<LoggerManager> loggerManagerProvider) {
    this.userManagerProvider = userManagerProvider;
    this.remoteConfigManagerProvider = remoteConfigManagerProvider;
    this.loggerManagerProvider = loggerManagerProvider;
  }

  public static MembersInjector<SettingsPlanetPresenter> create(
      Provider<UserManager> userManagerProvider,
      Provider<RemoteConfigManager> remoteConfigManagerProvider,
      Provider<LoggerManager> loggerManagerProvider) {
    return new SettingsPlanetPresenter_MembersInjector(userManagerProvider, remoteConfigManagerProvider, loggerManagerProvider);
  }

  @Override
  public void injectMembers(SettingsPlanetPresenter instance) {
    // Fixed order: user, remote config, logger. A failing get() leaves the earlier fields set and
    // the later ones unchanged.
    injectUserManager(instance, userManagerProvider.get());
    injectRemoteConfigManager(instance, remoteConfigManagerProvider.get());
    injectLoggerManager(instance, loggerManagerProvider.get());
  }

  public static void injectUserManager(SettingsPlanetPresenter instance,
      UserManager userManager) {
    // No null check; a null from the provider is stored as null, and the field must not be
    // private.
    instance.userManager = userManager;
  }

  public static void injectRemoteConfigManager(SettingsPlanetPresenter instance,
      RemoteConfigManager remoteConfigManager) {
    // Same single direct write as the other helpers; it can be called alone to swap just this
    // manager.
    instance.remoteConfigManager = remoteConfigManager;
  }

  public static void injectLoggerManager(SettingsPlanetPresenter instance,
      LoggerManager loggerManager) {
    instance.loggerManager = loggerManager;
  }
}
