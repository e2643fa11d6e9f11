/*
 * Wires a HoroscopePayloadManager with an API client, payload repository, user manager and logger
 * manager by calling its four setters. create holds one provider for each. injectMembers asks
 * every provider for a value and forwards it to a static helper named after the setter it calls.
 * Those setters must be reachable from this class, and whatever they do runs as part of injection.
 */
package com.dordator.sanctuaryandroid.business.manager.payload;

import com.dordator.sanctuaryandroid.business.manager.UserManager;
import com.dordator.sanctuaryandroid.business.manager.analytics.LoggerManager;
import com.dordator.sanctuaryandroid.business.networking.ApiClient;
import com.dordator.sanctuaryandroid.business.repository.PayloadRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HoroscopePayloadManager_MembersInjector implements MembersInjector<HoroscopePayloadManager> {
  private final Provider<ApiClient> apiClientProvider;

  private final Provider<PayloadRepository> payloadRepositoryProvider;

  private final Provider<UserManager> userManagerProvider;

  private final Provider<LoggerManager> loggerManagerProvider;

  public HoroscopePayloadManager_MembersInjector(Provider<ApiClient> apiClientProvider,
      Provider<PayloadRepository> payloadRepositoryProvider,
      Provider<UserManager> userManagerProvider, Provider<LoggerManager> loggerManagerProvider) {
    this.apiClientProvider = apiClientProvider;
    this.payloadRepositoryProvider = payloadRepositoryProvider;
    this.userManagerProvider = userManagerProvider;
    this.loggerManagerProvider = loggerManagerProvider;
  }

  public static MembersInjector<HoroscopePayloadManager> create(
      Provider<ApiClient> apiClientProvider, Provider<PayloadRepository> payloadRepositoryProvider,
      Provider<UserManager> userManagerProvider, Provider<LoggerManager> loggerManagerProvider) {
    return new HoroscopePayloadManager_MembersInjector(apiClientProvider, payloadRepositoryProvider, userManagerProvider, loggerManagerProvider);
  }

  @Override
  public void injectMembers(HoroscopePayloadManager instance) {
    // The order is API client, repository, user manager, then logger manager. If a get or a setter
    // throws midway, the setters already called have taken effect and the rest are skipped.
    injectSetApiClient(instance, apiClientProvider.get());
    injectSetPayloadRepository(instance, payloadRepositoryProvider.get());
    injectSetUserManager(instance, userManagerProvider.get());
    injectSetLoggerManager(instance, loggerManagerProvider.get());
  }

  public static void injectSetApiClient(HoroscopePayloadManager instance, ApiClient apiClient) {
    instance.setApiClient(apiClient);
  }

  public static void injectSetPayloadRepository(HoroscopePayloadManager instance,
      PayloadRepository payloadRepository) {
    instance.setPayloadRepository(payloadRepository);
  }

  /**
   * Each helper is a single setter call that can be used alone to replace one dependency. It
   * passes its argument through unchecked, so a null reaches the setter.
   */
  public static void injectSetUserManager(HoroscopePayloadManager instance,
      UserManager userManager) {
    instance.setUserManager(userManager);
  }

  public static void injectSetLoggerManager(HoroscopePayloadManager instance,
      LoggerManager loggerManager) {
    instance.setLoggerManager(loggerManager);
  }
}
