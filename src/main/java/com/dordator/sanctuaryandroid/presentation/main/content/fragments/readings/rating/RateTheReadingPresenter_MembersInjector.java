/*
 * Supplies an intercom manager and a user manager to an existing RateTheReadingPresenter, as a
 * dagger MembersInjector. Unlike a direct field write, both values go through the presenter's own
 * setter methods. Anything those setters do therefore runs during injection, in the order set by
 * injectMembers.
 */
package com.dordator.sanctuaryandroid.presentation.main.content.fragments.readings.rating;

import com.dordator.sanctuaryandroid.business.manager.IntercomManager;
import com.dordator.sanctuaryandroid.business.manager.UserManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RateTheReadingPresenter_MembersInjector implements MembersInjector<RateTheReadingPresenter> {
  private final Provider<IntercomManager> intercomManagerProvider;

  private final Provider<UserManager> userManagerProvider;

  public RateTheReadingPresenter_MembersInjector(Provider<IntercomManager> intercomManagerProvider,
      Provider<UserManager> userManagerProvider) {
    this.intercomManagerProvider = intercomManagerProvider;
    this.userManagerProvider = userManagerProvider;
  }

  public static MembersInjector<RateTheReadingPresenter> create(
      Provider<IntercomManager> intercomManagerProvider,
      Provider<UserManager> userManagerProvider) {
    return new RateTheReadingPresenter_MembersInjector(intercomManagerProvider, userManagerProvider);
  }

  @Override
  public void injectMembers(RateTheReadingPresenter instance) {
    // Intercom is set before user. If a setter used the other manager, the user manager would not
    // yet be updated at this point.
    injectSetIntercomManager(instance, intercomManagerProvider.get());
    injectSetUserManager(instance, userManagerProvider.get());
  }

  public static void injectSetIntercomManager(RateTheReadingPresenter instance,
      IntercomManager intercomManager) {
    // Static, so a caller can set one dependency without building an injector; it still passes
    // through the setter.
    instance.setIntercomManager(intercomManager);
  }

  public static void injectSetUserManager(RateTheReadingPresenter instance,
      UserManager userManager) {
    instance.setUserManager(userManager);
  }
}
