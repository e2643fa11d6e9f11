/*
 * Returns the NotificationManager that ManagerModule builds, with a null check between the module
 * and the requester.
 */
package com.dordator.sanctuaryandroid.di.modules;

import com.dordator.sanctuaryandroid.business.manager.NotificationManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ManagerModule_ProvideNotificationManager$app_productionReleaseFactory implements Factory<NotificationManager> {
  private final ManagerModule module;

  public ManagerModule_ProvideNotificationManager$app_productionReleaseFactory(ManagerModule module) {
    this.module = module;
  }

  @Override
  public NotificationManager get() {
    // The instance method and the static variant both end in the same module call, so changes to
    // null handling belong in the static method.
    return provideNotificationManager$app_productionRelease(module);
  }

  public static ManagerModule_ProvideNotificationManager$app_productionReleaseFactory create(ManagerModule module) {
    return new ManagerModule_ProvideNotificationManager$app_productionReleaseFactory(module);
  }

  public static NotificationManager provideNotificationManager$app_productionRelease(ManagerModule module) {
    // A null result becomes a NullPointerException carrying this message.
    return Preconditions.checkNotNull(
        module.provideNotificationManager$app_productionRelease(), 
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
