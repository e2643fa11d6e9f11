/*
 * Supplies an IntercomManager and a BillingManager to an existing ReadingsAvailablePresenter. Both
 * providers are captured in final fields at construction. injectMembers resolves them in that
 * order, Intercom then billing, and assigns each through its own static setter. The presenter must
 * already exist: this type never constructs it, it only fills the fields.
 */
package com.dordator.sanctuaryandroid.presentation.main.content.fragments.readings.available;

import com.dordator.sanctuaryandroid.business.manager.BillingManager;
import com.dordator.sanctuaryandroid.business.manager.IntercomManager;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings("QualifierInjectionInspection")
public final class ReadingsAvailablePresenter_MembersInjector implements MembersInjector<ReadingsAvailablePresenter> {
  private final Provider<IntercomManager> intercomManagerProvider;

  private final Provider<BillingManager> billingManagerProvider;

  public ReadingsAvailablePresenter_MembersInjector(
      Provider<IntercomManager> intercomManagerProvider,
      Provider<BillingManager> billingManagerProvider) {
    this.intercomManagerProvider = intercomManagerProvider;
    this.billingManagerProvider = billingManagerProvider;
  }

  public static MembersInjector<ReadingsAvailablePresenter> create(
      Provider<IntercomManager> intercomManagerProvider,
      Provider<BillingManager> billingManagerProvider) {
    return new ReadingsAvailablePresenter_MembersInjector(intercomManagerProvider, billingManagerProvider);
  }

  @Override
  public void injectMembers(ReadingsAvailablePresenter instance) {
    // If the Intercom provider throws, the billing provider is never asked and neither field
    // changes, because each assignment happens only after its get() returns.
    injectIntercomManager(instance, intercomManagerProvider.get());
    injectBillingManager(instance, billingManagerProvider.get());
  }

  public static void injectIntercomManager(ReadingsAvailablePresenter instance,
      IntercomManager intercomManager) {
    instance.intercomManager = intercomManager;
  }

  public static void injectBillingManager(ReadingsAvailablePresenter instance,
      BillingManager billingManager) {
    instance.billingManager = billingManager;
  }
}
