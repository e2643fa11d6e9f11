/*
 * Gives a MixpanelManager its user, billing and notification managers and the common repository,
 * four dependencies in all. create stores one provider per dependency. injectMembers fetches a
 * value from each provider and passes it to a static helper that assigns the field on the
 * instance. UserManager's injector also requests a MixpanelManager, so the two objects point at
 * each other, and this class sets only its own side of that link.
 */
package com.dordator.sanctuaryandroid.business.manager.analytics;

import com.dordator.sanctuaryandroid.business.manager.BillingManager;
import com.dordator.sanctuaryandroid.business.manager.NotificationManager;
import com.dordator.sanctuaryandroid.business.manager.UserManager;
import com.dordator.sanctuaryandroid.business.repository.CommonRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MixpanelManager_MembersInjector implements MembersInjector<MixpanelManager> {
  private final Provider<UserManager> userManagerProvider;

  private final Provider<BillingManager> billingManagerProvider;

  private final Provider<NotificationManager> notificationManagerProvider;

  private final Provider<CommonRepository> commonRepositoryProvider;

  public MixpanelManager_MembersInjector(Provider<UserManager> userManagerProvider,
      Provider<BillingManager> billingManagerProvider,
      Provider<NotificationManager> notificationManagerProvider,
      Provider<CommonRepository> commonRepositoryProvider) {
    this.userManagerProvider = userManagerProvider;
    this.billingManagerProvider = billingManagerProvider;
    this.notificationManagerProvider = notificationManagerProvider;
    this.commonRepositoryProvider = commonRepositoryProvider;
  }

  public static MembersInjector<MixpanelManager> create(Provider<UserManager> userManagerProvider,
      Provider<BillingManager> billingManagerProvider,
      Provider<NotificationManager> notificationManagerProvider,
      Provider<CommonRepository> commonRepositoryProvider) {
    return new MixpanelManager_MembersInjector(userManagerProvider, billingManagerProvider, notificationManagerProvider, commonRepositoryProvider);
  }

  @Override
  public void injectMembers(MixpanelManager instance) {
    // Values are fetched in field order: user, billing, notification, then repository. An
    // exception from any get stops the sequence, leaving the earlier fields already assigned.
    injectUserManager(instance, userManagerProvider.get());
    injectBillingManager(instance, billingManagerProvider.get());
    injectNotificationManager(instance, notificationManagerProvider.get());
    injectCommonRepository(instance, commonRepositoryProvider.get());
  }

  /**
   * These are direct field writes from another class, so the four matching fields on
   * MixpanelManager cannot be private.
   */
  public static void injectUserManager(MixpanelManager instance, UserManager userManager) {
    instance.userManager = userManager;
  }

  public static void injectBillingManager(MixpanelManager instance, BillingManager billingManager) {
    instance.billingManager = billingManager;
  }

  public static void injectNotificationManager(MixpanelManager instance,
      NotificationManager notificationManager) {
    instance.notificationManager = notificationManager;
  }

  public static void injectCommonRepository(MixpanelManager instance,
      CommonRepository commonRepository) {
    instance.commonRepository = commonRepository;
  }
}
