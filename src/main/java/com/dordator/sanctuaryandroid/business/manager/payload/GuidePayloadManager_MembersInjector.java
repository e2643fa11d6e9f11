/*
 * Injects an API client and a guide repository into a GuidePayloadManager through its setter
 * methods rather than field writes. create keeps the two providers. Each injectMembers call gets
 * one value from each provider and passes it to the matching static helper. Because setters are
 * used, whatever setApiClient and setGuideRepository do runs during injection, in the order shown.
 */
package com.dordator.sanctuaryandroid.business.manager.payload;

import com.dordator.sanctuaryandroid.business.networking.ApiClient;
import com.dordator.sanctuaryandroid.business.repository.GuideRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GuidePayloadManager_MembersInjector implements MembersInjector<GuidePayloadManager> {
  private final Provider<ApiClient> apiClientProvider;

  private final Provider<GuideRepository> guideRepositoryProvider;

  public GuidePayloadManager_MembersInjector(Provider<ApiClient> apiClientProvider,
      Provider<GuideRepository> guideRepositoryProvider) {
    this.apiClientProvider = apiClientProvider;
    this.guideRepositoryProvider = guideRepositoryProvider;
  }

  public static MembersInjector<GuidePayloadManager> create(
      Provider<ApiClient> apiClientProvider, Provider<GuideRepository> guideRepositoryProvider) {
    return new GuidePayloadManager_MembersInjector(apiClientProvider, guideRepositoryProvider);
  }

  @Override
  public void injectMembers(GuidePayloadManager instance) {
    // The API client is set before the repository. If the first get or setter throws, the
    // repository is never set.
    injectSetApiClient(instance, apiClientProvider.get());
    injectSetGuideRepository(instance, guideRepositoryProvider.get());
  }

  public static void injectSetApiClient(GuidePayloadManager instance, ApiClient apiClient) {
    instance.setApiClient(apiClient);
  }

  public static void injectSetGuideRepository(GuidePayloadManager instance,
      GuideRepository guideRepository) {
    instance.setGuideRepository(guideRepository);
  }
}
