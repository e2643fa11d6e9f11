/*
 * Sets the CommonManager and LoggerManager fields of an IntercomClient after the object exists,
 * taking each value from a Provider stored at construction. injectMembers is the usual entry
 * point. The two static inject methods each write a single field and can be called on their own,
 * for example by code that already holds the manager.
 */
package com.dordator.sanctuaryandroid.business.networking;

import com.dordator.sanctuaryandroid.business.manager.CommonManager;
import com.dordator.sanctuaryandroid.business.manager.analytics.LoggerManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class IntercomClient_MembersInjector implements MembersInjector<IntercomClient> {
  private final Provider<CommonManager> commonManagerProvider;

  private final Provider<LoggerManager> loggerManagerProvider;

  public IntercomClient_MembersInjector(Provider<CommonManager> commonManagerProvider, 
      Provider<LoggerManager> loggerManagerProvider) {
    this.commonManagerProvider = commonManagerProvider;
    this.loggerManagerProvider = loggerManagerProvider;
  }

  public static MembersInjector<IntercomClient> create(Provider<CommonManager> commonManagerProvider,
      Provider<LoggerManager> loggerManagerProvider) {
    return new IntercomClient_MembersInjector(commonManagerProvider, loggerManagerProvider);
  }

  @Override
  public void injectMembers(IntercomClient instance) {
    // Every call to injectMembers asks the providers again, so whether two clients share one
    // manager depends on the providers, not on this class.
    injectCommonManager(instance, commonManagerProvider.get());
    injectLoggerManager(instance, loggerManagerProvider.get());
  }

  public static void injectCommonManager(IntercomClient instance, CommonManager commonManager) {
    instance.commonManager = commonManager;
  }

  public static void injectLoggerManager(IntercomClient instance, LoggerManager loggerManager) {
    instance.loggerManager = loggerManager;
  }
}
