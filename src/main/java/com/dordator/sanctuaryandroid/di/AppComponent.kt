/*
 * Defines the app's Dagger graph. The four listed modules build scoped singletons, and each inject
 * overload lets an object created elsewhere have its @Inject fields filled from that graph.
 * Managers, clients, presenters, a service and a utility class all reach their dependencies this
 * way rather than through constructor injection. Dagger generates the implementation at compile
 * time, so every type an injected class asks for must be bound by a module or by an @Inject
 * constructor. Keep one built instance, because @Singleton means one object per component, not per
 * process.
 */
package com.dordator.sanctuaryandroid.di

import com.dordator.sanctuaryandroid.App
import com.dordator.sanctuaryandroid.business.manager.BillingManager
import com.dordator.sanctuaryandroid.business.manager.CommonManager
import com.dordator.sanctuaryandroid.business.manager.IntercomManager
import com.dordator.sanctuaryandroid.business.manager.LoginManager
import com.dordator.sanctuaryandroid.business.manager.NotificationManager
import com.dordator.sanctuaryandroid.business.manager.UserManager
import com.dordator.sanctuaryandroid.business.manager.analytics.FirebaseAnalyticsManager
import com.dordator.sanctuaryandroid.business.manager.analytics.LoggerManager
import com.dordator.sanctuaryandroid.business.manager.analytics.MixpanelManager
import com.dordator.sanctuaryandroid.business.manager.payload.GuidePayloadManager
import com.dordator.sanctuaryandroid.business.manager.payload.HoroscopePayloadManager
import com.dordator.sanctuaryandroid.business.manager.payload.PlanetPayloadManager
import com.dordator.sanctuaryandroid.business.networking.ApiClient
import com.dordator.sanctuaryandroid.business.networking.IntercomClient
import com.dordator.sanctuaryandroid.di.modules.IntercomModule
import com.dordator.sanctuaryandroid.di.modules.ManagerModule
import com.dordator.sanctuaryandroid.di.modules.NetworkModule
import com.dordator.sanctuaryandroid.di.modules.RepositoryModule
import com.dordator.sanctuaryandroid.presentation.base.BaseActivityPresenter
import com.dordator.sanctuaryandroid.presentation.main.content.ContentPresenter
import com.dordator.sanctuaryandroid.presentation.main.content.fragments.apprate.AppRatePresenter
import com.dordator.sanctuaryandroid.presentation.main.content.fragments.change.ChangePasswordPresenter
import com.dordator.sanctuaryandroid.presentation.main.content.fragments.guide.GuidePresenter
import com.dordator.sanctuaryandroid.presentation.main.content.fragments.monthlyforecast.MonthlyForecastPresenter
import com.dordator.sanctuaryandroid.presentation.main.content.fragments.payload.PayloadPresenter
import com.dordator.sanctuaryandroid.presentation.main.content.fragments.profile.ProfileEditableDataPresenter
import com.dordator.sanctuaryandroid.presentation.main.content.fragments.readings.available.ReadingsAvailablePresenter
import com.dordator.sanctuaryandroid.presentation.main.content.fragments.readings.chat.ReadingsChatPresenter
import com.dordator.sanctuaryandroid.presentation.main.content.fragments.readings.history.ReadingsHistoryPresenter
import com.dordator.sanctuaryandroid.presentation.main.content.fragments.readings.onboarding.resume.ReturnToReadingPresenter
import com.dordator.sanctuaryandroid.presentation.main.content.fragments.readings.rating.RateTheReadingPresenter
import com.dordator.sanctuaryandroid.presentation.main.content.fragments.readings.tab.ReadingsTabPresenter
import com.dordator.sanctuaryandroid.presentation.main.content.fragments.settings.planet.SettingsPlanetPresenter
import com.dordator.sanctuaryandroid.presentation.main.content.fragments.settings.profile.ProfilePresenter
import com.dordator.sanctuaryandroid.presentation.main.content.fragments.settings.tab.SettingsTabPresenter
import com.dordator.sanctuaryandroid.presentation.main.content.fragments.share.SharePresenter
import com.dordator.sanctuaryandroid.presentation.main.intercom.fragments.dontgo.DontGoDialogPresenter
import com.dordator.sanctuaryandroid.presentation.main.intercom.fragments.profile.ConfirmProfilePresenter
import com.dordator.sanctuaryandroid.presentation.main.intercom.fragments.topic.ChatTopicPresenter
import com.dordator.sanctuaryandroid.presentation.main.login.LoginPresenter
import com.dordator.sanctuaryandroid.presentation.main.login.fragments.auth.AuthPresenter
import com.dordator.sanctuaryandroid.presentation.main.login.fragments.onboarding.item.OnboardingItemPresenter
import com.dordator.sanctuaryandroid.presentation.main.login.fragments.reset.ResetPresenter
import com.dordator.sanctuaryandroid.presentation.main.login.fragments.sign.SignPresenter
import com.dordator.sanctuaryandroid.presentation.main.purchase.PurchasePresenter
import com.dordator.sanctuaryandroid.presentation.main.purchase.fragments.PurchaseFragmentPresenter
import com.dordator.sanctuaryandroid.presentation.main.splash.SplashPresenter
import com.dordator.sanctuaryandroid.service.NotificationService
import com.dordator.sanctuaryandroid.utils.BirthdayUtils

import dagger.Component

import javax.inject.Singleton

@Singleton
@Component(modules = [NetworkModule::class, RepositoryModule::class,
    ManagerModule::class, IntercomModule::class])
interface AppComponent {

    fun inject(app: App)

    fun inject(billingManager: BillingManager)
    fun inject(commonManager: CommonManager)
    fun inject(intercomManager: IntercomManager)
    fun inject(loginManager: LoginManager)
    fun inject(notificationManager: NotificationManager)
    fun inject(userManager: UserManager)

    fun inject(firebaseAnalyticsManager: FirebaseAnalyticsManager)
    fun inject(loggerManager: LoggerManager)
    fun inject(mixpanelManager: MixpanelManager)

    /**
     * Dagger generates one members injector per parameter type. Each class that needs fields must
     * therefore appear with its own overload, as the payload managers do here.
     */
    fun inject(guidePayloadManager: GuidePayloadManager)
    fun inject(horoscopePayloadManager: HoroscopePayloadManager)
    fun inject(planetPayloadManager: PlanetPayloadManager)

    /**
     * IntercomModule creates IntercomClient with no arguments, so its own fields likewise come
     * only from this overload.
     */
    fun inject(apiClient: ApiClient)
    fun inject(intercomClient: IntercomClient)

    /**
     * Members injection works on the declared parameter type. Passing a subclass here fills only
     * fields declared in BaseActivityPresenter and its supertypes, never the fields the subclass
     * adds.
     */
    fun inject(baseActivityPresenter: BaseActivityPresenter)

    /**
     * The overload is chosen at compile time by static type. Calling inject with a variable typed
     * as a supertype picks that supertype's overload and leaves the subclass fields empty.
     */
    fun inject(contentPresenter: ContentPresenter)
    fun inject(appRatePresenter: AppRatePresenter)
    fun inject(changePasswordPresenter: ChangePasswordPresenter)
    fun inject(guidePresenter: GuidePresenter)
    fun inject(monthlyForecastPresenter: MonthlyForecastPresenter)
    fun inject(payloadPresenter: PayloadPresenter)
    fun inject(profileEditableDataPresenter: ProfileEditableDataPresenter)
    fun inject(readingsAvailablePresenter: ReadingsAvailablePresenter)
    fun inject(readingsChatPresenter: ReadingsChatPresenter)
    fun inject(readingsHistoryPresenter: ReadingsHistoryPresenter)
    fun inject(returnToReadingPresenter: ReturnToReadingPresenter)
    fun inject(rateTheReadingPresenter: RateTheReadingPresenter)
    fun inject(readingsTabPresenter: ReadingsTabPresenter)
    fun inject(settingsPlanetPresenter: SettingsPlanetPresenter)
    fun inject(profilePresenter: ProfilePresenter)
    fun inject(settingsTabPresenter: SettingsTabPresenter)
    fun inject(sharePresenter: SharePresenter)

    fun inject(dontGoDialogPresenter: DontGoDialogPresenter)
    fun inject(confirmProfilePresenter: ConfirmProfilePresenter)
    fun inject(chatTopicPresenter: ChatTopicPresenter)

    fun inject(loginPresenter: LoginPresenter)
    fun inject(authPresenter: AuthPresenter)
    fun inject(onboardingItemPresenter: OnboardingItemPresenter)
    fun inject(resetPresenter: ResetPresenter)
    fun inject(signPresenter: SignPresenter)
    fun inject(purchasePresenter: PurchasePresenter)
    fun inject(purchaseFragmentPresenter: PurchaseFragmentPresenter)

    fun inject(splashPresenter: SplashPresenter)

    fun inject(notificationService: NotificationService)

    fun inject(birthdayUtils: BirthdayUtils)
}
