/*
 * Wires five fields of an IntercomManager from javax.inject providers, following Dagger's
 * MembersInjector contract: three other managers, a repository and a client. The constructor and
 * create only keep the providers. injectMembers calls each get() once, in declaration order, and
 * assigns the result through a per-field static method that callers may also use on its own.
 */
package com.dordator.sanctuaryandroid.business.manager;

import com.dordator.sanctuaryandroid.business.networking.IntercomClient;
import com.dordator.sanctuaryandroid.business.repository.IntercomRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class IntercomManager_MembersInjector implements MembersInjector<IntercomManager> {
  private final Provider<RemoteConfigManager> remoteConfigManagerProvider;

  private final Provider<UserManager> userManagerProvider;

  private final Provider<NotificationManager> notificationManagerProvider;

  private final Provider<IntercomRepository> intercomRepositoryProvider;

  private final Provider<IntercomClient> intercomClientProvider;

  /**
   * Storing providers instead of values means the managers requested here need not exist yet when
   * the injector is built.
   */
  public IntercomManager_MembersInjector(
      Provider<RemoteConfigManager> remoteConfigManagerProvider,
      Provider<UserManager> userManagerProvider,
      Provider<NotificationManager> notificationManagerProvider,
      Provider<IntercomRepository> intercomRepositoryProvider,
      Provider<IntercomClient> intercomClientProvider) {
    this.remoteConfigManagerProvider = remoteConfigManagerProvider;
    this.userManagerProvider = userManagerProvider;
    this.notificationManagerProvider = notificationManagerProvider;
    this.intercomRepositoryProvider = intercomRepositoryProvider;
    this.intercomClientProvider = intercomClientProvider;
  }

  public static MembersInjector<IntercomManager> create(
      Provider<RemoteConfigManager> remoteConfigManagerProvider,
      Provider<UserManager> userManagerProvider,
      Provider<NotificationManager> notificationManagerProvider,
      Provider<IntercomRepository> intercomRepositoryProvider,
      Provider<IntercomClient> intercomClientProvider) {
    return new IntercomManager_MembersInjector(
        remoteConfigManagerProvider,
        userManagerProvider,
        notificationManagerProvider,
        intercomRepositoryProvider,
        intercomClientProvider);
  }

  /**
   * Each call to injectMembers queries all five providers again. Two injected instances may
   * therefore share dependencies or get separate ones, depending on the bindings. An exception
   * partway through leaves in place the fields set before it.
   */
  @Override
  public void injectMembers(IntercomManager instance) {
    injectRemoteConfigManager(instance, remoteConfigManagerProvider.get());
    injectUserManager(instance, userManagerProvider.get());
    injectNotificationManager(instance, notificationManagerProvider.get());
    injectIntercomRepository(instance, intercomRepositoryProvider.get());
    injectIntercomClient(instance, intercomClientProvider.get());
  }

  /**
   * Assigns without checks. A null manager is kept, and a null instance raises
   * NullPointerException.
   */
  public static void injectRemoteConfigManager(
      IntercomManager instance, RemoteConfigManager remoteConfigManager) {
    instance.remoteConfigManager = remoteConfigManager;
  }

  public static void injectUserManager(IntercomManager instance, UserManager userManager) {
    instance.userManager = userManager;
  }

  public static void injectNotificationManager(
      IntercomManager instance, NotificationManager notificationManager) {
    instance.notificationManager = notificationManager;
  }

  public static void injectIntercomRepository(
      IntercomManager instance, IntercomRepository intercomRepository) {
    instance.intercomRepository = intercomRepository;
  }

  /**
   * This is the last field injectMembers writes, so it is still unset if any earlier provider
   * threw.
   */
  public static void injectIntercomClient(
      IntercomManager instance, IntercomClient intercomClient) {
    instance.intercomClient = intercomClient;
  }
}
