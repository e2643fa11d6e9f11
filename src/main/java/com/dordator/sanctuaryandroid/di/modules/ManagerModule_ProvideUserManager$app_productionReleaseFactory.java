/*
 * Serves UserManager instances from ManagerModule through get(), with a check that the module did
 * not return null.
 */
package com.dordator.sanctuaryandroid.di.modules;

import com.dordator.sanctuaryandroid.business.manager.UserManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ManagerModule_ProvideUserManager$app_productionReleaseFactory implements Factory<UserManager> {
  private final ManagerModule module;

  public ManagerModule_ProvideUserManager$app_productionReleaseFactory(ManagerModule module) {
    this.module = module;
  }

  @Override
  public UserManager get() {
    // Delegates to the static provide method, which is the single place where the module is called
    // and its result checked.
    return provideUserManager$app_productionRelease(module);
  }

  public static ManagerModule_ProvideUserManager$app_productionReleaseFactory create(ManagerModule module) {
    return new ManagerModule_ProvideUserManager$app_productionReleaseFactory(module);
  }

  public static UserManager provideUserManager$app_productionRelease(ManagerModule module) {
    // On null, checkNotNull throws NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.provideUserManager$app_productionRelease(), 
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
