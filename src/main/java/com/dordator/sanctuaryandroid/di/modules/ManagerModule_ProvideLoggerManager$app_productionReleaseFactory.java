/*
 * Returns the LoggerManager built by ManagerModule, failing with an exception if that module
 * method yields null.
 */
package com.dordator.sanctuaryandroid.di.modules;

import com.dordator.sanctuaryandroid.business.manager.analytics.LoggerManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ManagerModule_ProvideLoggerManager$app_productionReleaseFactory implements Factory<LoggerManager> {
  private final ManagerModule module;

  public ManagerModule_ProvideLoggerManager$app_productionReleaseFactory(ManagerModule module) {
    this.module = module;
  }

  @Override
  public LoggerManager get() {
    // No instance is cached in this class, so repeated get() calls each reach the module method
    // again.
    return provideLoggerManager$app_productionRelease(module);
  }

  public static ManagerModule_ProvideLoggerManager$app_productionReleaseFactory create(ManagerModule module) {
    return new ManagerModule_ProvideLoggerManager$app_productionReleaseFactory(module);
  }

  public static LoggerManager provideLoggerManager$app_productionRelease(ManagerModule module) {
    // checkNotNull passes a non-null logger through unchanged and throws NullPointerException
    // otherwise.
    return Preconditions.checkNotNull(
        module.provideLoggerManager$app_productionRelease(), 
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
