/*
 * Sets the loginManager field of a LoginPresenter, taking a LoginManager from the held Provider in
 * injectMembers and assigning it through the static injectLoginManager.
 */
package com.dordator.sanctuaryandroid.presentation.main.login;

import com.dordator.sanctuaryandroid.business.manager.LoginManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LoginPresenter_MembersInjector implements MembersInjector<LoginPresenter> {
  private final Provider<LoginManager> loginManagerProvider;

  public LoginPresenter_MembersInjector(Provider<LoginManager> loginManagerProvider) {
    this.loginManagerProvider = loginManagerProvider;
  }

  public static MembersInjector<LoginPresenter> create(
      Provider<LoginManager> loginManagerProvider) {
    return new LoginPresenter_MembersInjector(loginManagerProvider);
  }

  @Override
  public void injectMembers(LoginPresenter instance) {
    injectLoginManager(instance, loginManagerProvider.get());
  }

  public static void injectLoginManager(LoginPresenter instance, LoginManager loginManager) {
    // The assignment needs loginManager to be visible in this package, so making that field
    // private would break this line.
    instance.loginManager = loginManager;
  }
}
