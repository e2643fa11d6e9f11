/*
 * Assigns a UserManager from a stored Dagger Provider to the userManager field of an existing
 * ProfileEditableDataPresenter. injectMembers reads the provider once per call and delegates to
 * the static setter, which can also be called directly.
 */
package com.dordator.sanctuaryandroid.presentation.main.content.fragments.profile;

import com.dordator.sanctuaryandroid.business.manager.UserManager;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings("QualifierInjectionInspection")
public final class ProfileEditableDataPresenter_MembersInjector implements MembersInjector<ProfileEditableDataPresenter> {
  private final Provider<UserManager> userManagerProvider;

  public ProfileEditableDataPresenter_MembersInjector(Provider<UserManager> userManagerProvider) {
    this.userManagerProvider = userManagerProvider;
  }

  public static MembersInjector<ProfileEditableDataPresenter> create(
      Provider<UserManager> userManagerProvider) {
    return new ProfileEditableDataPresenter_MembersInjector(userManagerProvider);
  }

  @Override
  public void injectMembers(ProfileEditableDataPresenter instance) {
    // Each call asks the provider again, so re-injecting replaces the current manager with
    // whatever get() returns now.
    injectUserManager(instance, userManagerProvider.get());
  }

  public static void injectUserManager(ProfileEditableDataPresenter instance,
      UserManager userManager) {
    instance.userManager = userManager;
  }
}
