/*
 * Fills the CommonManager and LoggerManager fields of an ApiClient that already exists, so the
 * client gets both managers without taking them in a constructor. The two providers are kept from
 * construction. injectMembers draws one value from each provider and passes it to a public static
 * setter, and other code may also call those setters directly.
 */
package com.dordator.sanctuaryandroid.business.networking;

import com.dordator.sanctuaryandroid.business.manager.CommonManager;
import com.dordator.sanctuaryandroid.business.manager.analytics.LoggerManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ApiClient_MembersInjector implements MembersInjector<ApiClient> {
  private final Provider<CommonManager> commonManagerProvider;

  private final Provider<LoggerManager> loggerManagerProvider;

  public ApiClient_MembersInjector(Provider<CommonManager> commonManagerProvider, 
      Provider<LoggerManager> loggerManagerProvider) {
    this.commonManagerProvider = commonManagerProvider;
    this.loggerManagerProvider = loggerManagerProvider;
  }

  public static MembersInjector<ApiClient> create(Provider<CommonManager> commonManagerProvider,
      Provider<LoggerManager> loggerManagerProvider) {
    return new ApiClient_MembersInjector(commonManagerProvider, loggerManagerProvider);
  }

  @Override
  public void injectMembers(ApiClient instance) {
    // CommonManager is fetched and assigned before LoggerManager. If the second provider's get()
    // throws, commonManager is already set on the instance but loggerManager is not.
    injectCommonManager(instance, commonManagerProvider.get());
    injectLoggerManager(instance, loggerManagerProvider.get());
  }

  public static void injectCommonManager(ApiClient instance, CommonManager commonManager) {
    instance.commonManager = commonManager;
  }

  public static void injectLoggerManager(ApiClient instance, LoggerManager loggerManager) {
    instance.loggerManager = loggerManager;
  }
}
