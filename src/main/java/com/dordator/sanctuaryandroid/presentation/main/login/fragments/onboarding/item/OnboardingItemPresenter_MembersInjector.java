/*
 * Gives an OnboardingItemPresenter its UserManager: injectMembers draws one from the stored
 * Provider and hands it to injectUserManager, which assigns the field.
 */
package com.dordator.sanctuaryandroid.presentation.main.login.fragments.onboarding.item;

import com.dordator.sanctuaryandroid.business.manager.UserManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class OnboardingItemPresenter_MembersInjector implements MembersInjector<OnboardingItemPresenter> {
  private final Provider<UserManager> userManagerProvider;

  public OnboardingItemPresenter_MembersInjector(Provider<UserManager> userManagerProvider) {
    this.userManagerProvider = userManagerProvider;
  }

  public static MembersInjector<OnboardingItemPresenter> create(
      Provider<UserManager> userManagerProvider) {
    return new OnboardingItemPresenter_MembersInjector(userManagerProvider);
  }

  @Override
  public void injectMembers(OnboardingItemPresenter instance) {
    // Each call draws a value from the provider again; whether it is the same UserManager every
    // time depends on how that provider is bound.
    injectUserManager(instance, userManagerProvider.get());
  }

  public static void injectUserManager(OnboardingItemPresenter instance,
      UserManager userManager) {
    instance.userManager = userManager;
  }
}
