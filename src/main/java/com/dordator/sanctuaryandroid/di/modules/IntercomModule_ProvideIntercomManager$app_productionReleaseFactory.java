/*
 * Produces an IntercomManager from IntercomModule each time get() is called, with a non-null check
 * on the module's return value.
 */
package com.dordator.sanctuaryandroid.di.modules;

import com.dordator.sanctuaryandroid.business.manager.IntercomManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class IntercomModule_ProvideIntercomManager$app_productionReleaseFactory implements Factory<IntercomManager> {
  private final IntercomModule module;

  /**
   * Only the module is stored and no IntercomManager is kept, so the module method decides whether
   * one manager is reused across get() calls.
   */
  public IntercomModule_ProvideIntercomManager$app_productionReleaseFactory(IntercomModule module) {
    this.module = module;
  }

  @Override
  public IntercomManager get() {
    return provideIntercomManager$app_productionRelease(module);
  }

  public static IntercomModule_ProvideIntercomManager$app_productionReleaseFactory create(IntercomModule module) {
    return new IntercomModule_ProvideIntercomManager$app_productionReleaseFactory(module);
  }

  public static IntercomManager provideIntercomManager$app_productionRelease(IntercomModule module) {
    // checkNotNull returns the value unchanged when present and throws NullPointerException with
    // the message when the module returns null.
    return Preconditions.checkNotNull(
        module.provideIntercomManager$app_productionRelease(), 
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
