/*
 * Builds a BillingRepository by taking a Gson from its provider, passing it to RepositoryModule,
 * and then rejecting a null repository. Two inputs are held: the module and a Provider of Gson,
 * which is read only when get() runs.
 */
package com.dordator.sanctuaryandroid.di.modules;

import com.google.gson.Gson;
import com.dordator.sanctuaryandroid.business.repository.BillingRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoryModule_ProvideBillingRepository$app_productionReleaseFactory implements Factory<BillingRepository> {
  private final RepositoryModule module;

  private final Provider<Gson> gsonProvider;

  public RepositoryModule_ProvideBillingRepository$app_productionReleaseFactory(RepositoryModule module, Provider<Gson> gsonProvider) {
    this.module = module;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public BillingRepository get() {
    // gsonProvider.get() runs on every get() and before the module method, so a failure there
    // stops the repository from being built.
    return provideBillingRepository$app_productionRelease(module, gsonProvider.get());
  }

  public static RepositoryModule_ProvideBillingRepository$app_productionReleaseFactory create(RepositoryModule module, Provider<Gson> gsonProvider) {
    return new RepositoryModule_ProvideBillingRepository$app_productionReleaseFactory(module, gsonProvider);
  }

  public static BillingRepository provideBillingRepository$app_productionRelease(RepositoryModule module, Gson gson) {
    // Only the repository is null-checked here. The Gson argument is passed to the module as
    // received.
    return Preconditions.checkNotNull(
        module.provideBillingRepository$app_productionRelease(gson), 
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
