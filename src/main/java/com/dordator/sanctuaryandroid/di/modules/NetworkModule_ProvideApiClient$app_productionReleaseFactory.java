/*
 * Supplies an ApiClient by calling NetworkModule and refusing a null result.
 */
package com.dordator.sanctuaryandroid.di.modules;

import com.dordator.sanctuaryandroid.business.networking.ApiClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NetworkModule_ProvideApiClient$app_productionReleaseFactory implements Factory<ApiClient> {
  /**
   * The module is the only state, and the factory keeps no ApiClient between calls.
   */
  private final NetworkModule module;

  public NetworkModule_ProvideApiClient$app_productionReleaseFactory(NetworkModule module) {
    this.module = module;
  }

  @Override
  public ApiClient get() {
    // Goes through the static method so that both entry points share the same null check.
    return provideApiClient$app_productionRelease(module);
  }

  public static NetworkModule_ProvideApiClient$app_productionReleaseFactory create(NetworkModule module) {
    return new NetworkModule_ProvideApiClient$app_productionReleaseFactory(module);
  }

  public static ApiClient provideApiClient$app_productionRelease(NetworkModule module) {
    // A null from the module is turned into NullPointerException with this message at this point.
    return Preconditions.checkNotNull(
        module.provideApiClient$app_productionRelease(), 
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
