/*
 * Returns the Android Context that RepositoryModule supplies, throwing if the module gives back
 * null.
 */
package com.dordator.sanctuaryandroid.di.modules;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RepositoryModule_ProvideContext$app_productionReleaseFactory implements Factory<Context> {
  private final RepositoryModule module;

  public RepositoryModule_ProvideContext$app_productionReleaseFactory(RepositoryModule module) {
    this.module = module;
  }

  @Override
  public Context get() {
    // The factory stores no Context, and each get() returns whatever the module method returns at
    // that moment.
    return provideContext$app_productionRelease(module);
  }

  public static RepositoryModule_ProvideContext$app_productionReleaseFactory create(RepositoryModule module) {
    return new RepositoryModule_ProvideContext$app_productionReleaseFactory(module);
  }

  public static Context provideContext$app_productionRelease(RepositoryModule module) {
    // NullPointerException with this message is raised here on a null Context.
    return Preconditions.checkNotNull(
        module.provideContext$app_productionRelease(), 
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
