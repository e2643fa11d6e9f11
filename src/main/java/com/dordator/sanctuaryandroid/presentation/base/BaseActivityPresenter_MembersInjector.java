/*
 * Fills the billingManager and userManager fields of an existing BaseActivityPresenter from two
 * Providers. injectMembers() reads each Provider once per call and writes the fields in a fixed
 * order, billing first and then user. Each static inject method does a single assignment and can
 * be called on its own. The presenter must already exist, since the fields are assigned directly
 * rather than passed to a constructor.
 */
package com.dordator.sanctuaryandroid.presentation.base;

import com.dordator.sanctuaryandroid.business.manager.BillingManager;
import com.dordator.sanctuaryandroid.business.manager.UserManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseActivityPresenter_MembersInjector
    implements MembersInjector<BaseActivityPresenter> {
  private final Provider<BillingManager> billingManagerProvider;

  private final Provider<UserManager> userManagerProvider;

  public BaseActivityPresenter_MembersInjector(
      Provider<BillingManager> billingManagerProvider, Provider<UserManager> userManagerProvider) {
    this.billingManagerProvider = billingManagerProvider;
    this.userManagerProvider = userManagerProvider;
  }

  public static MembersInjector<BaseActivityPresenter> create(
      Provider<BillingManager> billingManagerProvider, Provider<UserManager> userManagerProvider) {
    return new BaseActivityPresenter_MembersInjector(billingManagerProvider, userManagerProvider);
  }

  @Override
  public void injectMembers(BaseActivityPresenter instance) {
    // Each call takes fresh values from the providers, so injecting the same presenter twice
    // overwrites both fields with whatever the providers return the second time.
    injectBillingManager(instance, billingManagerProvider.get());
    injectUserManager(instance, userManagerProvider.get());
  }

  public static void injectBillingManager(
      BaseActivityPresenter instance, BillingManager billingManager) {
    instance.billingManager = billingManager;
  }

  public static void injectUserManager(BaseActivityPresenter instance, UserManager userManager) {
    instance.userManager = userManager;
  }
}
