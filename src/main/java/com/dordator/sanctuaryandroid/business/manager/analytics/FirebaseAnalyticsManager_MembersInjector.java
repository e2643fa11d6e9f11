/*
 * Sets the common, user and remote-config manager fields of a FirebaseAnalyticsManager after it
 * exists. create wraps three providers. injectMembers asks each provider for a value in turn and
 * routes it through a static helper that assigns the matching field. The fields are written
 * directly from this class, so FirebaseAnalyticsManager must expose them at package level or
 * wider.
 */
package com.dordator.sanctuaryandroid.business.manager.analytics;

import com.dordator.sanctuaryandroid.business.manager.CommonManager;
import com.dordator.sanctuaryandroid.business.manager.RemoteConfigManager;
import com.dordator.sanctuaryandroid.business.manager.UserManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FirebaseAnalyticsManager_MembersInjector implements MembersInjector<FirebaseAnalyticsManager> {
  private final Provider<CommonManager> commonManagerProvider;

  private final Provider<UserManager> userManagerProvider;

  private final Provider<RemoteConfigManager> remoteConfigManagerProvider;

  public FirebaseAnalyticsManager_MembersInjector(Provider<CommonManager> commonManagerProvider,
      Provider<UserManager> userManagerProvider,
      Provider<RemoteConfigManager> remoteConfigManagerProvider) {
    this.commonManagerProvider = commonManagerProvider;
    this.userManagerProvider = userManagerProvider;
    this.remoteConfigManagerProvider = remoteConfigManagerProvider;
  }

  public static MembersInjector<FirebaseAnalyticsManager> create(
      Provider<CommonManager> commonManagerProvider, Provider<UserManager> userManagerProvider,
      Provider<RemoteConfigManager> remoteConfigManagerProvider) {
    return new FirebaseAnalyticsManager_MembersInjector(commonManagerProvider, userManagerProvider, remoteConfigManagerProvider);
  }

  @Override
  public void injectMembers(FirebaseAnalyticsManager instance) {
    // Each get call happens once per injectMembers run. Whether it yields a shared object or a
    // fresh one depends on how the provider is bound, not on this code.
    injectCommonManager(instance, commonManagerProvider.get());
    injectUserManager(instance, userManagerProvider.get());
    injectRemoteConfigManager(instance, remoteConfigManagerProvider.get());
  }

  /**
   * These static helpers let a caller set one dependency on its own, without the providers. No
   * null check is made, so a null argument is stored as it is.
   */
  public static void injectCommonManager(FirebaseAnalyticsManager instance,
      CommonManager commonManager) {
    instance.commonManager = commonManager;
  }

  public static void injectUserManager(FirebaseAnalyticsManager instance, UserManager userManager) {
    instance.userManager = userManager;
  }

  public static void injectRemoteConfigManager(FirebaseAnalyticsManager instance,
      RemoteConfigManager remoteConfigManager) {
    instance.remoteConfigManager = remoteConfigManager;
  }
}
