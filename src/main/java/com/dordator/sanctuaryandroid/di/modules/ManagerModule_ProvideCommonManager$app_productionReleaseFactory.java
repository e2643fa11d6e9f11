/*
 * Gives out a CommonManager obtained from ManagerModule, checked for null before it is returned.
 */
package com.dordator.sanctuaryandroid.di.modules;

import com.dordator.sanctuaryandroid.business.manager.CommonManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ManagerModule_ProvideCommonManager$app_productionReleaseFactory implements Factory<CommonManager> {
  /**
   * The single module reference is final and set once in the constructor, and every get() goes
   * back to that same module.
   */
  private final ManagerModule module;

  public ManagerModule_ProvideCommonManager$app_productionReleaseFactory(ManagerModule module) {
    this.module = module;
  }

  @Override
  public CommonManager get() {
    return provideCommonManager$app_productionRelease(module);
  }

  public static ManagerModule_ProvideCommonManager$app_productionReleaseFactory create(ManagerModule module) {
    return new ManagerModule_ProvideCommonManager$app_productionReleaseFactory(module);
  }

  public static CommonManager provideCommonManager$app_productionRelease(ManagerModule module) {
    // A null from the module stops here with NullPointerException and this message.
    return Preconditions.checkNotNull(
        module.provideCommonManager$app_productionRelease(), 
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
