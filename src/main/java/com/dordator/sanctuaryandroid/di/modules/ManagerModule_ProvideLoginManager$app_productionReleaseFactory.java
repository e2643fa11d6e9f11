/*
 * Supplies LoginManager objects by asking ManagerModule and verifying that the answer is not null.
 */
package com.dordator.sanctuaryandroid.di.modules;

import com.dordator.sanctuaryandroid.business.manager.LoginManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ManagerModule_ProvideLoginManager$app_productionReleaseFactory implements Factory<LoginManager> {
  private final ManagerModule module;

  /**
   * Holding the module lets the same factory serve any number of get() calls without further
   * setup.
   */
  public ManagerModule_ProvideLoginManager$app_productionReleaseFactory(ManagerModule module) {
    this.module = module;
  }

  @Override
  public LoginManager get() {
    return provideLoginManager$app_productionRelease(module);
  }

  public static ManagerModule_ProvideLoginManager$app_productionReleaseFactory create(ManagerModule module) {
    return new ManagerModule_ProvideLoginManager$app_productionReleaseFactory(module);
  }

  public static LoginManager provideLoginManager$app_productionRelease(ManagerModule module) {
    // The check turns a null from the module into an immediate NullPointerException with this
    // message.
    return Preconditions.checkNotNull(
        module.provideLoginManager$app_productionRelease(), 
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
