/*
 * Supplies a LoggerManager with its common manager, Mixpanel manager and logger repository by
 * writing its fields directly. The component passes three providers to create. Each injectMembers
 * call reads one value from every provider and assigns it through the matching static helper.
 * MixpanelManager needs no import because it is in this same package.
 */
package com.dordator.sanctuaryandroid.business.manager.analytics;

import com.dordator.sanctuaryandroid.business.manager.CommonManager;
import com.dordator.sanctuaryandroid.business.repository.LoggerRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LoggerManager_MembersInjector implements MembersInjector<LoggerManager> {
  private final Provider<CommonManager> commonManagerProvider;

  private final Provider<MixpanelManager> mixpanelManagerProvider;

  private final Provider<LoggerRepository> loggerRepositoryProvider;

  public LoggerManager_MembersInjector(Provider<CommonManager> commonManagerProvider,
      Provider<MixpanelManager> mixpanelManagerProvider,
      Provider<LoggerRepository> loggerRepositoryProvider) {
    this.commonManagerProvider = commonManagerProvider;
    this.mixpanelManagerProvider = mixpanelManagerProvider;
    this.loggerRepositoryProvider = loggerRepositoryProvider;
  }

  public static MembersInjector<LoggerManager> create(
      Provider<CommonManager> commonManagerProvider, Provider<MixpanelManager> mixpanelManagerProvider,
      Provider<LoggerRepository> loggerRepositoryProvider) {
    return new LoggerManager_MembersInjector(commonManagerProvider, mixpanelManagerProvider, loggerRepositoryProvider);
  }

  @Override
  public void injectMembers(LoggerManager instance) {
    // The three steps are independent writes, so their order matters only if a provider's get has
    // side effects. If one get throws, the fields before it are already set and the later ones
    // stay untouched.
    injectCommonManager(instance, commonManagerProvider.get());
    injectMixpanelManager(instance, mixpanelManagerProvider.get());
    injectLoggerRepository(instance, loggerRepositoryProvider.get());
  }

  public static void injectCommonManager(LoggerManager instance, CommonManager commonManager) {
    instance.commonManager = commonManager;
  }

  public static void injectMixpanelManager(LoggerManager instance, MixpanelManager mixpanelManager) {
    instance.mixpanelManager = mixpanelManager;
  }

  /**
   * The repository is stored without checks, so passing null leaves the field null.
   */
  public static void injectLoggerRepository(LoggerManager instance,
      LoggerRepository loggerRepository) {
    instance.loggerRepository = loggerRepository;
  }
}
