/*
 * Sets the loginManager field of a ResetPresenter from a Provider of LoginManager, which create
 * and the constructor store and injectMembers reads once per call.
 */
package com.dordator.sanctuaryandroid.presentation.main.login.fragments.reset;

import com.dordator.sanctuaryandroid.business.manager.LoginManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ResetPresenter_MembersInjector implements MembersInjector<ResetPresenter> {
  private final Provider<LoginManager> loginManagerProvider;

  public ResetPresenter_MembersInjector(Provider<LoginManager> loginManagerProvider) {
    this.loginManagerProvider = loginManagerProvider;
  }

  public static MembersInjector<ResetPresenter> create(
      Provider<LoginManager> loginManagerProvider) {
    return new ResetPresenter_MembersInjector(loginManagerProvider);
  }

  @Override
  public void injectMembers(ResetPresenter instance) {
    injectLoginManager(instance, loginManagerProvider.get());
  }

  public static void injectLoginManager(ResetPresenter instance, LoginManager loginManager) {
    // Callable without a Provider, for example to set a specific LoginManager; a null manager is
    // stored as is, without any check.
    instance.loginManager = loginManager;
  }
}
