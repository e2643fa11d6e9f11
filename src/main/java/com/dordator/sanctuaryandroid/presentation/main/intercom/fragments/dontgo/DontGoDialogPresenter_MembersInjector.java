/*
 * Supplies a DontGoDialogPresenter with its IntercomManager: the Provider passed to create or the
 * constructor is kept, and each injectMembers call takes one manager from it and stores it via
 * injectIntercomManager.
 */
package com.dordator.sanctuaryandroid.presentation.main.intercom.fragments.dontgo;

import com.dordator.sanctuaryandroid.business.manager.IntercomManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DontGoDialogPresenter_MembersInjector implements MembersInjector<DontGoDialogPresenter> {
  private final Provider<IntercomManager> intercomManagerProvider;

  public DontGoDialogPresenter_MembersInjector(Provider<IntercomManager> intercomManagerProvider) {
    // The provider is not checked here, so a null one only fails later, when injectMembers calls
    // get().
    this.intercomManagerProvider = intercomManagerProvider;
  }

  public static MembersInjector<DontGoDialogPresenter> create(
      Provider<IntercomManager> intercomManagerProvider) {
    return new DontGoDialogPresenter_MembersInjector(intercomManagerProvider);
  }

  @Override
  public void injectMembers(DontGoDialogPresenter instance) {
    injectIntercomManager(instance, intercomManagerProvider.get());
  }

  public static void injectIntercomManager(DontGoDialogPresenter instance,
      IntercomManager intercomManager) {
    instance.intercomManager = intercomManager;
  }
}
