/*
 * Fills the remoteConfigManager and userManager fields of an existing AppRatePresenter under
 * Dagger's MembersInjector contract. The two providers are captured once at construction. Each
 * injectMembers call then pulls one value from each provider and hands it to a static setter,
 * remote config first and then user. The public static setters can also be called directly to
 * assign one field without a provider.
 */
package com.dordator.sanctuaryandroid.presentation.main.content.fragments.apprate;

import com.dordator.sanctuaryandroid.business.manager.RemoteConfigManager;
import com.dordator.sanctuaryandroid.business.manager.UserManager;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings("QualifierInjectionInspection")
public final class AppRatePresenter_MembersInjector implements MembersInjector<AppRatePresenter> {
  private final Provider<RemoteConfigManager> remoteConfigManagerProvider;

  private final Provider<UserManager> userManagerProvider;

  public AppRatePresenter_MembersInjector(
      Provider<RemoteConfigManager> remoteConfigManagerProvider,
      Provider<UserManager> userManagerProvider) {
    this.remoteConfigManagerProvider = remoteConfigManagerProvider;
    this.userManagerProvider = userManagerProvider;
  }

  public static MembersInjector<AppRatePresenter> create(
      Provider<RemoteConfigManager> remoteConfigManagerProvider,
      Provider<UserManager> userManagerProvider) {
    return new AppRatePresenter_MembersInjector(remoteConfigManagerProvider, userManagerProvider);
  }

  @Override
  public void injectMembers(AppRatePresenter instance) {
    // get() runs on every injection, so the presenter receives whatever the provider yields at
    // that moment; nothing is cached in this injector.
    injectRemoteConfigManager(instance, remoteConfigManagerProvider.get());
    injectUserManager(instance, userManagerProvider.get());
  }

  public static void injectRemoteConfigManager(AppRatePresenter instance,
      RemoteConfigManager remoteConfigManager) {
    instance.remoteConfigManager = remoteConfigManager;
  }

  public static void injectUserManager(AppRatePresenter instance, UserManager userManager) {
    instance.userManager = userManager;
  }
}
