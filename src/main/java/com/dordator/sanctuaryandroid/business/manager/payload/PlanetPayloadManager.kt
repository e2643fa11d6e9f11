/*
 * Keeps a cached list of guide items matched to the user's planets and builds a step-by-step
 * payload of messages and buttons for one selected planet. loadPlanetList fills the cache through
 * apiClient and prepareSeriesPlanetContent. loadPayload needs setPayloadKey to have been called
 * first, and it finds the cached item by planet name. The state keys already shown are stored per
 * title in showedKeysMap: the first build seeds them with the initial state, and
 * processToShowNextState appends later ones. clearPayload empties both stores.
 */
package com.dordator.sanctuaryandroid.business.manager.payload

import com.dordator.sanctuaryandroid.App
import com.dordator.sanctuaryandroid.Constants
import com.dordator.sanctuaryandroid.business.networking.ApiClient
import com.dordator.sanctuaryandroid.data.guide.GuideItem
import com.dordator.sanctuaryandroid.data.guide.GuideSection
import com.dordator.sanctuaryandroid.data.payload.Payload
import com.dordator.sanctuaryandroid.data.payload.PayloadStruct
import com.dordator.sanctuaryandroid.data.payload.item.ButtonItem
import com.dordator.sanctuaryandroid.data.payload.item.MessageItem
import com.dordator.sanctuaryandroid.data.payload.item.WelcomeItem
import com.dordator.sanctuaryandroid.data.user.PlanetInfo

import javax.inject.Inject

object PlanetPayloadManager : PayloadResponsibilities {

    @set:Inject
    lateinit var apiClient: ApiClient

    init {
       // This runs on first access of the object, so apiClient is injected before any method here
       // can use it.
       App.dagger.inject(this)
    }

    private var seriesLibraryItems = arrayListOf<GuideItem>()
    /**
     * When true, the next loadPlanetList refetches even if the cache is not empty. It is reset
     * only after a fetch that returns sections.
     */
    var shouldUpdatePayload: Boolean = false

    private var selectedTitle: String? = null
    /**
     * Maps a title to its ordered list of revealed state keys. The order matters because the last
     * key decides which buttons are shown.
     */
    private var showedKeysMap = hashMapOf<String, ArrayList<String>>()

    override fun setPayloadKey(key: String) {
        selectedTitle = key
    }

    override fun loadPayload(onSuccess: (messages: ArrayList<MessageItem>, buttons: ArrayList<ButtonItem>, welcome: WelcomeItem?) -> Unit, onFailure: (message: String) -> Unit) {
        // If no key is set, no cached item has a matching planet name, or the item has no payload,
        // neither callback is called.
        selectedTitle?.let { title ->
            val payload = seriesLibraryItems.firstOrNull{
                it.planetInfo?.planet?.name == title
            }?.payload
            payload?.apply {
                buildPayload(this, title, onSuccess, onFailure)
            }
        }
    }

    override fun processToShowNextState(newState: String) {
        selectedTitle?.let {
            // A state is appended only if the title already has a list, that is, after
            // buildPayload has seeded it. Otherwise it is dropped.
            showedKeysMap[it]?.let { stateList->
                stateList.add(newState)
            }
        }
    }

    override fun clearPayload() {
        seriesLibraryItems = arrayListOf()
        showedKeysMap.clear()
    }

    private fun buildPayload(payload: Payload,
                             seriesId: String,
                             onSuccess: (messages: ArrayList<MessageItem>,
                                         buttons: ArrayList<ButtonItem>,
                                         welcome: WelcomeItem?) -> Unit,
                             onFailure: (message: String) -> Unit) {
        payload.payloadJSON?.also {
            // When present, this is the stored list itself, so adding to it also updates the map
            // entry.
            val showedKeys = selectedTitle?.let{ key->
                showedKeysMap[key]
            }?: arrayListOf()

            // An empty list means a first build. A missing initialState reports failure and
            // returns before onSuccess.
            if (showedKeys.isEmpty()) {
                payload.initialState?.also {
                    showedKeys.add(it)
                    showedKeysMap[seriesId] = showedKeys
                } ?: run {
                    onFailure(Constants.defaultErrorMessage)
                    return
                }
            }

            val payloadToShow = arrayListOf<PayloadStruct>()
            // Keys that payloadJSON does not contain are skipped, and the order of showedKeys is
            // kept.
            showedKeys.forEach { showedKey ->
                val payload = it[showedKey]
                payload?.apply {
                    payloadToShow.add(this)
                }
            }
            prepareToShowPayload(payloadToShow, onSuccess)
        } ?: kotlin.run {
            onFailure(Constants.defaultErrorMessage)
        }
    }

    private fun prepareToShowPayload(payloadToShow: ArrayList<PayloadStruct>,
                                     onSuccess: (messages: ArrayList<MessageItem>,
                                                 buttons: ArrayList<ButtonItem>,
                                                 welcome: WelcomeItem?) -> Unit) {
        val messages  = arrayListOf<MessageItem>()
        // Messages from every shown state are collected in order. Only messages whose value is a
        // non-empty map are kept.
        payloadToShow.forEach { struct ->
            struct.messageItems?.forEach {item ->
                (item.value as? Map<String, Any>)?.also { map ->
                    if (map.isNotEmpty()) {
                        messages.add(item)
                    }
                }
            }
        }
        var buttons = arrayListOf<ButtonItem>()

        // Buttons come only from the last shown state. For example, keys [A, B] give the messages
        // of A then B, but only the buttons of B. Buttons with a null or empty key are left out.
        if (payloadToShow.isNotEmpty()) {
            payloadToShow.last().buttonItems?.forEach {button ->
                button.key?.also {
                    if (it.isNotEmpty()) {
                        buttons.add(button)
                    }
                }
            }
        }

        onSuccess(messages, buttons, null)
    }

    fun loadPlanetList(planetInfo: List<PlanetInfo>?, onSuccess: (ArrayList<GuideItem>, isStub: Boolean) -> Unit, onFailure: (String) -> Unit) {
        planetInfo?.run {
            // An empty fetch result leaves the cache empty, so the next call fetches again.
            if (seriesLibraryItems.isEmpty() || shouldUpdatePayload) {
                loadPlanetFromAPI(this, onSuccess, onFailure)
            } else {
                onSuccess(seriesLibraryItems, false)
            }
        } ?: run {
            // A null planet list gives stub items with isStub set to true, and no request is made.
            onSuccess(GuideItem.generateStubItem(), true)
        }
    }

    private fun loadPlanetFromAPI(planetInfo: List<PlanetInfo>, onSuccess: (ArrayList<GuideItem>, Boolean) -> Unit, onFailure: (String) -> Unit) {
        apiClient.loadPlanetPayload( { response ->
            val sections: ArrayList<GuideSection>? = response.sections
            sections?.run {
                // The cache changes only when the response has sections. Null sections report
                // failure and leave it untouched.
                val items = prepareSeriesPlanetContent(planetInfo, this)
                seriesLibraryItems = items
                shouldUpdatePayload = false
                onSuccess(items, false)
            } ?: kotlin.run {
                onFailure(Constants.defaultErrorMessage)
            }
        }, { errorMessage ->
            onFailure(errorMessage)
        })
    }

    internal fun prepareSeriesPlanetContent(planetInfo: List<PlanetInfo>, sections: ArrayList<GuideSection>): ArrayList<GuideItem> {
        val arr: ArrayList<GuideItem> = arrayListOf()
        planetInfo.forEach {  signIn->
            val section = sections.firstOrNull { section -> section.name?.toLowerCase() == signIn.planet.name.toLowerCase() }
            section?.items?.forEach {
                if (signIn.signIn == it.title) {
                    it.planetInfo = signIn
                    arr.add(it)
                }
            }
        }
        return arr
    }
}
