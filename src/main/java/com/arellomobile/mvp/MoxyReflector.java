// Stand-in for the MoxyReflector that moxy-compiler generates (no annotation processor runs here).
package com.arellomobile.mvp;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Static lookup tables keyed by Class: presenter class to view-state provider, view class to its
 * list of presenter binders, and strategy class to one shared strategy instance. All three maps
 * are built once in the static block and afterwards only read. Every lookup is a plain HashMap.get
 * on the exact class passed in. A subclass, or any class without its own entry, gets null, because
 * nothing here walks up the class hierarchy.
 */
public final class MoxyReflector {

	/**
	 * Maps each presenter class to its provider. Values are typed Object, so getViewState casts
	 * them to ViewStateProvider on the way out, and a value of another type would fail there with
	 * ClassCastException.
	 */
	private static Map<Class<?>, Object> sViewStateProviders;
	/**
	 * Maps each key class (the activities and fragments listed below) to its binders. The lists
	 * come from Arrays.asList, so they are fixed-size: a caller can replace an element, but add or
	 * remove throws UnsupportedOperationException.
	 */
	private static Map<Class<?>, List<Object>> sPresenterBinders;
	/**
	 * Maps each strategy class to a single instance created here. The same object is returned to
	 * every caller of getStrategy, so anything it stored would be shared by all of them.
	 */
	private static Map<Class<?>, Object> sStrategies;

	static {
		// Filled inside the static initializer, which the JVM runs once before the first call to
		// any method below. If any constructor here threw, class initialization would fail with
		// ExceptionInInitializerError and every later use of MoxyReflector would fail too.
		sViewStateProviders = new HashMap<>();
		// One provider instance per presenter class is created up front and reused. With the
		// providers shown in this program (PayloadPresenter, ReadingsChatPresenter and
		// LoginPresenter), each getViewState call still builds a fresh state object, so sharing
		// the provider does not share state.
		sViewStateProviders.put(com.dordator.sanctuaryandroid.presentation.base.BaseActivityPresenter.class, new com.dordator.sanctuaryandroid.presentation.base.BaseActivityPresenter$$ViewStateProvider());
		sViewStateProviders.put(com.dordator.sanctuaryandroid.presentation.main.content.ContentPresenter.class, new com.dordator.sanctuaryandroid.presentation.main.content.ContentPresenter$$ViewStateProvider());
		sViewStateProviders.put(com.dordator.sanctuaryandroid.presentation.main.content.fragments.apprate.AppRatePresenter.class, new com.dordator.sanctuaryandroid.presentation.main.content.fragments.apprate.AppRatePresenter$$ViewStateProvider());
		sViewStateProviders.put(com.dordator.sanctuaryandroid.presentation.main.content.fragments.change.ChangePasswordPresenter.class, new com.dordator.sanctuaryandroid.presentation.main.content.fragments.change.ChangePasswordPresenter$$ViewStateProvider());
		sViewStateProviders.put(com.dordator.sanctuaryandroid.presentation.main.content.fragments.guide.GuidePresenter.class, new com.dordator.sanctuaryandroid.presentation.main.content.fragments.guide.GuidePresenter$$ViewStateProvider());
		sViewStateProviders.put(com.dordator.sanctuaryandroid.presentation.main.content.fragments.monthlyforecast.MonthlyForecastPresenter.class, new com.dordator.sanctuaryandroid.presentation.main.content.fragments.monthlyforecast.MonthlyForecastPresenter$$ViewStateProvider());
		// getViewState(PayloadPresenter.class) reaches this single stored provider, which hands
		// back a new PayloadView$$State on every call.
		sViewStateProviders.put(com.dordator.sanctuaryandroid.presentation.main.content.fragments.payload.PayloadPresenter.class, new com.dordator.sanctuaryandroid.presentation.main.content.fragments.payload.PayloadPresenter$$ViewStateProvider());
		sViewStateProviders.put(com.dordator.sanctuaryandroid.presentation.main.content.fragments.profile.ProfileEditableDataPresenter.class, new com.dordator.sanctuaryandroid.presentation.main.content.fragments.profile.ProfileEditableDataPresenter$$ViewStateProvider());
		sViewStateProviders.put(com.dordator.sanctuaryandroid.presentation.main.content.fragments.readings.available.ReadingsAvailablePresenter.class, new com.dordator.sanctuaryandroid.presentation.main.content.fragments.readings.available.ReadingsAvailablePresenter$$ViewStateProvider());
		// getViewState(ReadingsChatPresenter.class) reaches this provider, whose getViewState
		// returns a new ReadingsChatView$$State on each call.
		sViewStateProviders.put(com.dordator.sanctuaryandroid.presentation.main.content.fragments.readings.chat.ReadingsChatPresenter.class, new com.dordator.sanctuaryandroid.presentation.main.content.fragments.readings.chat.ReadingsChatPresenter$$ViewStateProvider());
		sViewStateProviders.put(com.dordator.sanctuaryandroid.presentation.main.content.fragments.readings.history.ReadingsHistoryPresenter.class, new com.dordator.sanctuaryandroid.presentation.main.content.fragments.readings.history.ReadingsHistoryPresenter$$ViewStateProvider());
		sViewStateProviders.put(com.dordator.sanctuaryandroid.presentation.main.content.fragments.readings.onboarding.resume.ReturnToReadingPresenter.class, new com.dordator.sanctuaryandroid.presentation.main.content.fragments.readings.onboarding.resume.ReturnToReadingPresenter$$ViewStateProvider());
		sViewStateProviders.put(com.dordator.sanctuaryandroid.presentation.main.content.fragments.readings.rating.RateTheReadingPresenter.class, new com.dordator.sanctuaryandroid.presentation.main.content.fragments.readings.rating.RateTheReadingPresenter$$ViewStateProvider());
		sViewStateProviders.put(com.dordator.sanctuaryandroid.presentation.main.content.fragments.readings.tab.ReadingsTabPresenter.class, new com.dordator.sanctuaryandroid.presentation.main.content.fragments.readings.tab.ReadingsTabPresenter$$ViewStateProvider());
		sViewStateProviders.put(com.dordator.sanctuaryandroid.presentation.main.content.fragments.settings.planet.SettingsPlanetPresenter.class, new com.dordator.sanctuaryandroid.presentation.main.content.fragments.settings.planet.SettingsPlanetPresenter$$ViewStateProvider());
		sViewStateProviders.put(com.dordator.sanctuaryandroid.presentation.main.content.fragments.settings.profile.ProfilePresenter.class, new com.dordator.sanctuaryandroid.presentation.main.content.fragments.settings.profile.ProfilePresenter$$ViewStateProvider());
		sViewStateProviders.put(com.dordator.sanctuaryandroid.presentation.main.content.fragments.settings.tab.SettingsTabPresenter.class, new com.dordator.sanctuaryandroid.presentation.main.content.fragments.settings.tab.SettingsTabPresenter$$ViewStateProvider());
		sViewStateProviders.put(com.dordator.sanctuaryandroid.presentation.main.content.fragments.share.SharePresenter.class, new com.dordator.sanctuaryandroid.presentation.main.content.fragments.share.SharePresenter$$ViewStateProvider());
		sViewStateProviders.put(com.dordator.sanctuaryandroid.presentation.main.intercom.fragments.dontgo.DontGoDialogPresenter.class, new com.dordator.sanctuaryandroid.presentation.main.intercom.fragments.dontgo.DontGoDialogPresenter$$ViewStateProvider());
		sViewStateProviders.put(com.dordator.sanctuaryandroid.presentation.main.intercom.fragments.profile.ConfirmProfilePresenter.class, new com.dordator.sanctuaryandroid.presentation.main.intercom.fragments.profile.ConfirmProfilePresenter$$ViewStateProvider());
		sViewStateProviders.put(com.dordator.sanctuaryandroid.presentation.main.intercom.fragments.topic.ChatTopicPresenter.class, new com.dordator.sanctuaryandroid.presentation.main.intercom.fragments.topic.ChatTopicPresenter$$ViewStateProvider());
		// The key must be the exact class the caller passes: getViewState(LoginPresenter.class)
		// hits this entry and returns a new LoginView$$State, but a subclass of LoginPresenter
		// would get null.
		sViewStateProviders.put(com.dordator.sanctuaryandroid.presentation.main.login.LoginPresenter.class, new com.dordator.sanctuaryandroid.presentation.main.login.LoginPresenter$$ViewStateProvider());
		sViewStateProviders.put(com.dordator.sanctuaryandroid.presentation.main.login.fragments.auth.AuthPresenter.class, new com.dordator.sanctuaryandroid.presentation.main.login.fragments.auth.AuthPresenter$$ViewStateProvider());
		sViewStateProviders.put(com.dordator.sanctuaryandroid.presentation.main.login.fragments.confirmation.ConfirmationPresenter.class, new com.dordator.sanctuaryandroid.presentation.main.login.fragments.confirmation.ConfirmationPresenter$$ViewStateProvider());
		sViewStateProviders.put(com.dordator.sanctuaryandroid.presentation.main.login.fragments.onboarding.item.OnboardingItemPresenter.class, new com.dordator.sanctuaryandroid.presentation.main.login.fragments.onboarding.item.OnboardingItemPresenter$$ViewStateProvider());
		sViewStateProviders.put(com.dordator.sanctuaryandroid.presentation.main.login.fragments.reset.ResetPresenter.class, new com.dordator.sanctuaryandroid.presentation.main.login.fragments.reset.ResetPresenter$$ViewStateProvider());
		sViewStateProviders.put(com.dordator.sanctuaryandroid.presentation.main.login.fragments.sign.SignPresenter.class, new com.dordator.sanctuaryandroid.presentation.main.login.fragments.sign.SignPresenter$$ViewStateProvider());
		sViewStateProviders.put(com.dordator.sanctuaryandroid.presentation.main.login.fragments.web.WebPresenter.class, new com.dordator.sanctuaryandroid.presentation.main.login.fragments.web.WebPresenter$$ViewStateProvider());
		sViewStateProviders.put(com.dordator.sanctuaryandroid.presentation.main.purchase.PurchasePresenter.class, new com.dordator.sanctuaryandroid.presentation.main.purchase.PurchasePresenter$$ViewStateProvider());
		sViewStateProviders.put(com.dordator.sanctuaryandroid.presentation.main.purchase.fragments.PurchaseFragmentPresenter.class, new com.dordator.sanctuaryandroid.presentation.main.purchase.fragments.PurchaseFragmentPresenter$$ViewStateProvider());
		sViewStateProviders.put(com.dordator.sanctuaryandroid.presentation.main.splash.SplashPresenter.class, new com.dordator.sanctuaryandroid.presentation.main.splash.SplashPresenter$$ViewStateProvider());
		// Last view-state entry. A presenter class not listed in this block makes getViewState
		// return null for it.
		sViewStateProviders.put(com.dordator.sanctuaryandroid.presentation.main.splash.fragments.AppUpdatePresenter.class, new com.dordator.sanctuaryandroid.presentation.main.splash.fragments.AppUpdatePresenter$$ViewStateProvider());

		// Binder lists are keyed by the class that holds the presenter fields, not by the
		// presenter class. For example, getPresenterBinders(ShareFragment.class) returns a
		// one-element list holding a ShareFragment$$PresentersBinder, whose single field creates a
		// SharePresenter and assigns it to ShareFragment.presenter.
		sPresenterBinders = new HashMap<>();
		// BaseActivity itself maps to just its own binder. The same binder class is also repeated
		// at the end of each activity list below, with a separate instance in each list.
		sPresenterBinders.put(com.dordator.sanctuaryandroid.presentation.base.BaseActivity.class, Arrays.<Object>asList(new com.dordator.sanctuaryandroid.presentation.base.BaseActivity$$PresentersBinder()));
		// Activity lists carry two binders, the subclass's own first and BaseActivity's second,
		// because lookup is by exact class and never reaches BaseActivity's entry. For example,
		// getPresenterBinders(ContentActivity.class) gives [ContentActivity$$PresentersBinder,
		// BaseActivity$$PresentersBinder], so the BaseActivity binder is reached only through this
		// list.
		sPresenterBinders.put(com.dordator.sanctuaryandroid.presentation.main.content.ContentActivity.class, Arrays.<Object>asList(new com.dordator.sanctuaryandroid.presentation.main.content.ContentActivity$$PresentersBinder(), new com.dordator.sanctuaryandroid.presentation.base.BaseActivity$$PresentersBinder()));
		sPresenterBinders.put(com.dordator.sanctuaryandroid.presentation.main.content.fragments.apprate.AppRateDialogFragment.class, Arrays.<Object>asList(new com.dordator.sanctuaryandroid.presentation.main.content.fragments.apprate.AppRateDialogFragment$$PresentersBinder()));
		sPresenterBinders.put(com.dordator.sanctuaryandroid.presentation.main.content.fragments.change.ChangePasswordFragment.class, Arrays.<Object>asList(new com.dordator.sanctuaryandroid.presentation.main.content.fragments.change.ChangePasswordFragment$$PresentersBinder()));
		sPresenterBinders.put(com.dordator.sanctuaryandroid.presentation.main.content.fragments.guide.GuideFragment.class, Arrays.<Object>asList(new com.dordator.sanctuaryandroid.presentation.main.content.fragments.guide.GuideFragment$$PresentersBinder()));
		sPresenterBinders.put(com.dordator.sanctuaryandroid.presentation.main.content.fragments.monthlyforecast.MonthlyForecastFragment.class, Arrays.<Object>asList(new com.dordator.sanctuaryandroid.presentation.main.content.fragments.monthlyforecast.MonthlyForecastFragment$$PresentersBinder()));
		sPresenterBinders.put(com.dordator.sanctuaryandroid.presentation.main.content.fragments.payload.PayloadFragment.class, Arrays.<Object>asList(new com.dordator.sanctuaryandroid.presentation.main.content.fragments.payload.PayloadFragment$$PresentersBinder()));
		sPresenterBinders.put(com.dordator.sanctuaryandroid.presentation.main.content.fragments.profile.ProfileEditableDataFragment.class, Arrays.<Object>asList(new com.dordator.sanctuaryandroid.presentation.main.content.fragments.profile.ProfileEditableDataFragment$$PresentersBinder()));
		sPresenterBinders.put(com.dordator.sanctuaryandroid.presentation.main.content.fragments.readings.available.ReadingsAvailableFragment.class, Arrays.<Object>asList(new com.dordator.sanctuaryandroid.presentation.main.content.fragments.readings.available.ReadingsAvailableFragment$$PresentersBinder()));
		sPresenterBinders.put(com.dordator.sanctuaryandroid.presentation.main.content.fragments.readings.chat.ReadingsChatFragment.class, Arrays.<Object>asList(new com.dordator.sanctuaryandroid.presentation.main.content.fragments.readings.chat.ReadingsChatFragment$$PresentersBinder()));
		sPresenterBinders.put(com.dordator.sanctuaryandroid.presentation.main.content.fragments.readings.history.ReadingsHistoryFragment.class, Arrays.<Object>asList(new com.dordator.sanctuaryandroid.presentation.main.content.fragments.readings.history.ReadingsHistoryFragment$$PresentersBinder()));
		sPresenterBinders.put(com.dordator.sanctuaryandroid.presentation.main.content.fragments.readings.onboarding.resume.ReturnToReadingDialogFragment.class, Arrays.<Object>asList(new com.dordator.sanctuaryandroid.presentation.main.content.fragments.readings.onboarding.resume.ReturnToReadingDialogFragment$$PresentersBinder()));
		sPresenterBinders.put(com.dordator.sanctuaryandroid.presentation.main.content.fragments.readings.rating.RateTheReadingDialogFragment.class, Arrays.<Object>asList(new com.dordator.sanctuaryandroid.presentation.main.content.fragments.readings.rating.RateTheReadingDialogFragment$$PresentersBinder()));
		sPresenterBinders.put(com.dordator.sanctuaryandroid.presentation.main.content.fragments.readings.tab.ReadingsTabFragment.class, Arrays.<Object>asList(new com.dordator.sanctuaryandroid.presentation.main.content.fragments.readings.tab.ReadingsTabFragment$$PresentersBinder()));
		sPresenterBinders.put(com.dordator.sanctuaryandroid.presentation.main.content.fragments.settings.planet.SettingsPlanetFragment.class, Arrays.<Object>asList(new com.dordator.sanctuaryandroid.presentation.main.content.fragments.settings.planet.SettingsPlanetFragment$$PresentersBinder()));
		sPresenterBinders.put(com.dordator.sanctuaryandroid.presentation.main.content.fragments.settings.profile.ProfileFragment.class, Arrays.<Object>asList(new com.dordator.sanctuaryandroid.presentation.main.content.fragments.settings.profile.ProfileFragment$$PresentersBinder()));
		sPresenterBinders.put(com.dordator.sanctuaryandroid.presentation.main.content.fragments.settings.tab.SettingsTabFragment.class, Arrays.<Object>asList(new com.dordator.sanctuaryandroid.presentation.main.content.fragments.settings.tab.SettingsTabFragment$$PresentersBinder()));
		sPresenterBinders.put(com.dordator.sanctuaryandroid.presentation.main.content.fragments.share.ShareFragment.class, Arrays.<Object>asList(new com.dordator.sanctuaryandroid.presentation.main.content.fragments.share.ShareFragment$$PresentersBinder()));
		// ReadingsChatActivity follows the same two-binder pattern as the other activities: its
		// own binder, then BaseActivity's.
		sPresenterBinders.put(com.dordator.sanctuaryandroid.presentation.main.intercom.ReadingsChatActivity.class, Arrays.<Object>asList(new com.dordator.sanctuaryandroid.presentation.main.intercom.ReadingsChatActivity$$PresentersBinder(), new com.dordator.sanctuaryandroid.presentation.base.BaseActivity$$PresentersBinder()));
		sPresenterBinders.put(com.dordator.sanctuaryandroid.presentation.main.intercom.fragments.dontgo.DontGoDialogFragment.class, Arrays.<Object>asList(new com.dordator.sanctuaryandroid.presentation.main.intercom.fragments.dontgo.DontGoDialogFragment$$PresentersBinder()));
		sPresenterBinders.put(com.dordator.sanctuaryandroid.presentation.main.intercom.fragments.profile.ConfirmProfileFragment.class, Arrays.<Object>asList(new com.dordator.sanctuaryandroid.presentation.main.intercom.fragments.profile.ConfirmProfileFragment$$PresentersBinder()));
		sPresenterBinders.put(com.dordator.sanctuaryandroid.presentation.main.intercom.fragments.topic.ChatTopicFragment.class, Arrays.<Object>asList(new com.dordator.sanctuaryandroid.presentation.main.intercom.fragments.topic.ChatTopicFragment$$PresentersBinder()));
		// LoginActivity likewise pairs its own binder with its own new BaseActivity binder
		// instance, so no binder object is shared between lists.
		sPresenterBinders.put(com.dordator.sanctuaryandroid.presentation.main.login.LoginActivity.class, Arrays.<Object>asList(new com.dordator.sanctuaryandroid.presentation.main.login.LoginActivity$$PresentersBinder(), new com.dordator.sanctuaryandroid.presentation.base.BaseActivity$$PresentersBinder()));
		sPresenterBinders.put(com.dordator.sanctuaryandroid.presentation.main.login.fragments.auth.AuthFragment.class, Arrays.<Object>asList(new com.dordator.sanctuaryandroid.presentation.main.login.fragments.auth.AuthFragment$$PresentersBinder()));
		sPresenterBinders.put(com.dordator.sanctuaryandroid.presentation.main.login.fragments.confirmation.ConfirmationFragment.class, Arrays.<Object>asList(new com.dordator.sanctuaryandroid.presentation.main.login.fragments.confirmation.ConfirmationFragment$$PresentersBinder()));
		sPresenterBinders.put(com.dordator.sanctuaryandroid.presentation.main.login.fragments.onboarding.item.OnboardingItemFragment.class, Arrays.<Object>asList(new com.dordator.sanctuaryandroid.presentation.main.login.fragments.onboarding.item.OnboardingItemFragment$$PresentersBinder()));
		sPresenterBinders.put(com.dordator.sanctuaryandroid.presentation.main.login.fragments.reset.ResetFragment.class, Arrays.<Object>asList(new com.dordator.sanctuaryandroid.presentation.main.login.fragments.reset.ResetFragment$$PresentersBinder()));
		// SignFragment's list holds one SignFragment$$PresentersBinder, whose only field provides
		// a new SignPresenter and casts it into SignFragment.presenter.
		sPresenterBinders.put(com.dordator.sanctuaryandroid.presentation.main.login.fragments.sign.SignFragment.class, Arrays.<Object>asList(new com.dordator.sanctuaryandroid.presentation.main.login.fragments.sign.SignFragment$$PresentersBinder()));
		sPresenterBinders.put(com.dordator.sanctuaryandroid.presentation.main.login.fragments.web.WebFragment.class, Arrays.<Object>asList(new com.dordator.sanctuaryandroid.presentation.main.login.fragments.web.WebFragment$$PresentersBinder()));
		sPresenterBinders.put(com.dordator.sanctuaryandroid.presentation.main.purchase.PurchaseActivity.class, Arrays.<Object>asList(new com.dordator.sanctuaryandroid.presentation.main.purchase.PurchaseActivity$$PresentersBinder(), new com.dordator.sanctuaryandroid.presentation.base.BaseActivity$$PresentersBinder()));
		sPresenterBinders.put(com.dordator.sanctuaryandroid.presentation.main.purchase.fragments.PurchaseFragment.class, Arrays.<Object>asList(new com.dordator.sanctuaryandroid.presentation.main.purchase.fragments.PurchaseFragment$$PresentersBinder()));
		sPresenterBinders.put(com.dordator.sanctuaryandroid.presentation.main.splash.SplashActivity.class, Arrays.<Object>asList(new com.dordator.sanctuaryandroid.presentation.main.splash.SplashActivity$$PresentersBinder(), new com.dordator.sanctuaryandroid.presentation.base.BaseActivity$$PresentersBinder()));
		// Fragment entries like this one hold a single binder. A class absent from this map makes
		// getPresenterBinders return null, not an empty list.
		sPresenterBinders.put(com.dordator.sanctuaryandroid.presentation.main.splash.fragments.AppUpdateFragment.class, Arrays.<Object>asList(new com.dordator.sanctuaryandroid.presentation.main.splash.fragments.AppUpdateFragment$$PresentersBinder()));

		// Four strategy classes, each mapped to an instance of itself, so getStrategy(X.class)
		// returns an object of type X, or null for any other class.
		sStrategies = new HashMap<>();
		sStrategies.put(com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy.class, new com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy());
		sStrategies.put(com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy.class, new com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy());
		sStrategies.put(com.arellomobile.mvp.viewstate.strategy.SingleStateStrategy.class, new com.arellomobile.mvp.viewstate.strategy.SingleStateStrategy());
		sStrategies.put(com.arellomobile.mvp.viewstate.strategy.SkipStrategy.class, new com.arellomobile.mvp.viewstate.strategy.SkipStrategy());
	}

	/**
	 * Returns a view state for the presenter class by delegating to its registered provider. It
	 * returns null when the class has no entry, including a null argument, since the map holds no
	 * null key.
	 */
	public static Object getViewState(Class<?> presenterClass) {
		// The cast happens before the null check. Casting null is allowed in Java, so a missing
		// entry reaches the check below rather than throwing.
		ViewStateProvider viewStateProvider = (ViewStateProvider) sViewStateProviders.get(presenterClass);
		// Returning null instead of throwing leaves it to the caller to handle presenter classes
		// that have no registered provider.
		if (viewStateProvider == null) {
			return null;
		}

		// Each call goes back to the provider, so for providers that build a new state per call,
		// as the shown ones do, two calls for the same presenter class yield two distinct objects.
		return viewStateProvider.getViewState();
	}

	/**
	 * Looks up the binder list for the exact class passed in. Superclass binders are included only
	 * when they are listed in the entry itself, as with the activities above.
	 */
	public static List<Object> getPresenterBinders(Class<?> delegated) {
		// Returns the stored list itself, not a copy. Arrays.asList lists reject add and remove,
		// but calling set on one would change what every later caller sees.
		return sPresenterBinders.get(delegated);
	}

	/**
	 * Returns the shared instance created in the static block for exactly this class. It returns
	 * null for a null argument or for any strategy class outside the four listed, for example a
	 * custom subclass of one of them.
	 */
	public static Object getStrategy(Class<?> strategyClass) {
		return sStrategies.get(strategyClass);
	}
}
