/*
 * Fills the userManager field of a SettingsTabPresenter: injectMembers asks the stored Provider
 * for a UserManager and passes it to the static injectUserManager, which does the assignment.
 */
package com.dordator.sanctuaryandroid.presentation.main.content.fragments.settings.tab;

import com.dordator.sanctuaryandroid.business.manager.UserManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SettingsTabPresenter_MembersInjector implements MembersInjector<SettingsTabPresenter> {
  private final Provider<UserManager> userManagerProvider;

  public SettingsTabPresenter_MembersInjector(Provider<UserManager> userManagerProvider) {
    this.userManagerProvider = userManagerProvider;
  }

  public static MembersInjector<SettingsTabPresenter> create(Provider<UserManager> userManagerProvider) {
    return new SettingsTabPresenter_MembersInjector(userManagerProvider);
  }

  @Override
  public void injectMembers(SettingsTabPresenter instance) {
    // get() is called again on every injection, so a second call replaces the field with whatever
    // the provider returns then.
    injectUserManager(instance, userManagerProvider.get());
  }

  public static void injectUserManager(SettingsTabPresenter instance, UserManager userManager) {
    instance.userManager = userManager;
  }
}
