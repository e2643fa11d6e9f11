/*
 * Hands out LoginRepository instances by calling RepositoryModule's no-argument provide method on
 * each get(). The static helper lets callers obtain a checked value without an instance of this
 * class. Either path throws NullPointerException if the module yields null.
 */
package com.dordator.sanctuaryandroid.di.modules;

import com.dordator.sanctuaryandroid.business.repository.LoginRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RepositoryModule_ProvideLoginRepository$app_productionReleaseFactory
    implements Factory<LoginRepository> {
  private final RepositoryModule module;

  public RepositoryModule_ProvideLoginRepository$app_productionReleaseFactory(
      RepositoryModule module) {
    this.module = module;
  }

  @Override
  public LoginRepository get() {
    return provideLoginRepository$app_productionRelease(module);
  }

  public static RepositoryModule_ProvideLoginRepository$app_productionReleaseFactory create(
      RepositoryModule module) {
    return new RepositoryModule_ProvideLoginRepository$app_productionReleaseFactory(module);
  }

  /**
   * checkNotNull returns its argument unchanged when it is non-null, so the caller receives
   * exactly the module's object.
   */
  public static LoginRepository provideLoginRepository$app_productionRelease(
      RepositoryModule instance) {
    return Preconditions.checkNotNull(
        instance.provideLoginRepository$app_productionRelease(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
