/*
 * Wires a NotificationManager, a UserManager and a LoggerManager into an existing
 * PayloadPresenter. The injector holds one provider per dependency from construction.
 * injectMembers resolves them in the order notification, user, logger and passes each result to a
 * static setter that writes the presenter's field. The setters are public, so a caller with
 * ready-made instances can assign fields without any provider.
 */
package com.dordator.sanctuaryandroid.presentation.main.content.fragments.payload;

import com.dordator.sanctuaryandroid.business.manager.NotificationManager;
import com.dordator.sanctuaryandroid.business.manager.UserManager;
import com.dordator.sanctuaryandroid.business.manager.analytics.LoggerManager;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings("QualifierInjectionInspection")
public final class PayloadPresenter_MembersInjector implements MembersInjector<PayloadPresenter> {
  private final Provider<NotificationManager> notificationManagerProvider;

  private final Provider<UserManager> userManagerProvider;

  private final Provider<LoggerManager> loggerManagerProvider;

  public PayloadPresenter_MembersInjector(
      Provider<NotificationManager> notificationManagerProvider,
      Provider<UserManager> userManagerProvider, Provider<LoggerManager> loggerManagerProvider) {
    this.notificationManagerProvider = notificationManagerProvider;
    this.userManagerProvider = userManagerProvider;
    this.loggerManagerProvider = loggerManagerProvider;
  }

  /**
   * Arguments match the constructor's order. The three provider types differ, so passing them in a
   * swapped order does not compile.
   */
  public static MembersInjector<PayloadPresenter> create(
      Provider<NotificationManager> notificationManagerProvider,
      Provider<UserManager> userManagerProvider, Provider<LoggerManager> loggerManagerProvider) {
    return new PayloadPresenter_MembersInjector(notificationManagerProvider, userManagerProvider, loggerManagerProvider);
  }

  @Override
  public void injectMembers(PayloadPresenter instance) {
    injectNotificationManager(instance, notificationManagerProvider.get());
    injectUserManager(instance, userManagerProvider.get());
    injectLoggerManager(instance, loggerManagerProvider.get());
  }

  public static void injectNotificationManager(PayloadPresenter instance,
      NotificationManager notificationManager) {
    instance.notificationManager = notificationManager;
  }

  public static void injectUserManager(PayloadPresenter instance, UserManager userManager) {
    instance.userManager = userManager;
  }

  public static void injectLoggerManager(PayloadPresenter instance, LoggerManager loggerManager) {
    instance.loggerManager = loggerManager;
  }
}
