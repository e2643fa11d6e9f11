/*
 * Builds PayloadRepository values: get() pulls a Gson from gsonProvider and passes it, with the
 * held RepositoryModule, into the static helper. That helper calls the module and rejects a null
 * result via checkNotNull. create() only wraps the constructor, so the factory holds just the two
 * references given to it.
 */
package com.dordator.sanctuaryandroid.di.modules;

import com.google.gson.Gson;
import com.dordator.sanctuaryandroid.business.repository.PayloadRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoryModule_ProvidePayloadRepository$app_productionReleaseFactory
    implements Factory<PayloadRepository> {
  private final RepositoryModule module;

  private final Provider<Gson> gsonProvider;

  public RepositoryModule_ProvidePayloadRepository$app_productionReleaseFactory(
      RepositoryModule module, Provider<Gson> gsonProvider) {
    this.module = module;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public PayloadRepository get() {
    // The Gson argument is evaluated before the module call, so a failing Gson provider throws
    // before the module is touched.
    return providePayloadRepository$app_productionRelease(module, gsonProvider.get());
  }

  public static RepositoryModule_ProvidePayloadRepository$app_productionReleaseFactory create(
      RepositoryModule module, Provider<Gson> gsonProvider) {
    return new RepositoryModule_ProvidePayloadRepository$app_productionReleaseFactory(
        module, gsonProvider);
  }

  public static PayloadRepository providePayloadRepository$app_productionRelease(
      RepositoryModule instance, Gson gson) {
    return Preconditions.checkNotNull(
        instance.providePayloadRepository$app_productionRelease(gson),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
