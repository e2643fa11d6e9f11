/*
 * Injects the single ApiClient dependency into a PlanetPayloadManager by calling its setApiClient
 * method with a value taken from the provider given to create.
 */
package com.dordator.sanctuaryandroid.business.manager.payload;

import com.dordator.sanctuaryandroid.business.networking.ApiClient;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PlanetPayloadManager_MembersInjector implements MembersInjector<PlanetPayloadManager> {
  private final Provider<ApiClient> apiClientProvider;

  public PlanetPayloadManager_MembersInjector(Provider<ApiClient> apiClientProvider) {
    this.apiClientProvider = apiClientProvider;
  }

  public static MembersInjector<PlanetPayloadManager> create(
      Provider<ApiClient> apiClientProvider) {
    return new PlanetPayloadManager_MembersInjector(apiClientProvider);
  }

  @Override
  public void injectMembers(PlanetPayloadManager instance) {
    // A new get call is made on each injectMembers run, so the provider's binding decides whether
    // every instance shares one client.
    injectSetApiClient(instance, apiClientProvider.get());
  }

  public static void injectSetApiClient(PlanetPayloadManager instance, ApiClient apiClient) {
    instance.setApiClient(apiClient);
  }
}
