/*
 * Gives an existing ReturnToReadingPresenter its intercom manager, as a dagger MembersInjector.
 * The provider is stored by the constructor or the create factory. The actual lookup waits until
 * injectMembers runs, which routes the value through the static helper below.
 */
package com.dordator.sanctuaryandroid.presentation.main.content.fragments.readings.onboarding.resume;

import com.dordator.sanctuaryandroid.business.manager.IntercomManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ReturnToReadingPresenter_MembersInjector implements MembersInjector<ReturnToReadingPresenter> {
  private final Provider<IntercomManager> intercomManagerProvider;

  public ReturnToReadingPresenter_MembersInjector(
      Provider<IntercomManager> intercomManagerProvider) {
    this.intercomManagerProvider = intercomManagerProvider;
  }

  public static MembersInjector<ReturnToReadingPresenter> create(
      Provider<IntercomManager> intercomManagerProvider) {
    return new ReturnToReadingPresenter_MembersInjector(intercomManagerProvider);
  }

  @Override
  public void injectMembers(ReturnToReadingPresenter instance) {
    // get() runs on every call rather than once at construction, so the stored value is whatever
    // the provider yields at that moment.
    injectIntercomManager(instance, intercomManagerProvider.get());
  }

  public static void injectIntercomManager(ReturnToReadingPresenter instance,
      IntercomManager intercomManager) {
    instance.intercomManager = intercomManager;
  }
}
