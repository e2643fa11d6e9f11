/*
 * Fills two fields of a SignPresenter, loginManager and loggerManager, from two stored Providers.
 * injectMembers fetches the LoginManager first and the LoggerManager second, writing each through
 * its own static setter, which callers may also use directly.
 */
package com.dordator.sanctuaryandroid.presentation.main.login.fragments.sign;

import com.dordator.sanctuaryandroid.business.manager.LoginManager;
import com.dordator.sanctuaryandroid.business.manager.analytics.LoggerManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SignPresenter_MembersInjector implements MembersInjector<SignPresenter> {
  private final Provider<LoginManager> loginManagerProvider;

  private final Provider<LoggerManager> loggerManagerProvider;

  public SignPresenter_MembersInjector(Provider<LoginManager> loginManagerProvider,
      Provider<LoggerManager> loggerManagerProvider) {
    this.loginManagerProvider = loginManagerProvider;
    // Each provider is kept rather than its value, so every injectMembers call asks both providers
    // again.
    this.loggerManagerProvider = loggerManagerProvider;
  }

  public static MembersInjector<SignPresenter> create(Provider<LoginManager> loginManagerProvider,
      Provider<LoggerManager> loggerManagerProvider) {
    return new SignPresenter_MembersInjector(loginManagerProvider, loggerManagerProvider);
  }

  @Override
  public void injectMembers(SignPresenter instance) {
    // If the login provider throws, neither field changes; if only the logger provider throws,
    // loginManager is already set.
    injectLoginManager(instance, loginManagerProvider.get());
    injectLoggerManager(instance, loggerManagerProvider.get());
  }

  public static void injectLoginManager(SignPresenter instance, LoginManager loginManager) {
    instance.loginManager = loginManager;
  }

  public static void injectLoggerManager(SignPresenter instance, LoggerManager loggerManager) {
    instance.loggerManager = loggerManager;
  }
}
