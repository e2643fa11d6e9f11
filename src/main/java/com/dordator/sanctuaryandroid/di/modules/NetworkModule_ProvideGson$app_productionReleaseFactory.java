/*
 * Hands out the Gson instance produced by NetworkModule, checked for null.
 */
package com.dordator.sanctuaryandroid.di.modules;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NetworkModule_ProvideGson$app_productionReleaseFactory implements Factory<Gson> {
  private final NetworkModule module;

  public NetworkModule_ProvideGson$app_productionReleaseFactory(NetworkModule module) {
    this.module = module;
  }

  @Override
  public Gson get() {
    // Each get() reaches the module again, so whether callers share one Gson depends on the module
    // method.
    return provideGson$app_productionRelease(module);
  }

  public static NetworkModule_ProvideGson$app_productionReleaseFactory create(NetworkModule module) {
    return new NetworkModule_ProvideGson$app_productionReleaseFactory(module);
  }

  public static Gson provideGson$app_productionRelease(NetworkModule module) {
    // A null Gson from the module fails here with NullPointerException and this message.
    return Preconditions.checkNotNull(
        module.provideGson$app_productionRelease(), 
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
