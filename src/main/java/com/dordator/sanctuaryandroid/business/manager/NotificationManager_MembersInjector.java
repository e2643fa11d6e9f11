/*
 * Fills three fields of a NotificationManager, following Dagger's MembersInjector contract: a user
 * manager, an API client and a Mixpanel manager. Providers are kept from construction.
 * injectMembers calls each get() once, in that order, and hands the value to a static setter that
 * can also be called directly.
 */
package com.dordator.sanctuaryandroid.business.manager;

import com.dordator.sanctuaryandroid.business.manager.analytics.MixpanelManager;
import com.dordator.sanctuaryandroid.business.networking.ApiClient;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NotificationManager_MembersInjector implements MembersInjector<NotificationManager> {
  private final Provider<UserManager> userManagerProvider;

  private final Provider<ApiClient> apiClientProvider;

  private final Provider<MixpanelManager> mixpanelManagerProvider;

  public NotificationManager_MembersInjector(
      Provider<UserManager> userManagerProvider,
      Provider<ApiClient> apiClientProvider,
      Provider<MixpanelManager> mixpanelManagerProvider) {
    this.userManagerProvider = userManagerProvider;
    this.apiClientProvider = apiClientProvider;
    this.mixpanelManagerProvider = mixpanelManagerProvider;
  }

  public static MembersInjector<NotificationManager> create(
      Provider<UserManager> userManagerProvider,
      Provider<ApiClient> apiClientProvider,
      Provider<MixpanelManager> mixpanelManagerProvider) {
    return new NotificationManager_MembersInjector(
        userManagerProvider, apiClientProvider, mixpanelManagerProvider);
  }

  /**
   * Makes three provider calls per injection. An exception from one leaves the fields before it
   * set and the later ones unchanged.
   */
  @Override
  public void injectMembers(NotificationManager instance) {
    injectUserManager(instance, userManagerProvider.get());
    injectApiClient(instance, apiClientProvider.get());
    injectMixpanelManager(instance, mixpanelManagerProvider.get());
  }

  /**
   * No checks are made: a null instance throws NullPointerException and a null value is stored.
   */
  public static void injectUserManager(NotificationManager instance, UserManager userManager) {
    instance.userManager = userManager;
  }

  public static void injectApiClient(NotificationManager instance, ApiClient apiClient) {
    instance.apiClient = apiClient;
  }

  public static void injectMixpanelManager(
      NotificationManager instance, MixpanelManager mixpanelManager) {
    instance.mixpanelManager = mixpanelManager;
  }
}
