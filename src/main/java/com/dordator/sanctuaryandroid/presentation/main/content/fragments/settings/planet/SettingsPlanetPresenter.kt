/*
 * Loads the planet guide list for the current user's planet info and pushes it to the view, with a
 * loader shown around the request and an error alert if the request fails. onViewLoaded records a
 * hash of the user it loaded for. observeUserChanges checks each later user update against that
 * hash and reloads only when it differs. unsubscribe stops that observation, and a planet click
 * opens the planet's screen and logs an analytics event.
 */
package com.dordator.sanctuaryandroid.presentation.main.content.fragments.settings.planet

import com.arellomobile.mvp.InjectViewState
import com.dordator.sanctuaryandroid.business.manager.RemoteConfigManager
import com.dordator.sanctuaryandroid.business.manager.UserManager
import com.dordator.sanctuaryandroid.business.manager.analytics.LoggerManager
import com.dordator.sanctuaryandroid.business.manager.payload.PlanetPayloadManager
import com.dordator.sanctuaryandroid.data.analytics.MixpanelEvent
import com.dordator.sanctuaryandroid.data.guide.GuideItem
import com.dordator.sanctuaryandroid.extensions.unsubscribe
import com.dordator.sanctuaryandroid.presentation.base.BasePresenter
import io.reactivex.disposables.Disposable
import javax.inject.Inject

@InjectViewState
class SettingsPlanetPresenter: BasePresenter<SettingsPlanetView>() {

    //region ============================== Inject ==============================

    @Inject
    lateinit var userManager: UserManager

    @Inject
    lateinit var loggerManager: LoggerManager

    @Inject
    lateinit var remoteConfigManager: RemoteConfigManager

    //endregion

    private var userSubscription: Disposable? = null
    /**
     * Hash of the user at the last load, or 0 when there was no user; observeUserChanges compares
     * each update against it.
     */
    private var userHashCode = 0

    //region ============================== Lifecycle ==============================

    init {
        // Runs at construction, so the injected managers are set before any public method reads
        // them.
        injector().inject(this)
    }

    //endregion

    //region ============================== Public ==============================

    fun onViewLoaded() {
        val info = userManager.user?.planetInfo
        // Updated on every load, so after a reload the comparison tracks the newest user rather
        // than the first one.
        userHashCode = userManager.user?.hashCode() ?: 0
        viewState.startLoading()

        PlanetPayloadManager.loadPlanetList(info, { items, isStub ->
            viewState.endLoading()
            // Turns each backslash followed by n in the remote text into a real line break, so
            // text stored as a\nb shows on two lines.
            val moreInfo = remoteConfigManager.getText("want_see_rest_planets").replace("\\n", "\n")
            viewState.configureView(items, isStub, moreInfo)
        }, { errorMessage  ->
            viewState.endLoading()
            viewState.showErrorAlert(errorMessage = errorMessage)
        })
    }

    fun observeUserChanges() {
        userSubscription = userManager.observeUser { user ->
            // Reload only when the user data has actually changed
            if (user.hashCode() != userHashCode) {
                onViewLoaded()
            }
        }
    }

    fun unsubscribe() {
        // Does nothing if observeUserChanges was never called.
        userSubscription?.unsubscribe()
    }

    //endregion

    //region ============================== Click ==============================

    fun onPlanetClicked(item: GuideItem) {
        // Items without a planet name are ignored, with no navigation and no event.
        item.planetInfo?.planet?.name?.let { name ->
            viewState.openPlanetScreen(name)

            loggerManager.logMixpanelEvent(MixpanelEvent.PLANET_GUIDE_READ, hashMapOf("guidename" to name))
        }
    }

    //endregion
}
