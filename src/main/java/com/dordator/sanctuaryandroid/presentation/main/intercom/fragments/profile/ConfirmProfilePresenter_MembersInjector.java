/*
 * Gives a ConfirmProfilePresenter its IntercomManager: create just wraps the Provider in a new
 * injector, and injectMembers fetches a manager from it and hands it to the static setter.
 */
package com.dordator.sanctuaryandroid.presentation.main.intercom.fragments.profile;

import com.dordator.sanctuaryandroid.business.manager.IntercomManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ConfirmProfilePresenter_MembersInjector implements MembersInjector<ConfirmProfilePresenter> {
  private final Provider<IntercomManager> intercomManagerProvider;

  public ConfirmProfilePresenter_MembersInjector(
      Provider<IntercomManager> intercomManagerProvider) {
    this.intercomManagerProvider = intercomManagerProvider;
  }

  public static MembersInjector<ConfirmProfilePresenter> create(
      Provider<IntercomManager> intercomManagerProvider) {
    return new ConfirmProfilePresenter_MembersInjector(intercomManagerProvider);
  }

  @Override
  public void injectMembers(ConfirmProfilePresenter instance) {
    injectIntercomManager(instance, intercomManagerProvider.get());
  }

  /**
   * Usable on its own, for example when a caller already has an IntercomManager and wants to set
   * the field without a Provider; any earlier value is overwritten.
   */
  public static void injectIntercomManager(ConfirmProfilePresenter instance,
      IntercomManager intercomManager) {
    instance.intercomManager = intercomManager;
  }
}
