/*
 * Fills three manager fields of a ReadingsChatPresenter that already exists, acting as a dagger
 * MembersInjector for that type. The three providers are captured at construction without being
 * queried. Each injectMembers call asks every provider for a value and passes it to a static
 * helper that writes one field. The static helpers can also be called on their own to set a single
 * field, for example from a test.
 */
package com.dordator.sanctuaryandroid.presentation.main.content.fragments.readings.chat;

import com.dordator.sanctuaryandroid.business.manager.IntercomManager;
import com.dordator.sanctuaryandroid.business.manager.NotificationManager;
import com.dordator.sanctuaryandroid.business.manager.analytics.LoggerManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ReadingsChatPresenter_MembersInjector implements MembersInjector<ReadingsChatPresenter> {
  private final Provider<IntercomManager> intercomManagerProvider;

  private final Provider<NotificationManager> notificationManagerProvider;

  private final Provider<LoggerManager> loggerManagerProvider;

  public ReadingsChatPresenter_MembersInjector(Provider<IntercomManager> intercomManagerProvider,
      Provider<NotificationManager> notificationManagerProvider,
      Provider<LoggerManager> loggerManagerProvider) {
    this.intercomManagerProvider = intercomManagerProvider;
    this.notificationManagerProvider = notificationManagerProvider;
    this.loggerManagerProvider = loggerManagerProvider;
  }

  public static MembersInjector<ReadingsChatPresenter> create(
      Provider<IntercomManager> intercomManagerProvider,
      Provider<NotificationManager> notificationManagerProvider,
      Provider<LoggerManager> loggerManagerProvider) {
    return new ReadingsChatPresenter_MembersInjector(intercomManagerProvider, notificationManagerProvider, loggerManagerProvider);
  }

  @Override
  public void injectMembers(ReadingsChatPresenter instance) {
    // Providers are queried in the order intercom, notification, logger. If one get() throws, the
    // fields before it are already set and the rest keep their previous values, so the presenter
    // is left partly injected.
    injectIntercomManager(instance, intercomManagerProvider.get());
    injectNotificationManager(instance, notificationManagerProvider.get());
    injectLoggerManager(instance, loggerManagerProvider.get());
  }

  public static void injectIntercomManager(ReadingsChatPresenter instance,
      IntercomManager intercomManager) {
    // This is a direct field write, so the presenter field must not be private. There is no null
    // check: whatever the provider returned is stored as is.
    instance.intercomManager = intercomManager;
  }

  public static void injectNotificationManager(ReadingsChatPresenter instance,
      NotificationManager notificationManager) {
    instance.notificationManager = notificationManager;
  }

  public static void injectLoggerManager(ReadingsChatPresenter instance,
      LoggerManager loggerManager) {
    instance.loggerManager = loggerManager;
  }
}
