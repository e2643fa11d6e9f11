/*
 * Hands out IntercomClient instances by calling IntercomModule's provide method and rejecting a
 * null result. The static create builds a factory bound to one module, and get() is the call a
 * consumer makes; both routes end in the same static provide method.
 */
package com.dordator.sanctuaryandroid.di.modules;

import com.dordator.sanctuaryandroid.business.networking.IntercomClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class IntercomModule_ProvideIntercomClient$app_productionReleaseFactory implements Factory<IntercomClient> {
  private final IntercomModule module;

  public IntercomModule_ProvideIntercomClient$app_productionReleaseFactory(IntercomModule module) {
    this.module = module;
  }

  @Override
  public IntercomClient get() {
    return provideIntercomClient$app_productionRelease(module);
  }

  public static IntercomModule_ProvideIntercomClient$app_productionReleaseFactory create(IntercomModule module) {
    return new IntercomModule_ProvideIntercomClient$app_productionReleaseFactory(module);
  }

  public static IntercomClient provideIntercomClient$app_productionRelease(IntercomModule module) {
    // A null from the module raises NullPointerException with this message here, so the failure
    // points at the module rather than at a later use of the client.
    return Preconditions.checkNotNull(
        module.provideIntercomClient$app_productionRelease(), 
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
