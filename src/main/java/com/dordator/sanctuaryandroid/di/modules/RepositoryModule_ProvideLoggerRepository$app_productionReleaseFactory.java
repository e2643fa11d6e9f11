/*
 * Supplies a LoggerRepository by calling the no-argument provide method on RepositoryModule, so
 * the module is the only dependency it holds. get() forwards to the static helper, which wraps the
 * module's result in Preconditions.checkNotNull. A null from the module throws
 * NullPointerException with the non-@Nullable message instead of reaching the consumer.
 */
package com.dordator.sanctuaryandroid.di.modules;

import com.dordator.sanctuaryandroid.business.repository.LoggerRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RepositoryModule_ProvideLoggerRepository$app_productionReleaseFactory
    implements Factory<LoggerRepository> {
  private final RepositoryModule module;

  public RepositoryModule_ProvideLoggerRepository$app_productionReleaseFactory(
      RepositoryModule module) {
    this.module = module;
  }

  @Override
  public LoggerRepository get() {
    // Each call invokes the module's method again; this class keeps no instance of its own.
    return provideLoggerRepository$app_productionRelease(module);
  }

  public static RepositoryModule_ProvideLoggerRepository$app_productionReleaseFactory create(
      RepositoryModule module) {
    return new RepositoryModule_ProvideLoggerRepository$app_productionReleaseFactory(module);
  }

  public static LoggerRepository provideLoggerRepository$app_productionRelease(
      RepositoryModule instance) {
    return Preconditions.checkNotNull(
        instance.provideLoggerRepository$app_productionRelease(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
