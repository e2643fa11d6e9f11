/*
 * Populates the userManager, loggerManager and remoteConfigManager fields of an existing
 * MonthlyForecastPresenter. Providers arrive through the constructor or create in that order and
 * are held in final fields. Each injectMembers call reads every provider once and passes the value
 * to its static setter: user first, then logger, then remote config. The setters do not depend on
 * one another, so each can be used alone.
 */
package com.dordator.sanctuaryandroid.presentation.main.content.fragments.monthlyforecast;

import com.dordator.sanctuaryandroid.business.manager.RemoteConfigManager;
import com.dordator.sanctuaryandroid.business.manager.UserManager;
import com.dordator.sanctuaryandroid.business.manager.analytics.LoggerManager;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings("QualifierInjectionInspection")
public final class MonthlyForecastPresenter_MembersInjector implements MembersInjector<MonthlyForecastPresenter> {
  private final Provider<UserManager> userManagerProvider;

  private final Provider<LoggerManager> loggerManagerProvider;

  private final Provider<RemoteConfigManager> remoteConfigManagerProvider;

  public MonthlyForecastPresenter_MembersInjector(Provider<UserManager> userManagerProvider,
      Provider<LoggerManager> loggerManagerProvider,
      Provider<RemoteConfigManager> remoteConfigManagerProvider) {
    this.userManagerProvider = userManagerProvider;
    this.loggerManagerProvider = loggerManagerProvider;
    this.remoteConfigManagerProvider = remoteConfigManagerProvider;
  }

  public static MembersInjector<MonthlyForecastPresenter> create(
      Provider<UserManager> userManagerProvider,
      Provider<LoggerManager> loggerManagerProvider,
      Provider<RemoteConfigManager> remoteConfigManagerProvider) {
    return new MonthlyForecastPresenter_MembersInjector(userManagerProvider, loggerManagerProvider, remoteConfigManagerProvider);
  }

  @Override
  public void injectMembers(MonthlyForecastPresenter instance) {
    injectUserManager(instance, userManagerProvider.get());
    injectLoggerManager(instance, loggerManagerProvider.get());
    injectRemoteConfigManager(instance, remoteConfigManagerProvider.get());
  }

  public static void injectUserManager(MonthlyForecastPresenter instance, UserManager userManager) {
    instance.userManager = userManager;
  }

  public static void injectLoggerManager(MonthlyForecastPresenter instance,
      LoggerManager loggerManager) {
    instance.loggerManager = loggerManager;
  }

  /**
   * The static form lets a caller set only the remote config manager and leaves the other two
   * fields untouched.
   */
  public static void injectRemoteConfigManager(MonthlyForecastPresenter instance,
      RemoteConfigManager remoteConfigManager) {
    instance.remoteConfigManager = remoteConfigManager;
  }
}
