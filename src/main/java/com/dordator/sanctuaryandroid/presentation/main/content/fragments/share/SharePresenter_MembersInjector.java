/*
 * Fills the userManager field of a SharePresenter by taking a UserManager from the stored Provider
 * in injectMembers and writing it through the static injectUserManager.
 */
package com.dordator.sanctuaryandroid.presentation.main.content.fragments.share;

import com.dordator.sanctuaryandroid.business.manager.UserManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SharePresenter_MembersInjector implements MembersInjector<SharePresenter> {
  private final Provider<UserManager> userManagerProvider;

  public SharePresenter_MembersInjector(Provider<UserManager> userManagerProvider) {
    this.userManagerProvider = userManagerProvider;
  }

  public static MembersInjector<SharePresenter> create(Provider<UserManager> userManagerProvider) {
    return new SharePresenter_MembersInjector(userManagerProvider);
  }

  @Override
  public void injectMembers(SharePresenter instance) {
    injectUserManager(instance, userManagerProvider.get());
  }

  public static void injectUserManager(SharePresenter instance, UserManager userManager) {
    // Direct assignment needs the field to be non-private in this package, and a null instance
    // throws NullPointerException here.
    instance.userManager = userManager;
  }
}
