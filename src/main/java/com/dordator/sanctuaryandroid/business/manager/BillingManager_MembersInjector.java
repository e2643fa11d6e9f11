/*
 * Sets the six collaborator fields of a BillingManager from javax.inject providers, following
 * Dagger's MembersInjector contract. The providers are held from construction and only asked for
 * values when injectMembers runs. injectMembers then hands each result to a static inject method
 * that assigns one field. The same static methods let a caller set a single field with an object
 * that is already built.
 */
package com.dordator.sanctuaryandroid.business.manager;

import com.dordator.sanctuaryandroid.business.manager.analytics.LoggerManager;
import com.dordator.sanctuaryandroid.business.manager.analytics.MixpanelManager;
import com.dordator.sanctuaryandroid.business.networking.ApiClient;
import com.dordator.sanctuaryandroid.business.repository.BillingRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BillingManager_MembersInjector implements MembersInjector<BillingManager> {
  private final Provider<BillingRepository> billingRepositoryProvider;

  private final Provider<LoggerManager> loggerManagerProvider;

  private final Provider<UserManager> userManagerProvider;

  private final Provider<ApiClient> apiClientProvider;

  private final Provider<IntercomManager> intercomManagerProvider;

  private final Provider<MixpanelManager> mixpanelManagerProvider;

  /**
   * Calls no provider, so the injector can be built before any repository, client or manager it
   * will later supply exists.
   */
  public BillingManager_MembersInjector(
      Provider<BillingRepository> billingRepositoryProvider,
      Provider<LoggerManager> loggerManagerProvider,
      Provider<UserManager> userManagerProvider,
      Provider<ApiClient> apiClientProvider,
      Provider<IntercomManager> intercomManagerProvider,
      Provider<MixpanelManager> mixpanelManagerProvider) {
    this.billingRepositoryProvider = billingRepositoryProvider;
    this.loggerManagerProvider = loggerManagerProvider;
    this.userManagerProvider = userManagerProvider;
    this.apiClientProvider = apiClientProvider;
    this.intercomManagerProvider = intercomManagerProvider;
    this.mixpanelManagerProvider = mixpanelManagerProvider;
  }

  public static MembersInjector<BillingManager> create(
      Provider<BillingRepository> billingRepositoryProvider,
      Provider<LoggerManager> loggerManagerProvider,
      Provider<UserManager> userManagerProvider,
      Provider<ApiClient> apiClientProvider,
      Provider<IntercomManager> intercomManagerProvider,
      Provider<MixpanelManager> mixpanelManagerProvider) {
    return new BillingManager_MembersInjector(
        billingRepositoryProvider,
        loggerManagerProvider,
        userManagerProvider,
        apiClientProvider,
        intercomManagerProvider,
        mixpanelManagerProvider);
  }

  /**
   * The get() calls run in field order, from repository to Mixpanel manager. An exception from any
   * provider stops the sequence, leaving earlier fields set and later ones untouched.
   */
  @Override
  public void injectMembers(BillingManager instance) {
    injectBillingRepository(instance, billingRepositoryProvider.get());
    injectLoggerManager(instance, loggerManagerProvider.get());
    injectUserManager(instance, userManagerProvider.get());
    injectApiClient(instance, apiClientProvider.get());
    injectIntercomManager(instance, intercomManagerProvider.get());
    injectMixpanelManager(instance, mixpanelManagerProvider.get());
  }

  /**
   * A plain field write with no null check. The manager keeps the very reference passed in, and a
   * null instance raises NullPointerException.
   */
  public static void injectBillingRepository(
      BillingManager instance, BillingRepository billingRepository) {
    instance.billingRepository = billingRepository;
  }

  public static void injectLoggerManager(BillingManager instance, LoggerManager loggerManager) {
    instance.loggerManager = loggerManager;
  }

  public static void injectUserManager(BillingManager instance, UserManager userManager) {
    instance.userManager = userManager;
  }

  public static void injectApiClient(BillingManager instance, ApiClient apiClient) {
    instance.apiClient = apiClient;
  }

  /**
   * The intercom manager comes through its provider like the others, so how many instances exist
   * is decided by that provider's binding rather than here.
   */
  public static void injectIntercomManager(
      BillingManager instance, IntercomManager intercomManager) {
    instance.intercomManager = intercomManager;
  }

  public static void injectMixpanelManager(
      BillingManager instance, MixpanelManager mixpanelManager) {
    instance.mixpanelManager = mixpanelManager;
  }
}
