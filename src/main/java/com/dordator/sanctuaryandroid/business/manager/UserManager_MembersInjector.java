/*
 * Fills the three dependency fields of an already constructed UserManager under Dagger's
 * MembersInjector contract. The component builds this injector through create with one Provider
 * per dependency. injectMembers then pulls one value from each provider and hands it to a static
 * helper that writes the field directly. Because the fields are assigned from this class,
 * UserManager's fields cannot be private.
 */
package com.dordator.sanctuaryandroid.business.manager;

import com.dordator.sanctuaryandroid.business.manager.analytics.MixpanelManager;
import com.dordator.sanctuaryandroid.business.networking.ApiClient;
import com.dordator.sanctuaryandroid.business.repository.UserRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UserManager_MembersInjector implements MembersInjector<UserManager> {
  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<ApiClient> apiClientProvider;

  private final Provider<MixpanelManager> mixpanelManagerProvider;

  public UserManager_MembersInjector(Provider<UserRepository> userRepositoryProvider,
      Provider<ApiClient> apiClientProvider, Provider<MixpanelManager> mixpanelManagerProvider) {
    this.userRepositoryProvider = userRepositoryProvider;
    this.apiClientProvider = apiClientProvider;
    this.mixpanelManagerProvider = mixpanelManagerProvider;
  }

  /**
   * Static factory that returns the interface type, so callers hold a MembersInjector rather than
   * this concrete class.
   */
  public static MembersInjector<UserManager> create(
      Provider<UserRepository> userRepositoryProvider, Provider<ApiClient> apiClientProvider,
      Provider<MixpanelManager> mixpanelManagerProvider) {
    return new UserManager_MembersInjector(userRepositoryProvider, apiClientProvider, mixpanelManagerProvider);
  }

  @Override
  public void injectMembers(UserManager instance) {
    injectUserRepository(instance, userRepositoryProvider.get());
    injectApiClient(instance, apiClientProvider.get());
    injectMixpanelManager(instance, mixpanelManagerProvider.get());
  }

  public static void injectUserRepository(UserManager instance, UserRepository userRepository) {
    instance.userRepository = userRepository;
  }

  public static void injectApiClient(UserManager instance, ApiClient apiClient) {
    instance.apiClient = apiClient;
  }

  /**
   * MixpanelManager's own injector requests a UserManager, so these two types hold references to
   * each other.
   */
  public static void injectMixpanelManager(UserManager instance, MixpanelManager mixpanelManager) {
    instance.mixpanelManager = mixpanelManager;
  }
}
