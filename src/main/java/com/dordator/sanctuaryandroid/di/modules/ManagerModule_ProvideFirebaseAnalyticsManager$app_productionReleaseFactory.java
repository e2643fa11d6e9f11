/*
 * Obtains a FirebaseAnalyticsManager from ManagerModule on each request and refuses a null one, so
 * callers holding this factory receive a usable reference or an exception.
 */
package com.dordator.sanctuaryandroid.di.modules;

import com.dordator.sanctuaryandroid.business.manager.analytics.FirebaseAnalyticsManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ManagerModule_ProvideFirebaseAnalyticsManager$app_productionReleaseFactory implements Factory<FirebaseAnalyticsManager> {
  private final ManagerModule module;

  public ManagerModule_ProvideFirebaseAnalyticsManager$app_productionReleaseFactory(ManagerModule module) {
    this.module = module;
  }

  @Override
  public FirebaseAnalyticsManager get() {
    return provideFirebaseAnalyticsManager$app_productionRelease(module);
  }

  /**
   * create and the public constructor do the same thing. Neither calls the module, which is first
   * asked only when get() runs.
   */
  public static ManagerModule_ProvideFirebaseAnalyticsManager$app_productionReleaseFactory create(ManagerModule module) {
    return new ManagerModule_ProvideFirebaseAnalyticsManager$app_productionReleaseFactory(module);
  }

  public static FirebaseAnalyticsManager provideFirebaseAnalyticsManager$app_productionRelease(ManagerModule module) {
    // NullPointerException with this message is thrown when the module method returns null.
    return Preconditions.checkNotNull(
        module.provideFirebaseAnalyticsManager$app_productionRelease(), 
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
