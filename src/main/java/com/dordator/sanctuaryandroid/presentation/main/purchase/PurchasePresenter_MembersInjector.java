/*
 * Fills the billing manager and user manager fields of a PurchasePresenter that already exists,
 * instead of passing them through its constructor. The constructor or create stores one provider
 * per dependency. Each injectMembers call then asks both providers for a value and writes each
 * value through a static one-field method, billing manager first.
 */
package com.dordator.sanctuaryandroid.presentation.main.purchase;

import com.dordator.sanctuaryandroid.business.manager.BillingManager;
import com.dordator.sanctuaryandroid.business.manager.UserManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PurchasePresenter_MembersInjector implements MembersInjector<PurchasePresenter> {
  /**
   * The provider is stored, not resolved, so each injectMembers call pulls its own value from it.
   */
  private final Provider<BillingManager> billingManagerProvider;

  private final Provider<UserManager> userManagerProvider;

  public PurchasePresenter_MembersInjector(Provider<BillingManager> billingManagerProvider,
      Provider<UserManager> userManagerProvider) {
    this.billingManagerProvider = billingManagerProvider;
    this.userManagerProvider = userManagerProvider;
  }

  public static MembersInjector<PurchasePresenter> create(
      Provider<BillingManager> billingManagerProvider, Provider<UserManager> userManagerProvider) {
    return new PurchasePresenter_MembersInjector(billingManagerProvider, userManagerProvider);
  }

  @Override
  public void injectMembers(PurchasePresenter instance) {
    injectBillingManager(instance, billingManagerProvider.get());
    injectUserManager(instance, userManagerProvider.get());
  }

  public static void injectBillingManager(PurchasePresenter instance,
      BillingManager billingManager) {
    // The value goes straight into the field, so the field must not be private, and a null
    // argument is stored as is.
    instance.billingManager = billingManager;
  }

  public static void injectUserManager(PurchasePresenter instance, UserManager userManager) {
    instance.userManager = userManager;
  }
}
