/*
 * Puts an intercom manager and a billing manager into an existing ReadingsTabPresenter, as a
 * dagger MembersInjector. The constructor only stores the two providers. injectMembers later pulls
 * one value from each and writes it through a static helper, and each helper can also be called
 * alone to set just that field.
 */
package com.dordator.sanctuaryandroid.presentation.main.content.fragments.readings.tab;

import com.dordator.sanctuaryandroid.business.manager.BillingManager;
import com.dordator.sanctuaryandroid.business.manager.IntercomManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ReadingsTabPresenter_MembersInjector implements MembersInjector<ReadingsTabPresenter> {
  private final Provider<IntercomManager> intercomManagerProvider;

  private final Provider<BillingManager> billingManagerProvider;

  public ReadingsTabPresenter_MembersInjector(Provider<IntercomManager> intercomManagerProvider,
      Provider<BillingManager> billingManagerProvider) {
    this.intercomManagerProvider = intercomManagerProvider;
    this.billingManagerProvider = billingManagerProvider;
  }

  public static MembersInjector<ReadingsTabPresenter> create(
      Provider<IntercomManager> intercomManagerProvider,
      Provider<BillingManager> billingManagerProvider) {
    return new ReadingsTabPresenter_MembersInjector(intercomManagerProvider, billingManagerProvider);
  }

  @Override
  public void injectMembers(ReadingsTabPresenter instance) {
    // Intercom is fetched and assigned before billing. If billingManagerProvider.get() throws, the
    // intercom field has already been replaced.
    injectIntercomManager(instance, intercomManagerProvider.get());
    injectBillingManager(instance, billingManagerProvider.get());
  }

  public static void injectIntercomManager(ReadingsTabPresenter instance,
      IntercomManager intercomManager) {
    instance.intercomManager = intercomManager;
  }

  public static void injectBillingManager(ReadingsTabPresenter instance,
      BillingManager billingManager) {
    // Plain assignment with no null check; the field must not be private for this write to
    // compile.
    instance.billingManager = billingManager;
  }
}
