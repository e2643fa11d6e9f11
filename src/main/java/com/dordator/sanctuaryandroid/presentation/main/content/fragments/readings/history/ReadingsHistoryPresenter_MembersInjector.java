/*
 * Sets the single intercom manager field of a ReadingsHistoryPresenter after the presenter has
 * been built, as a dagger MembersInjector. The provider is kept from construction and asked again
 * on every injectMembers call. A second call can therefore replace the field with whatever get()
 * returns then.
 */
package com.dordator.sanctuaryandroid.presentation.main.content.fragments.readings.history;

import com.dordator.sanctuaryandroid.business.manager.IntercomManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ReadingsHistoryPresenter_MembersInjector implements MembersInjector<ReadingsHistoryPresenter> {
  private final Provider<IntercomManager> intercomManagerProvider;

  public ReadingsHistoryPresenter_MembersInjector(Provider<IntercomManager> intercomManagerProvider) {
    this.intercomManagerProvider = intercomManagerProvider;
  }

  public static MembersInjector<ReadingsHistoryPresenter> create(
      Provider<IntercomManager> intercomManagerProvider) {
    return new ReadingsHistoryPresenter_MembersInjector(intercomManagerProvider);
  }

  @Override
  public void injectMembers(ReadingsHistoryPresenter instance) {
    injectIntercomManager(instance, intercomManagerProvider.get());
  }

  public static void injectIntercomManager(ReadingsHistoryPresenter instance,
      IntercomManager intercomManager) {
    // Plain assignment with no null check; the field must be reachable from this package.
    instance.intercomManager = intercomManager;
  }
}
