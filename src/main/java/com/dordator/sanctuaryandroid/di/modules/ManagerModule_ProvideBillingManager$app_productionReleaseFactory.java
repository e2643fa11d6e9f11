/*
 * Wraps ManagerModule's BillingManager provide method so that dependents asking through get()
 * either receive a non-null BillingManager or an exception.
 */
package com.dordator.sanctuaryandroid.di.modules;

import com.dordator.sanctuaryandroid.business.manager.BillingManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ManagerModule_ProvideBillingManager$app_productionReleaseFactory implements Factory<BillingManager> {
  private final ManagerModule module;

  public ManagerModule_ProvideBillingManager$app_productionReleaseFactory(ManagerModule module) {
    this.module = module;
  }

  @Override
  public BillingManager get() {
    // get() delegates to the static method below, keeping one code path whether the factory
    // instance or the static helper is used.
    return provideBillingManager$app_productionRelease(module);
  }

  public static ManagerModule_ProvideBillingManager$app_productionReleaseFactory create(ManagerModule module) {
    return new ManagerModule_ProvideBillingManager$app_productionReleaseFactory(module);
  }

  public static BillingManager provideBillingManager$app_productionRelease(ManagerModule module) {
    // If the module returns null, a NullPointerException carrying this message is thrown instead
    // of the value.
    return Preconditions.checkNotNull(
        module.provideBillingManager$app_productionRelease(), 
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
