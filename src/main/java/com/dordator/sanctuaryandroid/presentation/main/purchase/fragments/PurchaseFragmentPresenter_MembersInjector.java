/*
 * Sets the billing, remote config and user manager fields of a PurchaseFragmentPresenter that has
 * already been built. The three providers given to create are kept until injection. injectMembers
 * resolves them in that order and hands each value to a static method that writes one field. Those
 * static methods can also be called alone to set or replace a single dependency.
 */
package com.dordator.sanctuaryandroid.presentation.main.purchase.fragments;

import com.dordator.sanctuaryandroid.business.manager.BillingManager;
import com.dordator.sanctuaryandroid.business.manager.RemoteConfigManager;
import com.dordator.sanctuaryandroid.business.manager.UserManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PurchaseFragmentPresenter_MembersInjector implements MembersInjector<PurchaseFragmentPresenter> {
  private final Provider<BillingManager> billingManagerProvider;

  /**
   * Like the other two providers, this one is stored unresolved, so a null here only fails once
   * injectMembers calls get.
   */
  private final Provider<RemoteConfigManager> remoteConfigManagerProvider;

  private final Provider<UserManager> userManagerProvider;

  public PurchaseFragmentPresenter_MembersInjector(Provider<BillingManager> billingManagerProvider,
      Provider<RemoteConfigManager> remoteConfigManagerProvider,
      Provider<UserManager> userManagerProvider) {
    this.billingManagerProvider = billingManagerProvider;
    this.remoteConfigManagerProvider = remoteConfigManagerProvider;
    this.userManagerProvider = userManagerProvider;
  }

  public static MembersInjector<PurchaseFragmentPresenter> create(
      Provider<BillingManager> billingManagerProvider,
      Provider<RemoteConfigManager> remoteConfigManagerProvider,
      Provider<UserManager> userManagerProvider) {
    return new PurchaseFragmentPresenter_MembersInjector(billingManagerProvider, remoteConfigManagerProvider, userManagerProvider);
  }

  @Override
  public void injectMembers(PurchaseFragmentPresenter instance) {
    // If a provider throws, the sequence stops there. Earlier fields keep their new values and
    // later ones, such as userManager, stay unset.
    injectBillingManager(instance, billingManagerProvider.get());
    injectRemoteConfigManager(instance, remoteConfigManagerProvider.get());
    injectUserManager(instance, userManagerProvider.get());
  }

  public static void injectBillingManager(PurchaseFragmentPresenter instance,
      BillingManager billingManager) {
    instance.billingManager = billingManager;
  }

  public static void injectRemoteConfigManager(PurchaseFragmentPresenter instance,
      RemoteConfigManager remoteConfigManager) {
    instance.remoteConfigManager = remoteConfigManager;
  }

  public static void injectUserManager(PurchaseFragmentPresenter instance,
      UserManager userManager) {
    instance.userManager = userManager;
  }
}
