/*
 * Provides UserRepository: each get() obtains a Gson from its provider and asks RepositoryModule
 * to build the repository with it. The result must pass a non-null check before it is returned.
 * The static provide helper exposes the same checked call for callers that already hold a module
 * and a Gson.
 */
package com.dordator.sanctuaryandroid.di.modules;

import com.google.gson.Gson;
import com.dordator.sanctuaryandroid.business.repository.UserRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoryModule_ProvideUserRepository$app_productionReleaseFactory
    implements Factory<UserRepository> {
  private final RepositoryModule module;

  private final Provider<Gson> gsonProvider;

  public RepositoryModule_ProvideUserRepository$app_productionReleaseFactory(
      RepositoryModule module, Provider<Gson> gsonProvider) {
    this.module = module;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public UserRepository get() {
    return provideUserRepository$app_productionRelease(module, gsonProvider.get());
  }

  public static RepositoryModule_ProvideUserRepository$app_productionReleaseFactory create(
      RepositoryModule module, Provider<Gson> gsonProvider) {
    return new RepositoryModule_ProvideUserRepository$app_productionReleaseFactory(
        module, gsonProvider);
  }

  /**
   * A null from the module becomes a NullPointerException carrying the message below, so a
   * misbehaving module fails at injection time rather than at first use.
   */
  public static UserRepository provideUserRepository$app_productionRelease(
      RepositoryModule instance, Gson gson) {
    return Preconditions.checkNotNull(
        instance.provideUserRepository$app_productionRelease(gson),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
