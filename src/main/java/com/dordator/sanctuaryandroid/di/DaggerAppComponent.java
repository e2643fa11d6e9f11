/*
 * Builds and holds the app's shared object graph. A Builder gathers four module objects, and the
 * private constructor passes them to initialize, which wraps each module factory in a caching
 * provider stored in a field. Each public inject overload hands an object the caller already has
 * to a private helper, which pulls values from those providers and passes them to the matching
 * MembersInjector setters. Every provider is wrapped by DoubleCheck, so each of the 21 provided
 * types is constructed at most once per component, and all objects injected through one component
 * share those instances. Nothing is constructed during initialize: an object comes into being on
 * the first get() of its provider, which the inject helpers trigger. The required call order is
 * builder(), the module setters, build(), then inject calls, and the private constructor keeps any
 * inject call from running before the fields are set.
 */
package com.dordator.sanctuaryandroid.di;

import com.google.gson.Gson;
import com.dordator.sanctuaryandroid.App;
import com.dordator.sanctuaryandroid.App_MembersInjector;
import com.dordator.sanctuaryandroid.business.manager.BillingManager;
import com.dordator.sanctuaryandroid.business.manager.BillingManager_MembersInjector;
import com.dordator.sanctuaryandroid.business.manager.CommonManager;
import com.dordator.sanctuaryandroid.business.manager.CommonManager_MembersInjector;
import com.dordator.sanctuaryandroid.business.manager.IntercomManager;
import com.dordator.sanctuaryandroid.business.manager.IntercomManager_MembersInjector;
import com.dordator.sanctuaryandroid.business.manager.LoginManager;
import com.dordator.sanctuaryandroid.business.manager.LoginManager_MembersInjector;
import com.dordator.sanctuaryandroid.business.manager.NotificationManager;
import com.dordator.sanctuaryandroid.business.manager.NotificationManager_MembersInjector;
import com.dordator.sanctuaryandroid.business.manager.RemoteConfigManager;
import com.dordator.sanctuaryandroid.business.manager.UserManager;
import com.dordator.sanctuaryandroid.business.manager.UserManager_MembersInjector;
import com.dordator.sanctuaryandroid.business.manager.analytics.FirebaseAnalyticsManager;
import com.dordator.sanctuaryandroid.business.manager.analytics.FirebaseAnalyticsManager_MembersInjector;
import com.dordator.sanctuaryandroid.business.manager.analytics.LoggerManager;
import com.dordator.sanctuaryandroid.business.manager.analytics.LoggerManager_MembersInjector;
import com.dordator.sanctuaryandroid.business.manager.analytics.MixpanelManager;
import com.dordator.sanctuaryandroid.business.manager.analytics.MixpanelManager_MembersInjector;
import com.dordator.sanctuaryandroid.business.manager.payload.GuidePayloadManager;
import com.dordator.sanctuaryandroid.business.manager.payload.GuidePayloadManager_MembersInjector;
import com.dordator.sanctuaryandroid.business.manager.payload.HoroscopePayloadManager;
import com.dordator.sanctuaryandroid.business.manager.payload.HoroscopePayloadManager_MembersInjector;
import com.dordator.sanctuaryandroid.business.manager.payload.PlanetPayloadManager;
import com.dordator.sanctuaryandroid.business.manager.payload.PlanetPayloadManager_MembersInjector;
import com.dordator.sanctuaryandroid.business.networking.ApiClient;
import com.dordator.sanctuaryandroid.business.networking.ApiClient_MembersInjector;
import com.dordator.sanctuaryandroid.business.networking.IntercomClient;
import com.dordator.sanctuaryandroid.business.networking.IntercomClient_MembersInjector;
import com.dordator.sanctuaryandroid.business.repository.BillingRepository;
import com.dordator.sanctuaryandroid.business.repository.CommonRepository;
import com.dordator.sanctuaryandroid.business.repository.GuideRepository;
import com.dordator.sanctuaryandroid.business.repository.IntercomRepository;
import com.dordator.sanctuaryandroid.business.repository.LoggerRepository;
import com.dordator.sanctuaryandroid.business.repository.LoginRepository;
import com.dordator.sanctuaryandroid.business.repository.PayloadRepository;
import com.dordator.sanctuaryandroid.business.repository.UserRepository;
import com.dordator.sanctuaryandroid.di.modules.IntercomModule;
import com.dordator.sanctuaryandroid.di.modules.IntercomModule_ProvideIntercomClient$app_productionReleaseFactory;
import com.dordator.sanctuaryandroid.di.modules.IntercomModule_ProvideIntercomManager$app_productionReleaseFactory;
import com.dordator.sanctuaryandroid.di.modules.ManagerModule;
import com.dordator.sanctuaryandroid.di.modules.ManagerModule_ProvideBillingManager$app_productionReleaseFactory;
import com.dordator.sanctuaryandroid.di.modules.ManagerModule_ProvideCommonManager$app_productionReleaseFactory;
import com.dordator.sanctuaryandroid.di.modules.ManagerModule_ProvideFirebaseAnalyticsManager$app_productionReleaseFactory;
import com.dordator.sanctuaryandroid.di.modules.ManagerModule_ProvideLoggerManager$app_productionReleaseFactory;
import com.dordator.sanctuaryandroid.di.modules.ManagerModule_ProvideLoginManager$app_productionReleaseFactory;
import com.dordator.sanctuaryandroid.di.modules.ManagerModule_ProvideMixpanelManager$app_productionReleaseFactory;
import com.dordator.sanctuaryandroid.di.modules.ManagerModule_ProvideNotificationManager$app_productionReleaseFactory;
import com.dordator.sanctuaryandroid.di.modules.ManagerModule_ProvideRemoteConfigManager$app_productionReleaseFactory;
import com.dordator.sanctuaryandroid.di.modules.ManagerModule_ProvideUserManager$app_productionReleaseFactory;
import com.dordator.sanctuaryandroid.di.modules.NetworkModule;
import com.dordator.sanctuaryandroid.di.modules.NetworkModule_ProvideApiClient$app_productionReleaseFactory;
import com.dordator.sanctuaryandroid.di.modules.NetworkModule_ProvideGson$app_productionReleaseFactory;
import com.dordator.sanctuaryandroid.di.modules.RepositoryModule;
import com.dordator.sanctuaryandroid.di.modules.RepositoryModule_ProvideBillingRepository$app_productionReleaseFactory;
import com.dordator.sanctuaryandroid.di.modules.RepositoryModule_ProvideCommonRepository$app_productionReleaseFactory;
import com.dordator.sanctuaryandroid.di.modules.RepositoryModule_ProvideGuideRepository$app_productionReleaseFactory;
import com.dordator.sanctuaryandroid.di.modules.RepositoryModule_ProvideIntercomRepository$app_productionReleaseFactory;
import com.dordator.sanctuaryandroid.di.modules.RepositoryModule_ProvideLoggerRepository$app_productionReleaseFactory;
import com.dordator.sanctuaryandroid.di.modules.RepositoryModule_ProvideLoginRepository$app_productionReleaseFactory;
import com.dordator.sanctuaryandroid.di.modules.RepositoryModule_ProvidePayloadRepository$app_productionReleaseFactory;
import com.dordator.sanctuaryandroid.di.modules.RepositoryModule_ProvideUserRepository$app_productionReleaseFactory;
import com.dordator.sanctuaryandroid.presentation.base.BaseActivityPresenter;
import com.dordator.sanctuaryandroid.presentation.base.BaseActivityPresenter_MembersInjector;
import com.dordator.sanctuaryandroid.presentation.main.content.ContentPresenter;
import com.dordator.sanctuaryandroid.presentation.main.content.ContentPresenter_MembersInjector;
import com.dordator.sanctuaryandroid.presentation.main.content.fragments.apprate.AppRatePresenter;
import com.dordator.sanctuaryandroid.presentation.main.content.fragments.apprate.AppRatePresenter_MembersInjector;
import com.dordator.sanctuaryandroid.presentation.main.content.fragments.change.ChangePasswordPresenter;
import com.dordator.sanctuaryandroid.presentation.main.content.fragments.change.ChangePasswordPresenter_MembersInjector;
import com.dordator.sanctuaryandroid.presentation.main.content.fragments.guide.GuidePresenter;
import com.dordator.sanctuaryandroid.presentation.main.content.fragments.guide.GuidePresenter_MembersInjector;
import com.dordator.sanctuaryandroid.presentation.main.content.fragments.monthlyforecast.MonthlyForecastPresenter;
import com.dordator.sanctuaryandroid.presentation.main.content.fragments.monthlyforecast.MonthlyForecastPresenter_MembersInjector;
import com.dordator.sanctuaryandroid.presentation.main.content.fragments.payload.PayloadPresenter;
import com.dordator.sanctuaryandroid.presentation.main.content.fragments.payload.PayloadPresenter_MembersInjector;
import com.dordator.sanctuaryandroid.presentation.main.content.fragments.profile.ProfileEditableDataPresenter;
import com.dordator.sanctuaryandroid.presentation.main.content.fragments.profile.ProfileEditableDataPresenter_MembersInjector;
import com.dordator.sanctuaryandroid.presentation.main.content.fragments.readings.available.ReadingsAvailablePresenter;
import com.dordator.sanctuaryandroid.presentation.main.content.fragments.readings.available.ReadingsAvailablePresenter_MembersInjector;
import com.dordator.sanctuaryandroid.presentation.main.content.fragments.readings.chat.ReadingsChatPresenter;
import com.dordator.sanctuaryandroid.presentation.main.content.fragments.readings.chat.ReadingsChatPresenter_MembersInjector;
import com.dordator.sanctuaryandroid.presentation.main.content.fragments.readings.history.ReadingsHistoryPresenter;
import com.dordator.sanctuaryandroid.presentation.main.content.fragments.readings.history.ReadingsHistoryPresenter_MembersInjector;
import com.dordator.sanctuaryandroid.presentation.main.content.fragments.readings.onboarding.resume.ReturnToReadingPresenter;
import com.dordator.sanctuaryandroid.presentation.main.content.fragments.readings.onboarding.resume.ReturnToReadingPresenter_MembersInjector;
import com.dordator.sanctuaryandroid.presentation.main.content.fragments.readings.rating.RateTheReadingPresenter;
import com.dordator.sanctuaryandroid.presentation.main.content.fragments.readings.rating.RateTheReadingPresenter_MembersInjector;
import com.dordator.sanctuaryandroid.presentation.main.content.fragments.readings.tab.ReadingsTabPresenter;
import com.dordator.sanctuaryandroid.presentation.main.content.fragments.readings.tab.ReadingsTabPresenter_MembersInjector;
import com.dordator.sanctuaryandroid.presentation.main.content.fragments.settings.planet.SettingsPlanetPresenter;
import com.dordator.sanctuaryandroid.presentation.main.content.fragments.settings.planet.SettingsPlanetPresenter_MembersInjector;
import com.dordator.sanctuaryandroid.presentation.main.content.fragments.settings.profile.ProfilePresenter;
import com.dordator.sanctuaryandroid.presentation.main.content.fragments.settings.profile.ProfilePresenter_MembersInjector;
import com.dordator.sanctuaryandroid.presentation.main.content.fragments.settings.tab.SettingsTabPresenter;
import com.dordator.sanctuaryandroid.presentation.main.content.fragments.settings.tab.SettingsTabPresenter_MembersInjector;
import com.dordator.sanctuaryandroid.presentation.main.content.fragments.share.SharePresenter;
import com.dordator.sanctuaryandroid.presentation.main.content.fragments.share.SharePresenter_MembersInjector;
import com.dordator.sanctuaryandroid.presentation.main.intercom.fragments.dontgo.DontGoDialogPresenter;
import com.dordator.sanctuaryandroid.presentation.main.intercom.fragments.dontgo.DontGoDialogPresenter_MembersInjector;
import com.dordator.sanctuaryandroid.presentation.main.intercom.fragments.profile.ConfirmProfilePresenter;
import com.dordator.sanctuaryandroid.presentation.main.intercom.fragments.profile.ConfirmProfilePresenter_MembersInjector;
import com.dordator.sanctuaryandroid.presentation.main.intercom.fragments.topic.ChatTopicPresenter;
import com.dordator.sanctuaryandroid.presentation.main.intercom.fragments.topic.ChatTopicPresenter_MembersInjector;
import com.dordator.sanctuaryandroid.presentation.main.login.LoginPresenter;
import com.dordator.sanctuaryandroid.presentation.main.login.LoginPresenter_MembersInjector;
import com.dordator.sanctuaryandroid.presentation.main.login.fragments.auth.AuthPresenter;
import com.dordator.sanctuaryandroid.presentation.main.login.fragments.auth.AuthPresenter_MembersInjector;
import com.dordator.sanctuaryandroid.presentation.main.login.fragments.onboarding.item.OnboardingItemPresenter;
import com.dordator.sanctuaryandroid.presentation.main.login.fragments.onboarding.item.OnboardingItemPresenter_MembersInjector;
import com.dordator.sanctuaryandroid.presentation.main.login.fragments.reset.ResetPresenter;
import com.dordator.sanctuaryandroid.presentation.main.login.fragments.reset.ResetPresenter_MembersInjector;
import com.dordator.sanctuaryandroid.presentation.main.login.fragments.sign.SignPresenter;
import com.dordator.sanctuaryandroid.presentation.main.login.fragments.sign.SignPresenter_MembersInjector;
import com.dordator.sanctuaryandroid.presentation.main.purchase.PurchasePresenter;
import com.dordator.sanctuaryandroid.presentation.main.purchase.PurchasePresenter_MembersInjector;
import com.dordator.sanctuaryandroid.presentation.main.purchase.fragments.PurchaseFragmentPresenter;
import com.dordator.sanctuaryandroid.presentation.main.purchase.fragments.PurchaseFragmentPresenter_MembersInjector;
import com.dordator.sanctuaryandroid.presentation.main.splash.SplashPresenter;
import com.dordator.sanctuaryandroid.presentation.main.splash.SplashPresenter_MembersInjector;
import com.dordator.sanctuaryandroid.service.NotificationService;
import com.dordator.sanctuaryandroid.service.NotificationService_MembersInjector;
import com.dordator.sanctuaryandroid.utils.BirthdayUtils;
import com.dordator.sanctuaryandroid.utils.BirthdayUtils_MembersInjector;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger-generated component implementation.
 */
public final class DaggerAppComponent implements AppComponent {
  /**
   * Caching source of the one BillingManager of this component, read by eleven inject helpers. One
   * of them is injectMixpanelManager, while injectBillingManager reads MixpanelManager, so each of
   * the two objects ends up holding the other.
   */
  private Provider<BillingManager> provideBillingManager$app_productionReleaseProvider;

  /**
   * The most widely read provider: more than twenty helpers take UserManager, from presenters to
   * managers. injectUserManager reads MixpanelManager and injectMixpanelManager reads UserManager
   * back. That loop does not recurse, because get() only returns or constructs an instance and
   * nothing in this class runs an inject helper from inside a provider.
   */
  private Provider<UserManager> provideUserManager$app_productionReleaseProvider;

  /**
   * Read by nine helpers. The ApiClient it hands out gets its own fields (CommonManager,
   * LoggerManager) only when inject(ApiClient) is called with it.
   */
  private Provider<ApiClient> provideApiClient$app_productionReleaseProvider;

  /**
   * Never handed to an inject helper. Instead, the field's value is passed into five repository
   * factories in initialize, so Payload, User, Intercom, Common and Billing repositories all
   * resolve to one cached Gson instance.
   */
  private Provider<Gson> provideGson$app_productionReleaseProvider;

  /**
   * Read only by injectHoroscopePayloadManager, so a PayloadRepository is constructed only once
   * some HoroscopePayloadManager is injected.
   */
  private Provider<PayloadRepository> providePayloadRepository$app_productionReleaseProvider;

  /**
   * Read by fourteen helpers, including ApiClient and IntercomClient. A LoggerManager's own fields
   * come from CommonManager, MixpanelManager and LoggerRepository.
   */
  private Provider<LoggerManager> provideLoggerManager$app_productionReleaseProvider;

  /**
   * Read by seven helpers: NotificationManager, ContentPresenter, LoginManager, UserManager, App,
   * LoggerManager and BillingManager.
   */
  private Provider<MixpanelManager> provideMixpanelManager$app_productionReleaseProvider;

  /**
   * Read by nine helpers, among them MixpanelManager, which NotificationManager itself reads back
   * in its own injection.
   */
  private Provider<NotificationManager> provideNotificationManager$app_productionReleaseProvider;

  /**
   * Read by fourteen helpers, mostly the readings and intercom presenters plus BillingManager. An
   * IntercomManager's own injection does not read BillingManager, so that pair is one-directional.
   */
  private Provider<IntercomManager> provideIntercomManager$app_productionReleaseProvider;

  /**
   * Read by ten helpers. Its own injection needs only CommonRepository, so constructing and
   * injecting a CommonManager never pulls in another manager.
   */
  private Provider<CommonManager> provideCommonManager$app_productionReleaseProvider;

  /**
   * Read only by injectGuidePayloadManager. Its factory receives just the module, not the Gson
   * provider.
   */
  private Provider<GuideRepository> provideGuideRepository$app_productionReleaseProvider;

  /**
   * Read by ten helpers. This component has no inject overload for RemoteConfigManager, so the
   * instance the module returns is handed out without any member injection from here.
   */
  private Provider<RemoteConfigManager> provideRemoteConfigManager$app_productionReleaseProvider;

  /**
   * Read only by LoginManager, App and AuthPresenter.
   */
  private Provider<FirebaseAnalyticsManager> provideFirebaseAnalyticsManager$app_productionReleaseProvider;

  /**
   * Read only by injectLoginManager.
   */
  private Provider<LoginRepository> provideLoginRepository$app_productionReleaseProvider;

  /**
   * Read by UserManager and BirthdayUtils. Its factory receives the shared Gson provider.
   */
  private Provider<UserRepository> provideUserRepository$app_productionReleaseProvider;

  /**
   * Read only by injectIntercomManager, and built with the shared Gson provider.
   */
  private Provider<IntercomRepository> provideIntercomRepository$app_productionReleaseProvider;

  /**
   * Read only by injectIntercomManager. Its instance gets CommonManager and LoggerManager only
   * through inject(IntercomClient).
   */
  private Provider<IntercomClient> provideIntercomClient$app_productionReleaseProvider;

  /**
   * Read by ProfilePresenter, SignPresenter, ResetPresenter and LoginPresenter.
   */
  private Provider<LoginManager> provideLoginManager$app_productionReleaseProvider;

  /**
   * Read by BirthdayUtils, CommonManager and MixpanelManager.
   */
  private Provider<CommonRepository> provideCommonRepository$app_productionReleaseProvider;

  /**
   * Read only by injectLoggerManager.
   */
  private Provider<LoggerRepository> provideLoggerRepository$app_productionReleaseProvider;

  /**
   * Read only by injectBillingManager. Its factory also receives the shared Gson provider.
   */
  private Provider<BillingRepository> provideBillingRepository$app_productionReleaseProvider;

  /**
   * Reachable only through Builder.build(), which has already defaulted or rejected the modules.
   * The body does nothing but initialize, so every provider field is set before the instance
   * reaches a caller.
   */
  private DaggerAppComponent(NetworkModule networkModuleParam,
      RepositoryModule repositoryModuleParam, ManagerModule managerModuleParam,
      IntercomModule intercomModuleParam) {

    initialize(networkModuleParam, repositoryModuleParam, managerModuleParam, intercomModuleParam);

  }

  /**
   * Each call returns a new Builder with no modules set. Components built from different builders
   * keep separate caches, so their singletons are distinct objects.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Assigns all 21 provider fields without constructing any dependency, because factories only
   * capture module and provider references. Order matters in one place: the Gson field must be
   * assigned before the five repository factories that take it, since create receives the field's
   * value at that moment. Moving any of those assignments above the Gson one would hand that
   * factory a null provider.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final NetworkModule networkModuleParam,
      final RepositoryModule repositoryModuleParam, final ManagerModule managerModuleParam,
      final IntercomModule intercomModuleParam) {

    // DoubleCheck.provider makes the first get() call the module method and cache the result.
    // Later get() calls, from any thread, return that same object. For example, a SplashPresenter
    // and a ContentPresenter injected through the same component receive the identical
    // BillingManager.
    this.provideBillingManager$app_productionReleaseProvider =
        DoubleCheck.provider(ManagerModule_ProvideBillingManager$app_productionReleaseFactory.create(managerModuleParam));

    this.provideUserManager$app_productionReleaseProvider =
        DoubleCheck.provider(ManagerModule_ProvideUserManager$app_productionReleaseFactory.create(managerModuleParam));

    this.provideApiClient$app_productionReleaseProvider =
        DoubleCheck.provider(NetworkModule_ProvideApiClient$app_productionReleaseFactory.create(networkModuleParam));

    // Must precede the repository assignments below that capture this field. Once cached,
    // whichever of those five repositories is requested first triggers the single Gson
    // construction.
    this.provideGson$app_productionReleaseProvider =
        DoubleCheck.provider(NetworkModule_ProvideGson$app_productionReleaseFactory.create(networkModuleParam));

    // The first factory to receive the Gson provider. The repository itself is constructed only
    // when injectHoroscopePayloadManager first calls get().
    this.providePayloadRepository$app_productionReleaseProvider =
        DoubleCheck.provider(
            RepositoryModule_ProvidePayloadRepository$app_productionReleaseFactory.create(
                repositoryModuleParam, provideGson$app_productionReleaseProvider));

    this.provideLoggerManager$app_productionReleaseProvider =
        DoubleCheck.provider(ManagerModule_ProvideLoggerManager$app_productionReleaseFactory.create(managerModuleParam));

    this.provideMixpanelManager$app_productionReleaseProvider =
        DoubleCheck.provider(ManagerModule_ProvideMixpanelManager$app_productionReleaseFactory.create(managerModuleParam));

    this.provideNotificationManager$app_productionReleaseProvider =
        DoubleCheck.provider(ManagerModule_ProvideNotificationManager$app_productionReleaseFactory.create(managerModuleParam));

    this.provideIntercomManager$app_productionReleaseProvider =
        DoubleCheck.provider(IntercomModule_ProvideIntercomManager$app_productionReleaseFactory.create(intercomModuleParam));

    this.provideCommonManager$app_productionReleaseProvider =
        DoubleCheck.provider(ManagerModule_ProvideCommonManager$app_productionReleaseFactory.create(managerModuleParam));

    // Guide, Login and Logger repositories take only the module, so their position relative to the
    // Gson assignment does not matter.
    this.provideGuideRepository$app_productionReleaseProvider =
        DoubleCheck.provider(
            RepositoryModule_ProvideGuideRepository$app_productionReleaseFactory.create(
                repositoryModuleParam));

    // Shares managerModuleParam with the other managers. Each manager has its own factory, so the
    // module is consulted once per type, on that type's first get().
    this.provideRemoteConfigManager$app_productionReleaseProvider =
        DoubleCheck.provider(ManagerModule_ProvideRemoteConfigManager$app_productionReleaseFactory.create(managerModuleParam));

    this.provideFirebaseAnalyticsManager$app_productionReleaseProvider =
        DoubleCheck.provider(ManagerModule_ProvideFirebaseAnalyticsManager$app_productionReleaseFactory.create(managerModuleParam));

    this.provideLoginRepository$app_productionReleaseProvider =
        DoubleCheck.provider(
            RepositoryModule_ProvideLoginRepository$app_productionReleaseFactory.create(
                repositoryModuleParam));

    // Receives the same Gson provider as PayloadRepository, so both repositories end up with one
    // Gson object rather than one each.
    this.provideUserRepository$app_productionReleaseProvider =
        DoubleCheck.provider(
            RepositoryModule_ProvideUserRepository$app_productionReleaseFactory.create(
                repositoryModuleParam, provideGson$app_productionReleaseProvider));

    this.provideIntercomRepository$app_productionReleaseProvider =
        DoubleCheck.provider(
            RepositoryModule_ProvideIntercomRepository$app_productionReleaseFactory.create(
                repositoryModuleParam, provideGson$app_productionReleaseProvider));

    // Together with IntercomManager, the only type drawn from intercomModuleParam.
    this.provideIntercomClient$app_productionReleaseProvider =
        DoubleCheck.provider(IntercomModule_ProvideIntercomClient$app_productionReleaseFactory.create(intercomModuleParam));

    this.provideLoginManager$app_productionReleaseProvider =
        DoubleCheck.provider(ManagerModule_ProvideLoginManager$app_productionReleaseFactory.create(managerModuleParam));

    // Receives the shared Gson provider. CommonRepository feeds CommonManager, MixpanelManager and
    // BirthdayUtils, so all three reach the same repository instance.
    this.provideCommonRepository$app_productionReleaseProvider =
        DoubleCheck.provider(
            RepositoryModule_ProvideCommonRepository$app_productionReleaseFactory.create(
                repositoryModuleParam, provideGson$app_productionReleaseProvider));

    this.provideLoggerRepository$app_productionReleaseProvider =
        DoubleCheck.provider(
            RepositoryModule_ProvideLoggerRepository$app_productionReleaseFactory.create(
                repositoryModuleParam));

    // The last assignment. After initialize returns, every provider field is non-null and any
    // inject overload may run.
    this.provideBillingRepository$app_productionReleaseProvider =
        DoubleCheck.provider(
            RepositoryModule_ProvideBillingRepository$app_productionReleaseFactory.create(
                repositoryModuleParam, provideGson$app_productionReleaseProvider));
  }

  /**
   * Each public overload is a thin delegate: it calls the private helper and ignores the returned
   * instance, which the caller already holds. Calling it twice on one object sets the same fields
   * again with the same cached instances.
   */
  @Override
  public void inject(BaseActivityPresenter presenter) {
    injectBaseActivityPresenter(presenter);
  }

  /**
   * HoroscopePayloadManager has no provider here, so this component never constructs one. It only
   * fills the fields of the instance passed in.
   */
  @Override
  public void inject(HoroscopePayloadManager horoscopePayloadManager) {
    injectHoroscopePayloadManager(horoscopePayloadManager);
  }

  /**
   * NotificationManager both has a provider and an inject overload. The provider constructs it
   * through ManagerModule, and this component sets its fields only when this overload is called
   * with it. Until then, the cached instance already handed to other objects carries no fields set
   * by this component.
   */
  @Override
  public void inject(NotificationManager notificationManager) {
    injectNotificationManager(notificationManager);
  }

  @Override
  public void inject(PayloadPresenter payloadPresenter) {
    injectPayloadPresenter(payloadPresenter);
  }

  @Override
  public void inject(ContentPresenter contentPresenter) {
    injectContentPresenter(contentPresenter);
  }

  @Override
  public void inject(GuidePayloadManager guidePayloadManager) {
    injectGuidePayloadManager(guidePayloadManager);
  }

  @Override
  public void inject(SplashPresenter splashPresenter) {
    injectSplashPresenter(splashPresenter);
  }

  /**
   * Same split as other managers: the instance that ProfilePresenter, SignPresenter and the others
   * receive is the one from the provider, so it gets its ten fields only if this overload is
   * called on that same object.
   */
  @Override
  public void inject(LoginManager loginManager) {
    injectLoginManager(loginManager);
  }

  /**
   * Passing an instance other than the cached one fills that other object. The cached UserManager
   * seen by the twenty-odd consumers stays uninjected by this component.
   */
  @Override
  public void inject(UserManager userManager) {
    injectUserManager(userManager);
  }

  @Override
  public void inject(IntercomManager intercomManager) {
    injectIntercomManager(intercomManager);
  }

  @Override
  public void inject(OnboardingItemPresenter onboardingItemPresenter) {
    injectOnboardingItemPresenter(onboardingItemPresenter);
  }

  @Override
  public void inject(ProfilePresenter profilePresenter) {
    injectProfilePresenter(profilePresenter);
  }

  @Override
  public void inject(BirthdayUtils birthdayUtils) {
    injectBirthdayUtils(birthdayUtils);
  }

  @Override
  public void inject(SharePresenter sharePresenter) {
    injectSharePresenter(sharePresenter);
  }

  @Override
  public void inject(SignPresenter signPresenter) {
    injectSignPresenter(signPresenter);
  }

  @Override
  public void inject(ResetPresenter resetPresenter) {
    injectResetPresenter(resetPresenter);
  }

  @Override
  public void inject(ApiClient apiClient) {
    injectApiClient(apiClient);
  }

  @Override
  public void inject(IntercomClient intercomClient) {
    injectIntercomClient(intercomClient);
  }

  @Override
  public void inject(ChangePasswordPresenter changePasswordPresenter) {
    injectChangePasswordPresenter(changePasswordPresenter);
  }

  @Override
  public void inject(SettingsTabPresenter settingsTabPresenter) {
    injectSettingsTabPresenter(settingsTabPresenter);
  }

  @Override
  public void inject(SettingsPlanetPresenter settingsPlanetPresenter) {
    injectSettingsPlanetPresenter(settingsPlanetPresenter);
  }

  @Override
  public void inject(PlanetPayloadManager planetPayloadManager) {
    injectPlanetPayloadManager(planetPayloadManager);
  }

  @Override
  public void inject(CommonManager commonManager) {
    injectCommonManager(commonManager);
  }

  @Override
  public void inject(NotificationService notificationService) {
    injectNotificationService(notificationService);
  }

  /**
   * Injecting App on a fresh component constructs all eight managers it reads, but fills none of
   * their own fields. That needs separate inject calls on those instances.
   */
  @Override
  public void inject(App target) {
    injectApp(target);
  }

  @Override
  public void inject(LoggerManager loggerManager) {
    injectLoggerManager(loggerManager);
  }

  @Override
  public void inject(ReadingsTabPresenter readingsTabPresenter) {
    injectReadingsTabPresenter(readingsTabPresenter);
  }

  @Override
  public void inject(ReadingsHistoryPresenter readingsHistoryPresenter) {
    injectReadingsHistoryPresenter(readingsHistoryPresenter);
  }

  @Override
  public void inject(ReadingsChatPresenter readingsChatPresenter) {
    injectReadingsChatPresenter(readingsChatPresenter);
  }

  @Override
  public void inject(ReadingsAvailablePresenter readingsAvailablePresenter) {
    injectReadingsAvailablePresenter(readingsAvailablePresenter);
  }

  @Override
  public void inject(ChatTopicPresenter chatTopicPresenter) {
    injectChatTopicPresenter(chatTopicPresenter);
  }

  @Override
  public void inject(ProfileEditableDataPresenter profileEditableDataPresenter) {
    injectProfileEditableDataPresenter(profileEditableDataPresenter);
  }

  @Override
  public void inject(RateTheReadingPresenter rateTheReadingPresenter) {
    injectRateTheReadingPresenter(rateTheReadingPresenter);
  }

  /**
   * Fills BillingManager's six fields from the cache, including the MixpanelManager that reads
   * this BillingManager back.
   */
  @Override
  public void inject(BillingManager billingManager) {
    injectBillingManager(billingManager);
  }

  @Override
  public void inject(PurchasePresenter purchasePresenter) {
    injectPurchasePresenter(purchasePresenter);
  }

  @Override
  public void inject(PurchaseFragmentPresenter purchaseFragmentPresenter) {
    injectPurchaseFragmentPresenter(purchaseFragmentPresenter);
  }

  @Override
  public void inject(ReturnToReadingPresenter returnToReadingPresenter) {
    injectReturnToReadingPresenter(returnToReadingPresenter);
  }

  @Override
  public void inject(ConfirmProfilePresenter confirmProfilePresenter) {
    injectConfirmProfilePresenter(confirmProfilePresenter);
  }

  @Override
  public void inject(DontGoDialogPresenter dontGoDialogPresenter) {
    injectDontGoDialogPresenter(dontGoDialogPresenter);
  }

  @Override
  public void inject(AppRatePresenter appRatePresenter) {
    injectAppRatePresenter(appRatePresenter);
  }

  @Override
  public void inject(AuthPresenter authPresenter) {
    injectAuthPresenter(authPresenter);
  }

  @Override
  public void inject(FirebaseAnalyticsManager firebaseAnalyticsManager) {
    injectFirebaseAnalyticsManager(firebaseAnalyticsManager);
  }

  /**
   * MixpanelManager's dependencies UserManager, BillingManager and NotificationManager each read
   * MixpanelManager in their own injection, so the four objects point at one another once all are
   * injected.
   */
  @Override
  public void inject(MixpanelManager mixpanelManager) {
    injectMixpanelManager(mixpanelManager);
  }

  @Override
  public void inject(GuidePresenter guidePresenter) {
    injectGuidePresenter(guidePresenter);
  }

  @Override
  public void inject(MonthlyForecastPresenter monthlyForecastPresenter) {
    injectMonthlyForecastPresenter(monthlyForecastPresenter);
  }

  @Override
  public void inject(LoginPresenter loginPresenter) {
    injectLoginPresenter(loginPresenter);
  }

  /**
   * Every helper follows this shape: fetch each dependency from its cached provider and pass it to
   * the matching static MembersInjector method, then return the same instance. On a cold component
   * the call order decides which objects get constructed first, not which values are assigned.
   */
  private BaseActivityPresenter injectBaseActivityPresenter(BaseActivityPresenter instance) {
    BaseActivityPresenter_MembersInjector.injectBillingManager(instance, provideBillingManager$app_productionReleaseProvider.get());
    BaseActivityPresenter_MembersInjector.injectUserManager(instance, provideUserManager$app_productionReleaseProvider.get());
    return instance;
  }

  /**
   * The MembersInjector methods for this type carry a Set prefix. They are called in the same way,
   * with the instance first and the dependency second.
   */
  private HoroscopePayloadManager injectHoroscopePayloadManager(
      HoroscopePayloadManager instance) {
    HoroscopePayloadManager_MembersInjector.injectSetApiClient(instance, provideApiClient$app_productionReleaseProvider.get());
    HoroscopePayloadManager_MembersInjector.injectSetPayloadRepository(instance, providePayloadRepository$app_productionReleaseProvider.get());
    HoroscopePayloadManager_MembersInjector.injectSetUserManager(instance, provideUserManager$app_productionReleaseProvider.get());
    HoroscopePayloadManager_MembersInjector.injectSetLoggerManager(instance, provideLoggerManager$app_productionReleaseProvider.get());
    return instance;
  }

  /**
   * Three fields. UserManager and MixpanelManager here are the same cached objects the App and
   * presenters receive.
   */
  private NotificationManager injectNotificationManager(NotificationManager instance) {
    NotificationManager_MembersInjector.injectUserManager(instance, provideUserManager$app_productionReleaseProvider.get());
    NotificationManager_MembersInjector.injectApiClient(instance, provideApiClient$app_productionReleaseProvider.get());
    NotificationManager_MembersInjector.injectMixpanelManager(instance, provideMixpanelManager$app_productionReleaseProvider.get());
    return instance;
  }

  /**
   * Reads NotificationManager before UserManager. On a component where neither exists yet,
   * NotificationManager is the one constructed first.
   */
  private PayloadPresenter injectPayloadPresenter(PayloadPresenter instance) {
    PayloadPresenter_MembersInjector.injectNotificationManager(instance, provideNotificationManager$app_productionReleaseProvider.get());
    PayloadPresenter_MembersInjector.injectUserManager(instance, provideUserManager$app_productionReleaseProvider.get());
    PayloadPresenter_MembersInjector.injectLoggerManager(instance, provideLoggerManager$app_productionReleaseProvider.get());
    return instance;
  }

  /**
   * Eight dependencies. A first ContentPresenter injection on a cold component can construct up to
   * eight managers and ApiClient in this order.
   */
  private ContentPresenter injectContentPresenter(ContentPresenter instance) {
    ContentPresenter_MembersInjector.injectUserManager(instance, provideUserManager$app_productionReleaseProvider.get());
    ContentPresenter_MembersInjector.injectApiClient(instance, provideApiClient$app_productionReleaseProvider.get());
    ContentPresenter_MembersInjector.injectIntercomManager(instance, provideIntercomManager$app_productionReleaseProvider.get());
    ContentPresenter_MembersInjector.injectBillingManager(instance, provideBillingManager$app_productionReleaseProvider.get());
    ContentPresenter_MembersInjector.injectCommonManager(instance, provideCommonManager$app_productionReleaseProvider.get());
    ContentPresenter_MembersInjector.injectLoggerManager(instance, provideLoggerManager$app_productionReleaseProvider.get());
    ContentPresenter_MembersInjector.injectNotificationManager(instance, provideNotificationManager$app_productionReleaseProvider.get());
    ContentPresenter_MembersInjector.injectMixpanelManager(instance, provideMixpanelManager$app_productionReleaseProvider.get());
    return instance;
  }

  /**
   * Only two fields. GuideRepository is read nowhere else, so this helper alone decides when that
   * repository is constructed.
   */
  private GuidePayloadManager injectGuidePayloadManager(GuidePayloadManager instance) {
    GuidePayloadManager_MembersInjector.injectSetApiClient(instance, provideApiClient$app_productionReleaseProvider.get());
    GuidePayloadManager_MembersInjector.injectSetGuideRepository(instance, provideGuideRepository$app_productionReleaseProvider.get());
    return instance;
  }

  /**
   * Six managers, RemoteConfigManager among them. This presenter receives that manager exactly as
   * the module produced it, since this component never injects RemoteConfigManager.
   */
  private SplashPresenter injectSplashPresenter(SplashPresenter instance) {
    SplashPresenter_MembersInjector.injectUserManager(instance, provideUserManager$app_productionReleaseProvider.get());
    SplashPresenter_MembersInjector.injectBillingManager(instance, provideBillingManager$app_productionReleaseProvider.get());
    SplashPresenter_MembersInjector.injectIntercomManager(instance, provideIntercomManager$app_productionReleaseProvider.get());
    SplashPresenter_MembersInjector.injectCommonManager(instance, provideCommonManager$app_productionReleaseProvider.get());
    SplashPresenter_MembersInjector.injectRemoteConfigManager(instance, provideRemoteConfigManager$app_productionReleaseProvider.get());
    SplashPresenter_MembersInjector.injectNotificationManager(instance, provideNotificationManager$app_productionReleaseProvider.get());
    return instance;
  }

  /**
   * With ten providers this is the widest helper. It is also the only reader of LoginRepository.
   */
  private LoginManager injectLoginManager(LoginManager instance) {
    LoginManager_MembersInjector.injectUserManager(instance, provideUserManager$app_productionReleaseProvider.get());
    LoginManager_MembersInjector.injectNotificationManager(instance, provideNotificationManager$app_productionReleaseProvider.get());
    LoginManager_MembersInjector.injectCommonManager(instance, provideCommonManager$app_productionReleaseProvider.get());
    LoginManager_MembersInjector.injectBillingManager(instance, provideBillingManager$app_productionReleaseProvider.get());
    LoginManager_MembersInjector.injectApiClient(instance, provideApiClient$app_productionReleaseProvider.get());
    LoginManager_MembersInjector.injectIntercomManager(instance, provideIntercomManager$app_productionReleaseProvider.get());
    LoginManager_MembersInjector.injectFirebaseAnalyticsManager(instance, provideFirebaseAnalyticsManager$app_productionReleaseProvider.get());
    LoginManager_MembersInjector.injectMixpanelManager(instance, provideMixpanelManager$app_productionReleaseProvider.get());
    LoginManager_MembersInjector.injectLoggerManager(instance, provideLoggerManager$app_productionReleaseProvider.get());
    LoginManager_MembersInjector.injectLoginRepository(instance, provideLoginRepository$app_productionReleaseProvider.get());
    return instance;
  }

  /**
   * Reads MixpanelManager, whose own injection reads this UserManager back. Both helpers call only
   * get(), which never re-enters an inject helper, so injecting either object first ends without
   * looping.
   */
  private UserManager injectUserManager(UserManager instance) {
    UserManager_MembersInjector.injectUserRepository(instance, provideUserRepository$app_productionReleaseProvider.get());
    UserManager_MembersInjector.injectApiClient(instance, provideApiClient$app_productionReleaseProvider.get());
    UserManager_MembersInjector.injectMixpanelManager(instance, provideMixpanelManager$app_productionReleaseProvider.get());
    return instance;
  }

  /**
   * The sole reader of IntercomRepository and IntercomClient. An IntercomManager injected here
   * therefore holds the only repository and client of those types in this component.
   */
  private IntercomManager injectIntercomManager(IntercomManager instance) {
    IntercomManager_MembersInjector.injectRemoteConfigManager(instance, provideRemoteConfigManager$app_productionReleaseProvider.get());
    IntercomManager_MembersInjector.injectUserManager(instance, provideUserManager$app_productionReleaseProvider.get());
    IntercomManager_MembersInjector.injectNotificationManager(instance, provideNotificationManager$app_productionReleaseProvider.get());
    IntercomManager_MembersInjector.injectIntercomRepository(instance, provideIntercomRepository$app_productionReleaseProvider.get());
    IntercomManager_MembersInjector.injectIntercomClient(instance, provideIntercomClient$app_productionReleaseProvider.get());
    return instance;
  }

  /**
   * One field, UserManager, shared with every other consumer in this component.
   */
  private OnboardingItemPresenter injectOnboardingItemPresenter(
      OnboardingItemPresenter instance) {
    OnboardingItemPresenter_MembersInjector.injectUserManager(instance, provideUserManager$app_productionReleaseProvider.get());
    return instance;
  }

  /**
   * Seven managers, including LoginManager. ProfilePresenter is one of four readers of the
   * LoginManager provider.
   */
  private ProfilePresenter injectProfilePresenter(ProfilePresenter instance) {
    ProfilePresenter_MembersInjector.injectUserManager(instance, provideUserManager$app_productionReleaseProvider.get());
    ProfilePresenter_MembersInjector.injectLoginManager(instance, provideLoginManager$app_productionReleaseProvider.get());
    ProfilePresenter_MembersInjector.injectCommonManager(instance, provideCommonManager$app_productionReleaseProvider.get());
    ProfilePresenter_MembersInjector.injectIntercomManager(instance, provideIntercomManager$app_productionReleaseProvider.get());
    ProfilePresenter_MembersInjector.injectBillingManager(instance, provideBillingManager$app_productionReleaseProvider.get());
    ProfilePresenter_MembersInjector.injectRemoteConfigManager(instance, provideRemoteConfigManager$app_productionReleaseProvider.get());
    ProfilePresenter_MembersInjector.injectLoggerManager(instance, provideLoggerManager$app_productionReleaseProvider.get());
    return instance;
  }

  /**
   * Receives two repositories, not managers. Apart from UserManager, BirthdayUtils is the only
   * object given UserRepository, and it shares CommonRepository with CommonManager and
   * MixpanelManager.
   */
  private BirthdayUtils injectBirthdayUtils(BirthdayUtils instance) {
    BirthdayUtils_MembersInjector.injectSetUserRepository(instance, provideUserRepository$app_productionReleaseProvider.get());
    BirthdayUtils_MembersInjector.injectSetCommonRepository(instance, provideCommonRepository$app_productionReleaseProvider.get());
    return instance;
  }

  private SharePresenter injectSharePresenter(SharePresenter instance) {
    SharePresenter_MembersInjector.injectUserManager(instance, provideUserManager$app_productionReleaseProvider.get());
    return instance;
  }

  private SignPresenter injectSignPresenter(SignPresenter instance) {
    SignPresenter_MembersInjector.injectLoginManager(instance, provideLoginManager$app_productionReleaseProvider.get());
    SignPresenter_MembersInjector.injectLoggerManager(instance, provideLoggerManager$app_productionReleaseProvider.get());
    return instance;
  }

  private ResetPresenter injectResetPresenter(ResetPresenter instance) {
    ResetPresenter_MembersInjector.injectLoginManager(instance, provideLoginManager$app_productionReleaseProvider.get());
    return instance;
  }

  /**
   * ApiClient gets CommonManager and LoggerManager. Injecting a LoggerManager later reads the same
   * CommonManager, so both see one instance.
   */
  private ApiClient injectApiClient(ApiClient instance) {
    ApiClient_MembersInjector.injectCommonManager(instance, provideCommonManager$app_productionReleaseProvider.get());
    ApiClient_MembersInjector.injectLoggerManager(instance, provideLoggerManager$app_productionReleaseProvider.get());
    return instance;
  }

  /**
   * Mirrors injectApiClient, with the same two managers and the same cached instances.
   */
  private IntercomClient injectIntercomClient(IntercomClient instance) {
    IntercomClient_MembersInjector.injectCommonManager(instance, provideCommonManager$app_productionReleaseProvider.get());
    IntercomClient_MembersInjector.injectLoggerManager(instance, provideLoggerManager$app_productionReleaseProvider.get());
    return instance;
  }

  private ChangePasswordPresenter injectChangePasswordPresenter(
      ChangePasswordPresenter instance) {
    ChangePasswordPresenter_MembersInjector.injectUserManager(instance, provideUserManager$app_productionReleaseProvider.get());
    return instance;
  }

  private SettingsTabPresenter injectSettingsTabPresenter(SettingsTabPresenter instance) {
    SettingsTabPresenter_MembersInjector.injectUserManager(instance, provideUserManager$app_productionReleaseProvider.get());
    return instance;
  }

  private SettingsPlanetPresenter injectSettingsPlanetPresenter(
      SettingsPlanetPresenter instance) {
    SettingsPlanetPresenter_MembersInjector.injectUserManager(instance, provideUserManager$app_productionReleaseProvider.get());
    SettingsPlanetPresenter_MembersInjector.injectRemoteConfigManager(instance, provideRemoteConfigManager$app_productionReleaseProvider.get());
    SettingsPlanetPresenter_MembersInjector.injectLoggerManager(instance, provideLoggerManager$app_productionReleaseProvider.get());
    return instance;
  }

  /**
   * The smallest payload helper: only ApiClient, unlike the horoscope and guide variants, which
   * also receive repositories.
   */
  private PlanetPayloadManager injectPlanetPayloadManager(PlanetPayloadManager instance) {
    PlanetPayloadManager_MembersInjector.injectSetApiClient(instance, provideApiClient$app_productionReleaseProvider.get());
    return instance;
  }

  /**
   * CommonManager's only field is CommonRepository, so injecting it constructs at most that
   * repository and its shared Gson.
   */
  private CommonManager injectCommonManager(CommonManager instance) {
    CommonManager_MembersInjector.injectCommonRepository(instance, provideCommonRepository$app_productionReleaseProvider.get());
    return instance;
  }

  private NotificationService injectNotificationService(NotificationService instance) {
    NotificationService_MembersInjector.injectNotificationManager(instance, provideNotificationManager$app_productionReleaseProvider.get());
    NotificationService_MembersInjector.injectUserManager(instance, provideUserManager$app_productionReleaseProvider.get());
    return instance;
  }

  /**
   * Reads eight providers. On a fresh component, the first injection of App constructs every one
   * of them that does not yet exist, in this order.
   */
  private App injectApp(App instance) {
    App_MembersInjector.injectUserManager(instance, provideUserManager$app_productionReleaseProvider.get());
    App_MembersInjector.injectBillingManager(instance, provideBillingManager$app_productionReleaseProvider.get());
    App_MembersInjector.injectLoggerManager(instance, provideLoggerManager$app_productionReleaseProvider.get());
    App_MembersInjector.injectCommonManager(instance, provideCommonManager$app_productionReleaseProvider.get());
    App_MembersInjector.injectRemoteConfigManager(instance, provideRemoteConfigManager$app_productionReleaseProvider.get());
    App_MembersInjector.injectFirebaseAnalyticsManager(instance, provideFirebaseAnalyticsManager$app_productionReleaseProvider.get());
    App_MembersInjector.injectNotificationManager(instance, provideNotificationManager$app_productionReleaseProvider.get());
    App_MembersInjector.injectMixpanelManager(instance, provideMixpanelManager$app_productionReleaseProvider.get());
    return instance;
  }

  /**
   * The only reader of LoggerRepository. MixpanelManager here does not read LoggerManager back, so
   * no loop runs through this pair.
   */
  private LoggerManager injectLoggerManager(LoggerManager instance) {
    LoggerManager_MembersInjector.injectCommonManager(instance, provideCommonManager$app_productionReleaseProvider.get());
    LoggerManager_MembersInjector.injectMixpanelManager(instance, provideMixpanelManager$app_productionReleaseProvider.get());
    LoggerManager_MembersInjector.injectLoggerRepository(instance, provideLoggerRepository$app_productionReleaseProvider.get());
    return instance;
  }

  /**
   * Two fields. The IntercomManager and BillingManager here match those given to
   * ReadingsAvailablePresenter from the same component.
   */
  private ReadingsTabPresenter injectReadingsTabPresenter(ReadingsTabPresenter instance) {
    ReadingsTabPresenter_MembersInjector.injectIntercomManager(instance, provideIntercomManager$app_productionReleaseProvider.get());
    ReadingsTabPresenter_MembersInjector.injectBillingManager(instance, provideBillingManager$app_productionReleaseProvider.get());
    return instance;
  }

  private ReadingsHistoryPresenter injectReadingsHistoryPresenter(
      ReadingsHistoryPresenter instance) {
    ReadingsHistoryPresenter_MembersInjector.injectIntercomManager(instance, provideIntercomManager$app_productionReleaseProvider.get());
    return instance;
  }

  /**
   * Three managers. NotificationManager and LoggerManager are shared with ContentPresenter and the
   * rest.
   */
  private ReadingsChatPresenter injectReadingsChatPresenter(ReadingsChatPresenter instance) {
    ReadingsChatPresenter_MembersInjector.injectIntercomManager(instance, provideIntercomManager$app_productionReleaseProvider.get());
    ReadingsChatPresenter_MembersInjector.injectNotificationManager(instance, provideNotificationManager$app_productionReleaseProvider.get());
    ReadingsChatPresenter_MembersInjector.injectLoggerManager(instance, provideLoggerManager$app_productionReleaseProvider.get());
    return instance;
  }

  private ReadingsAvailablePresenter injectReadingsAvailablePresenter(
      ReadingsAvailablePresenter instance) {
    ReadingsAvailablePresenter_MembersInjector.injectIntercomManager(instance, provideIntercomManager$app_productionReleaseProvider.get());
    ReadingsAvailablePresenter_MembersInjector.injectBillingManager(instance, provideBillingManager$app_productionReleaseProvider.get());
    return instance;
  }

  private ChatTopicPresenter injectChatTopicPresenter(ChatTopicPresenter instance) {
    ChatTopicPresenter_MembersInjector.injectIntercomManager(instance, provideIntercomManager$app_productionReleaseProvider.get());
    return instance;
  }

  private ProfileEditableDataPresenter injectProfileEditableDataPresenter(
      ProfileEditableDataPresenter instance) {
    ProfileEditableDataPresenter_MembersInjector.injectUserManager(instance, provideUserManager$app_productionReleaseProvider.get());
    return instance;
  }

  /**
   * Uses Set-prefixed MembersInjector methods, like the payload managers. The values are the same
   * cached IntercomManager and UserManager.
   */
  private RateTheReadingPresenter injectRateTheReadingPresenter(
      RateTheReadingPresenter instance) {
    RateTheReadingPresenter_MembersInjector.injectSetIntercomManager(instance, provideIntercomManager$app_productionReleaseProvider.get());
    RateTheReadingPresenter_MembersInjector.injectSetUserManager(instance, provideUserManager$app_productionReleaseProvider.get());
    return instance;
  }

  /**
   * Six fields. BillingRepository is read only here, and MixpanelManager reads this BillingManager
   * back when it is injected.
   */
  private BillingManager injectBillingManager(BillingManager instance) {
    BillingManager_MembersInjector.injectBillingRepository(instance, provideBillingRepository$app_productionReleaseProvider.get());
    BillingManager_MembersInjector.injectLoggerManager(instance, provideLoggerManager$app_productionReleaseProvider.get());
    BillingManager_MembersInjector.injectUserManager(instance, provideUserManager$app_productionReleaseProvider.get());
    BillingManager_MembersInjector.injectApiClient(instance, provideApiClient$app_productionReleaseProvider.get());
    BillingManager_MembersInjector.injectIntercomManager(instance, provideIntercomManager$app_productionReleaseProvider.get());
    BillingManager_MembersInjector.injectMixpanelManager(instance, provideMixpanelManager$app_productionReleaseProvider.get());
    return instance;
  }

  /**
   * BillingManager and UserManager, the same pair BaseActivityPresenter receives.
   */
  private PurchasePresenter injectPurchasePresenter(PurchasePresenter instance) {
    PurchasePresenter_MembersInjector.injectBillingManager(instance, provideBillingManager$app_productionReleaseProvider.get());
    PurchasePresenter_MembersInjector.injectUserManager(instance, provideUserManager$app_productionReleaseProvider.get());
    return instance;
  }

  /**
   * Adds RemoteConfigManager to the billing and user pair. That instance is never member-injected
   * by this component.
   */
  private PurchaseFragmentPresenter injectPurchaseFragmentPresenter(
      PurchaseFragmentPresenter instance) {
    PurchaseFragmentPresenter_MembersInjector.injectBillingManager(instance, provideBillingManager$app_productionReleaseProvider.get());
    PurchaseFragmentPresenter_MembersInjector.injectRemoteConfigManager(instance, provideRemoteConfigManager$app_productionReleaseProvider.get());
    PurchaseFragmentPresenter_MembersInjector.injectUserManager(instance, provideUserManager$app_productionReleaseProvider.get());
    return instance;
  }

  private ReturnToReadingPresenter injectReturnToReadingPresenter(
      ReturnToReadingPresenter instance) {
    ReturnToReadingPresenter_MembersInjector.injectIntercomManager(instance, provideIntercomManager$app_productionReleaseProvider.get());
    return instance;
  }

  private ConfirmProfilePresenter injectConfirmProfilePresenter(
      ConfirmProfilePresenter instance) {
    ConfirmProfilePresenter_MembersInjector.injectIntercomManager(instance, provideIntercomManager$app_productionReleaseProvider.get());
    return instance;
  }

  private DontGoDialogPresenter injectDontGoDialogPresenter(DontGoDialogPresenter instance) {
    DontGoDialogPresenter_MembersInjector.injectIntercomManager(instance, provideIntercomManager$app_productionReleaseProvider.get());
    return instance;
  }

  private AppRatePresenter injectAppRatePresenter(AppRatePresenter instance) {
    AppRatePresenter_MembersInjector.injectRemoteConfigManager(instance, provideRemoteConfigManager$app_productionReleaseProvider.get());
    AppRatePresenter_MembersInjector.injectUserManager(instance, provideUserManager$app_productionReleaseProvider.get());
    return instance;
  }

  /**
   * CommonManager, ApiClient and FirebaseAnalyticsManager. This presenter is one of three readers
   * of the FirebaseAnalyticsManager provider.
   */
  private AuthPresenter injectAuthPresenter(AuthPresenter instance) {
    AuthPresenter_MembersInjector.injectCommonManager(instance, provideCommonManager$app_productionReleaseProvider.get());
    AuthPresenter_MembersInjector.injectApiClient(instance, provideApiClient$app_productionReleaseProvider.get());
    AuthPresenter_MembersInjector.injectFirebaseAnalyticsManager(instance, provideFirebaseAnalyticsManager$app_productionReleaseProvider.get());
    return instance;
  }

  /**
   * Needs CommonManager, UserManager and RemoteConfigManager, none of which reads
   * FirebaseAnalyticsManager back.
   */
  private FirebaseAnalyticsManager injectFirebaseAnalyticsManager(
      FirebaseAnalyticsManager instance) {
    FirebaseAnalyticsManager_MembersInjector.injectCommonManager(instance, provideCommonManager$app_productionReleaseProvider.get());
    FirebaseAnalyticsManager_MembersInjector.injectUserManager(instance, provideUserManager$app_productionReleaseProvider.get());
    FirebaseAnalyticsManager_MembersInjector.injectRemoteConfigManager(instance, provideRemoteConfigManager$app_productionReleaseProvider.get());
    return instance;
  }

  /**
   * UserManager, BillingManager and NotificationManager all read MixpanelManager in their own
   * helpers, so after all four are injected each holds the others' cached instances.
   */
  private MixpanelManager injectMixpanelManager(MixpanelManager instance) {
    MixpanelManager_MembersInjector.injectUserManager(instance, provideUserManager$app_productionReleaseProvider.get());
    MixpanelManager_MembersInjector.injectBillingManager(instance, provideBillingManager$app_productionReleaseProvider.get());
    MixpanelManager_MembersInjector.injectNotificationManager(instance, provideNotificationManager$app_productionReleaseProvider.get());
    MixpanelManager_MembersInjector.injectCommonRepository(instance, provideCommonRepository$app_productionReleaseProvider.get());
    return instance;
  }

  /**
   * Reads LoggerManager first, so on a cold component LoggerManager is constructed before
   * RemoteConfigManager and UserManager.
   */
  private GuidePresenter injectGuidePresenter(GuidePresenter instance) {
    GuidePresenter_MembersInjector.injectLoggerManager(instance, provideLoggerManager$app_productionReleaseProvider.get());
    GuidePresenter_MembersInjector.injectRemoteConfigManager(instance, provideRemoteConfigManager$app_productionReleaseProvider.get());
    GuidePresenter_MembersInjector.injectUserManager(instance, provideUserManager$app_productionReleaseProvider.get());
    return instance;
  }

  private MonthlyForecastPresenter injectMonthlyForecastPresenter(
      MonthlyForecastPresenter instance) {
    MonthlyForecastPresenter_MembersInjector.injectUserManager(instance, provideUserManager$app_productionReleaseProvider.get());
    MonthlyForecastPresenter_MembersInjector.injectLoggerManager(instance, provideLoggerManager$app_productionReleaseProvider.get());
    MonthlyForecastPresenter_MembersInjector.injectRemoteConfigManager(instance, provideRemoteConfigManager$app_productionReleaseProvider.get());
    return instance;
  }

  /**
   * A single field. LoginManager is the cached instance ProfilePresenter, SignPresenter and
   * ResetPresenter also receive.
   */
  private LoginPresenter injectLoginPresenter(LoginPresenter instance) {
    LoginPresenter_MembersInjector.injectLoginManager(instance, provideLoginManager$app_productionReleaseProvider.get());
    return instance;
  }

  /**
   * Collects the four modules before build(). Setting a module again replaces the earlier value,
   * and the fields are read only at build().
   */
  public static final class Builder {
    /**
     * Optional. When it is left unset, build() fills it with a new NetworkModule.
     */
    private NetworkModule networkModule;

    private RepositoryModule repositoryModule;

    private ManagerModule managerModule;

    private IntercomModule intercomModule;

    private Builder() {
    }

    /**
     * checkNotNull throws NullPointerException on null, so each module field is either still unset
     * or holds a non-null module. This holds for all four setters.
     */
    public Builder networkModule(NetworkModule networkModule) {
      this.networkModule = Preconditions.checkNotNull(networkModule);
      return this;
    }

    public Builder repositoryModule(RepositoryModule repositoryModule) {
      this.repositoryModule = Preconditions.checkNotNull(repositoryModule);
      return this;
    }

    public Builder managerModule(ManagerModule managerModule) {
      this.managerModule = Preconditions.checkNotNull(managerModule);
      return this;
    }

    public Builder intercomModule(IntercomModule intercomModule) {
      this.intercomModule = Preconditions.checkNotNull(intercomModule);
      return this;
    }

    /**
     * Only NetworkModule may be omitted. The other three must have been set, or build() throws
     * before any component exists.
     */
    public AppComponent build() {
      // The default is stored back into the builder, so a second build() on the same builder
      // reuses that NetworkModule object.
      if (networkModule == null) {
        this.networkModule = new NetworkModule();
      }
      // checkBuilderRequirement throws IllegalStateException naming the missing class. The checks
      // run in this order, so a builder missing both repositoryModule and managerModule reports
      // RepositoryModule.
      Preconditions.checkBuilderRequirement(repositoryModule, RepositoryModule.class);
      Preconditions.checkBuilderRequirement(managerModule, ManagerModule.class);
      Preconditions.checkBuilderRequirement(intercomModule, IntercomModule.class);
      // Each call returns a new component with its own empty provider caches. Two components built
      // from one builder share module objects but not the constructed singletons.
      return new DaggerAppComponent(networkModule, repositoryModule, managerModule, intercomModule);
    }
  }
}
