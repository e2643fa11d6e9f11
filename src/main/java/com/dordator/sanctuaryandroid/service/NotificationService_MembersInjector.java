/*
 * Sets the notification manager and user manager fields of an existing NotificationService. The
 * two providers passed to create are stored. injectMembers resolves them, notification manager
 * first and then user manager, and writes each through a static one-field method.
 */
package com.dordator.sanctuaryandroid.service;

import com.dordator.sanctuaryandroid.business.manager.NotificationManager;
import com.dordator.sanctuaryandroid.business.manager.UserManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NotificationService_MembersInjector implements MembersInjector<NotificationService> {
  private final Provider<NotificationManager> notificationManagerProvider;

  private final Provider<UserManager> userManagerProvider;

  public NotificationService_MembersInjector(
      Provider<NotificationManager> notificationManagerProvider,
      Provider<UserManager> userManagerProvider) {
    this.notificationManagerProvider = notificationManagerProvider;
    this.userManagerProvider = userManagerProvider;
  }

  public static MembersInjector<NotificationService> create(
      Provider<NotificationManager> notificationManagerProvider,
      Provider<UserManager> userManagerProvider) {
    return new NotificationService_MembersInjector(notificationManagerProvider, userManagerProvider);
  }

  @Override
  public void injectMembers(NotificationService instance) {
    // get is called on every injection, so a service injected twice may receive different objects
    // unless the providers return a shared instance.
    injectNotificationManager(instance, notificationManagerProvider.get());
    injectUserManager(instance, userManagerProvider.get());
  }

  public static void injectNotificationManager(NotificationService instance,
      NotificationManager notificationManager) {
    instance.notificationManager = notificationManager;
  }

  /**
   * This is a plain assignment with no null check, so the field must be non-private and in this
   * package for it to compile.
   */
  public static void injectUserManager(NotificationService instance, UserManager userManager) {
    instance.userManager = userManager;
  }
}
