/*
 * Populates eight fields of an already constructed ContentPresenter: the user, API client,
 * Intercom, billing, common, logger, notification and Mixpanel dependencies. Providers are stored
 * at construction and read only when injectMembers() runs, so building this injector creates no
 * manager. injectMembers() fetches each value and assigns it through a matching static method, one
 * field per method, in a fixed order. The static methods write straight to the presenter's fields
 * with no null check, so a Provider returning null leaves that field null.
 */
package com.dordator.sanctuaryandroid.presentation.main.content;

import com.dordator.sanctuaryandroid.business.manager.BillingManager;
import com.dordator.sanctuaryandroid.business.manager.CommonManager;
import com.dordator.sanctuaryandroid.business.manager.IntercomManager;
import com.dordator.sanctuaryandroid.business.manager.NotificationManager;
import com.dordator.sanctuaryandroid.business.manager.UserManager;
import com.dordator.sanctuaryandroid.business.manager.analytics.LoggerManager;
import com.dordator.sanctuaryandroid.business.manager.analytics.MixpanelManager;
import com.dordator.sanctuaryandroid.business.networking.ApiClient;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ContentPresenter_MembersInjector
    implements MembersInjector<ContentPresenter> {
  private final Provider<UserManager> userManagerProvider;

  /**
   * Providers are held instead of values, so each injectMembers() call asks for an instance at
   * that moment; whether instances are shared depends on the Provider.
   */
  private final Provider<ApiClient> apiClientProvider;

  private final Provider<IntercomManager> intercomManagerProvider;

  private final Provider<BillingManager> billingManagerProvider;

  private final Provider<CommonManager> commonManagerProvider;

  private final Provider<LoggerManager> loggerManagerProvider;

  private final Provider<NotificationManager> notificationManagerProvider;

  private final Provider<MixpanelManager> mixpanelManagerProvider;

  /**
   * Every parameter has a distinct type, so a misordered argument fails to compile rather than
   * wiring the wrong manager into a field.
   */
  public ContentPresenter_MembersInjector(
      Provider<UserManager> userManagerProvider,
      Provider<ApiClient> apiClientProvider,
      Provider<IntercomManager> intercomManagerProvider,
      Provider<BillingManager> billingManagerProvider,
      Provider<CommonManager> commonManagerProvider,
      Provider<LoggerManager> loggerManagerProvider,
      Provider<NotificationManager> notificationManagerProvider,
      Provider<MixpanelManager> mixpanelManagerProvider) {
    this.userManagerProvider = userManagerProvider;
    this.apiClientProvider = apiClientProvider;
    this.intercomManagerProvider = intercomManagerProvider;
    this.billingManagerProvider = billingManagerProvider;
    this.commonManagerProvider = commonManagerProvider;
    this.loggerManagerProvider = loggerManagerProvider;
    this.notificationManagerProvider = notificationManagerProvider;
    this.mixpanelManagerProvider = mixpanelManagerProvider;
  }

  public static MembersInjector<ContentPresenter> create(
      Provider<UserManager> userManagerProvider,
      Provider<ApiClient> apiClientProvider,
      Provider<IntercomManager> intercomManagerProvider,
      Provider<BillingManager> billingManagerProvider,
      Provider<CommonManager> commonManagerProvider,
      Provider<LoggerManager> loggerManagerProvider,
      Provider<NotificationManager> notificationManagerProvider,
      Provider<MixpanelManager> mixpanelManagerProvider) {
    // Returns the injector typed as MembersInjector<ContentPresenter>, which keeps callers on the
    // interface rather than on this class.
    return new ContentPresenter_MembersInjector(
        userManagerProvider,
        apiClientProvider,
        intercomManagerProvider,
        billingManagerProvider,
        commonManagerProvider,
        loggerManagerProvider,
        notificationManagerProvider,
        mixpanelManagerProvider);
  }

  @Override
  public void injectMembers(ContentPresenter instance) {
    // The assignments run top to bottom. If a provider throws, the fields earlier in the list are
    // already set, and the later ones keep their previous values.
    injectUserManager(instance, userManagerProvider.get());
    injectApiClient(instance, apiClientProvider.get());
    injectIntercomManager(instance, intercomManagerProvider.get());
    injectBillingManager(instance, billingManagerProvider.get());
    injectCommonManager(instance, commonManagerProvider.get());
    injectLoggerManager(instance, loggerManagerProvider.get());
    injectNotificationManager(instance, notificationManagerProvider.get());
    injectMixpanelManager(instance, mixpanelManagerProvider.get());
  }

  /**
   * Each static injector is one plain field write. Calling one alone updates only that field,
   * which lets a single dependency be replaced without touching the others.
   */
  public static void injectUserManager(ContentPresenter instance, UserManager userManager) {
    instance.userManager = userManager;
  }

  public static void injectApiClient(ContentPresenter instance, ApiClient apiClient) {
    instance.apiClient = apiClient;
  }

  public static void injectIntercomManager(
      ContentPresenter instance, IntercomManager intercomManager) {
    instance.intercomManager = intercomManager;
  }

  public static void injectBillingManager(
      ContentPresenter instance, BillingManager billingManager) {
    instance.billingManager = billingManager;
  }

  public static void injectCommonManager(ContentPresenter instance, CommonManager commonManager) {
    instance.commonManager = commonManager;
  }

  public static void injectLoggerManager(ContentPresenter instance, LoggerManager loggerManager) {
    instance.loggerManager = loggerManager;
  }

  public static void injectNotificationManager(
      ContentPresenter instance, NotificationManager notificationManager) {
    instance.notificationManager = notificationManager;
  }

  public static void injectMixpanelManager(
      ContentPresenter instance, MixpanelManager mixpanelManager) {
    instance.mixpanelManager = mixpanelManager;
  }
}
