/*
 * Supplies an IntercomRepository by delegating to RepositoryModule's provide method and feeding it
 * a Gson taken from an injected Provider. The instance get() path and the static create/provide
 * helpers end in the same null-checked call. Each get() therefore asks the module afresh, and a
 * null result throws NullPointerException at once.
 */
package com.dordator.sanctuaryandroid.di.modules;

import com.google.gson.Gson;
import com.dordator.sanctuaryandroid.business.repository.IntercomRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoryModule_ProvideIntercomRepository$app_productionReleaseFactory
    implements Factory<IntercomRepository> {
  private final RepositoryModule module;

  /**
   * Read on each get() rather than at construction, so a Gson is requested only when a repository
   * is actually built.
   */
  private final Provider<Gson> gsonProvider;

  public RepositoryModule_ProvideIntercomRepository$app_productionReleaseFactory(
      RepositoryModule module, Provider<Gson> gsonProvider) {
    this.module = module;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public IntercomRepository get() {
    return provideIntercomRepository$app_productionRelease(module, gsonProvider.get());
  }

  public static RepositoryModule_ProvideIntercomRepository$app_productionReleaseFactory create(
      RepositoryModule module, Provider<Gson> gsonProvider) {
    return new RepositoryModule_ProvideIntercomRepository$app_productionReleaseFactory(
        module, gsonProvider);
  }

  public static IntercomRepository provideIntercomRepository$app_productionRelease(
      RepositoryModule instance, Gson gson) {
    return Preconditions.checkNotNull(
        instance.provideIntercomRepository$app_productionRelease(gson),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
