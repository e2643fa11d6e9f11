/*
 * Creates a CommonRepository from RepositoryModule using a Gson fetched from a provider at request
 * time, and checks that the module's result is not null.
 */
package com.dordator.sanctuaryandroid.di.modules;

import com.google.gson.Gson;
import com.dordator.sanctuaryandroid.business.repository.CommonRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoryModule_ProvideCommonRepository$app_productionReleaseFactory implements Factory<CommonRepository> {
  private final RepositoryModule module;

  private final Provider<Gson> gsonProvider;

  /**
   * The Gson provider is stored rather than a Gson, so no Gson is requested until the first get().
   */
  public RepositoryModule_ProvideCommonRepository$app_productionReleaseFactory(RepositoryModule module, Provider<Gson> gsonProvider) {
    this.module = module;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public CommonRepository get() {
    return provideCommonRepository$app_productionRelease(module, gsonProvider.get());
  }

  public static RepositoryModule_ProvideCommonRepository$app_productionReleaseFactory create(RepositoryModule module, Provider<Gson> gsonProvider) {
    return new RepositoryModule_ProvideCommonRepository$app_productionReleaseFactory(module, gsonProvider);
  }

  public static CommonRepository provideCommonRepository$app_productionRelease(RepositoryModule module, Gson gson) {
    // Callers of this static method supply the Gson themselves. A null repository from the module
    // throws NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.provideCommonRepository$app_productionRelease(gson), 
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
