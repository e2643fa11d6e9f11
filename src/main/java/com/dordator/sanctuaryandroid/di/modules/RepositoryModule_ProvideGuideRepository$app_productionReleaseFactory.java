/*
 * Provides a GuideRepository from RepositoryModule with a null check. Unlike the billing and
 * common repository factories, it needs no Gson, so the module is its only input.
 */
package com.dordator.sanctuaryandroid.di.modules;

import com.dordator.sanctuaryandroid.business.repository.GuideRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RepositoryModule_ProvideGuideRepository$app_productionReleaseFactory implements Factory<GuideRepository> {
  private final RepositoryModule module;

  public RepositoryModule_ProvideGuideRepository$app_productionReleaseFactory(RepositoryModule module) {
    this.module = module;
  }

  @Override
  public GuideRepository get() {
    // Each get() calls the module method anew, so this class does not decide whether one
    // repository is reused.
    return provideGuideRepository$app_productionRelease(module);
  }

  public static RepositoryModule_ProvideGuideRepository$app_productionReleaseFactory create(RepositoryModule module) {
    return new RepositoryModule_ProvideGuideRepository$app_productionReleaseFactory(module);
  }

  public static GuideRepository provideGuideRepository$app_productionRelease(RepositoryModule module) {
    // A null repository causes NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.provideGuideRepository$app_productionRelease(), 
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
