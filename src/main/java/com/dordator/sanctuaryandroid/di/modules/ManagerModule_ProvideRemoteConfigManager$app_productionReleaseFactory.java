/*
 * Obtains a RemoteConfigManager from ManagerModule each time one is requested and rejects a null
 * result before handing it over.
 */
package com.dordator.sanctuaryandroid.di.modules;

import com.dordator.sanctuaryandroid.business.manager.RemoteConfigManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ManagerModule_ProvideRemoteConfigManager$app_productionReleaseFactory implements Factory<RemoteConfigManager> {
  /**
   * This field is final and assigned once in the constructor, and it is the factory's only state.
   */
  private final ManagerModule module;

  public ManagerModule_ProvideRemoteConfigManager$app_productionReleaseFactory(ManagerModule module) {
    this.module = module;
  }

  @Override
  public RemoteConfigManager get() {
    // Each call reaches the module again, so any reuse of one manager is up to the module method.
    return provideRemoteConfigManager$app_productionRelease(module);
  }

  public static ManagerModule_ProvideRemoteConfigManager$app_productionReleaseFactory create(ManagerModule module) {
    return new ManagerModule_ProvideRemoteConfigManager$app_productionReleaseFactory(module);
  }

  public static RemoteConfigManager provideRemoteConfigManager$app_productionRelease(ManagerModule module) {
    // NullPointerException with this message results when the module hands back null.
    return Preconditions.checkNotNull(
        module.provideRemoteConfigManager$app_productionRelease(), 
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
