/*
 * Fills three fields of an AuthPresenter, a CommonManager, an ApiClient and a
 * FirebaseAnalyticsManager, from three Providers held by the injector. injectMembers asks each
 * provider once, in that fixed order, and passes each value to its own static setter, so every
 * setter can also be called alone.
 */
package com.dordator.sanctuaryandroid.presentation.main.login.fragments.auth;

import com.dordator.sanctuaryandroid.business.manager.CommonManager;
import com.dordator.sanctuaryandroid.business.manager.analytics.FirebaseAnalyticsManager;
import com.dordator.sanctuaryandroid.business.networking.ApiClient;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AuthPresenter_MembersInjector implements MembersInjector<AuthPresenter> {
  private final Provider<CommonManager> commonManagerProvider;

  private final Provider<ApiClient> apiClientProvider;

  private final Provider<FirebaseAnalyticsManager> firebaseAnalyticsManagerProvider;

  /**
   * The three providers are stored as given, without null checks; a null one surfaces as a
   * NullPointerException when injectMembers calls its get().
   */
  public AuthPresenter_MembersInjector(Provider<CommonManager> commonManagerProvider,
      Provider<ApiClient> apiClientProvider,
      Provider<FirebaseAnalyticsManager> firebaseAnalyticsManagerProvider) {
    this.commonManagerProvider = commonManagerProvider;
    this.apiClientProvider = apiClientProvider;
    this.firebaseAnalyticsManagerProvider = firebaseAnalyticsManagerProvider;
  }

  public static MembersInjector<AuthPresenter> create(Provider<CommonManager> commonManagerProvider,
      Provider<ApiClient> apiClientProvider,
      Provider<FirebaseAnalyticsManager> firebaseAnalyticsManagerProvider) {
    return new AuthPresenter_MembersInjector(commonManagerProvider, apiClientProvider, firebaseAnalyticsManagerProvider);
  }

  @Override
  public void injectMembers(AuthPresenter instance) {
    // Order matters on failure: if apiClientProvider.get() throws, commonManager is already set
    // while apiClient and firebaseAnalyticsManager keep their old values.
    injectCommonManager(instance, commonManagerProvider.get());
    injectApiClient(instance, apiClientProvider.get());
    injectFirebaseAnalyticsManager(instance, firebaseAnalyticsManagerProvider.get());
  }

  public static void injectCommonManager(AuthPresenter instance, CommonManager commonManager) {
    instance.commonManager = commonManager;
  }

  public static void injectApiClient(AuthPresenter instance, ApiClient apiClient) {
    instance.apiClient = apiClient;
  }

  public static void injectFirebaseAnalyticsManager(AuthPresenter instance,
      FirebaseAnalyticsManager firebaseAnalyticsManager) {
    // Like the other two setters, this overwrites the field without looking at its previous value.
    instance.firebaseAnalyticsManager = firebaseAnalyticsManager;
  }
}
