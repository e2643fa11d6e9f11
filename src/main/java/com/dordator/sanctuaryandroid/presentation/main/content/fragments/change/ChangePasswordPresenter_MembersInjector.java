/*
 * Assigns a UserManager taken from a Dagger Provider to the userManager field of an existing
 * ChangePasswordPresenter. The provider is stored at construction, and each injectMembers call
 * reads it once and passes the result to the static setter, which can also be used on its own.
 */
package com.dordator.sanctuaryandroid.presentation.main.content.fragments.change;

import com.dordator.sanctuaryandroid.business.manager.UserManager;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings("QualifierInjectionInspection")
public final class ChangePasswordPresenter_MembersInjector implements MembersInjector<ChangePasswordPresenter> {
  private final Provider<UserManager> userManagerProvider;

  public ChangePasswordPresenter_MembersInjector(Provider<UserManager> userManagerProvider) {
    this.userManagerProvider = userManagerProvider;
  }

  public static MembersInjector<ChangePasswordPresenter> create(
      Provider<UserManager> userManagerProvider) {
    return new ChangePasswordPresenter_MembersInjector(userManagerProvider);
  }

  @Override
  public void injectMembers(ChangePasswordPresenter instance) {
    injectUserManager(instance, userManagerProvider.get());
  }

  public static void injectUserManager(ChangePasswordPresenter instance, UserManager userManager) {
    instance.userManager = userManager;
  }
}
