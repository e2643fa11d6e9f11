/*
 * Provides a MixpanelManager from ManagerModule on demand, guarding against the module returning
 * null.
 */
package com.dordator.sanctuaryandroid.di.modules;

import com.dordator.sanctuaryandroid.business.manager.analytics.MixpanelManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ManagerModule_ProvideMixpanelManager$app_productionReleaseFactory implements Factory<MixpanelManager> {
  private final ManagerModule module;

  public ManagerModule_ProvideMixpanelManager$app_productionReleaseFactory(ManagerModule module) {
    this.module = module;
  }

  @Override
  public MixpanelManager get() {
    return provideMixpanelManager$app_productionRelease(module);
  }

  /**
   * Static create is equivalent to calling the constructor with the same module, and constructing
   * does not touch the module.
   */
  public static ManagerModule_ProvideMixpanelManager$app_productionReleaseFactory create(ManagerModule module) {
    return new ManagerModule_ProvideMixpanelManager$app_productionReleaseFactory(module);
  }

  public static MixpanelManager provideMixpanelManager$app_productionRelease(ManagerModule module) {
    // Throws NullPointerException with this message if the module method returns null; otherwise
    // it returns that object as is.
    return Preconditions.checkNotNull(
        module.provideMixpanelManager$app_productionRelease(), 
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
