/*
 * Serves a guide library and the chat-style payload for one chosen guide title, keeping the
 * library in memory after the first complete load. loadGuideList uses that cached library or
 * fetches one through the API client. setPayloadKey must run before loadPayload,
 * processToShowNextState or prepareNextGuide, since all three look items up by the selected title.
 * The shown states for each title are kept in the repository, and the payload is rebuilt from all
 * of them in stored order.
 */
package com.dordator.sanctuaryandroid.business.manager.payload

import com.dordator.sanctuaryandroid.App
import com.dordator.sanctuaryandroid.Constants
import com.dordator.sanctuaryandroid.business.networking.ApiClient
import com.dordator.sanctuaryandroid.business.repository.GuideRepository
import com.dordator.sanctuaryandroid.data.guide.GuideItem
import com.dordator.sanctuaryandroid.data.guide.GuideLibrary
import com.dordator.sanctuaryandroid.data.guide.GuideSection
import com.dordator.sanctuaryandroid.data.payload.Payload
import com.dordator.sanctuaryandroid.data.payload.PayloadStruct
import com.dordator.sanctuaryandroid.data.payload.item.ButtonItem
import com.dordator.sanctuaryandroid.data.payload.item.MessageItem
import com.dordator.sanctuaryandroid.data.payload.item.WelcomeItem

import javax.inject.Inject

object GuidePayloadManager: PayloadResponsibilities {
    init {
        // Injection runs once, when the singleton is first touched, so both injected fields are
        // set before any method can use them.
        App.dagger.inject(this)
    }

    @Inject lateinit var apiClient: ApiClient
    @Inject lateinit var  guideRepository: GuideRepository

    private var library: GuideLibrary? = null
    private var selectedTitle: String? = null

    /**
     * If no library is cached, no item matches the selected title, or that item has no payload,
     * neither callback is invoked.
     */
    override fun loadPayload(onSuccess: (ArrayList<MessageItem>, ArrayList<ButtonItem>, WelcomeItem?) -> Unit, onFailure: (String) -> Unit) {
        prepareSeriesGuideContent(library)?.let { series ->
            series.firstOrNull{ it.title == selectedTitle }?.let {
                it.payload?.let {
                    buildPayload(it, onSuccess, onFailure)
                }
            }
        }
    }

    override fun processToShowNextState(newState: String) {
        // Nothing is recorded when no title has been selected.
        selectedTitle?.let { guideRepository.setShowedKeys(it, newState) }
    }

    private fun buildPayload(payload: Payload, onSuccess: (ArrayList<MessageItem>, ArrayList<ButtonItem>, WelcomeItem?) -> Unit, onFailure: (String) -> Unit) {
        payload.payloadJSON?.let { payloadJSON ->
            selectedTitle?.let { key ->
                val allStatesFound = guideRepository.getShowedKeys(key)
                // no state cached yet: start from the initial state and store it
                if (allStatesFound.isEmpty()) {
                    // With no initial state the method reports failure, and the return leaves
                    // buildPayload without building anything.
                    payload.initialState?.let {
                        allStatesFound.add(it)
                        guideRepository.setShowedKeys(key, allStatesFound.first())
                    } ?: run {
                        onFailure(Constants.defaultErrorMessage)
                        return
                    }
                }
                val payloadToShow = arrayListOf<PayloadStruct>()
                allStatesFound.forEach{
                    // States with no entry in payloadJSON are skipped. For example, stored states
                    // [a, b, c] with only a and c in the JSON give [a, c].
                    payloadJSON[it]?.let { payloadFound ->
                        payloadToShow.add(payloadFound)
                    }
                }
                // Failure is reported only when none of the stored states has a matching entry.
                if (payloadToShow.isEmpty()) onFailure(Constants.defaultErrorMessage) else prepareToShowPayload(payloadToShow, onSuccess)
            } ?: onFailure(Constants.defaultErrorMessage)
        } ?: onFailure(Constants.defaultErrorMessage)
    }

    private fun prepareToShowPayload(payloadToShow: ArrayList<PayloadStruct>, onSuccess: (ArrayList<MessageItem>, ArrayList<ButtonItem>, WelcomeItem?) -> Unit) {
        val messageItems = arrayListOf<MessageItem>()
        val buttonItems = arrayListOf<ButtonItem>()
        // Messages from every state are concatenated in state order.
        payloadToShow.forEach { payload ->
            payload.messageItems?.let {
                messageItems.addAll(it)
            }
        }
        // only UPDATE buttons from last payload (APPEND for MessageItems)
        payloadToShow.last().buttonItems?.let {
            buttonItems.addAll(it)
        }
        // This path never supplies a welcome item.
        onSuccess.invoke(messageItems, buttonItems, null)
    }

    fun loadGuideList(onSuccess: (GuideItem, ArrayList<GuideSection>) -> Unit, onFailure: (String) -> Unit) {
        // load from memory if present
        library?.let {
            prepareLibrary(it, onSuccess, onFailure)
        // else load from API
        } ?: loadLibraryFromAPI(onSuccess, onFailure)
    }

    private fun loadLibraryFromAPI(onSuccess: (GuideItem, ArrayList<GuideSection>) -> Unit, onFailure: (String) -> Unit) {
        // The response is prepared in both branches. A changed lastModified only first clears the
        // repository's stored library and saves the new value.
        apiClient.loadGuidePayload({ response, lastModified ->
            // reset the stored library when lastModified differs from the stored one
            if (guideRepository.lastModified() != lastModified) {
                // delete the previous library
                guideRepository.clearLibrary()
                // store the new lastModified
                guideRepository.saveLastModified(lastModified)
                prepareLibrary(response, onSuccess, onFailure)
            } else {
                prepareLibrary(response, onSuccess, onFailure)
            }
        }, {
            // API error messages are passed through unchanged.
            onFailure.invoke(it)
        })
    }

    /**
     * The library is cached only when both dailySpecial and sections are present, so an incomplete
     * response never replaces the cached one.
     */
    fun prepareLibrary(library: GuideLibrary, onSuccess: (GuideItem, ArrayList<GuideSection>) -> Unit, onFailure: (String) -> Unit) {
        library.dailySpecial?.let { special ->
            library.sections?.let { sections ->
                this.library = library
                onSuccess.invoke(special, sections)
            } ?: onFailure(Constants.defaultErrorMessage)
        } ?: onFailure(Constants.defaultErrorMessage)
    }

    /**
     * Flattens the items of all sections, in section order, into one list. Sections with null
     * items add nothing. The result is null only when the library or its sections are null.
     */
    private fun prepareSeriesGuideContent(library: GuideLibrary?) : ArrayList<GuideItem>? {
        library?.let { library ->
            library.sections?.let { sections ->
                val series = ArrayList<GuideItem>()
                sections.forEach {
                    it.items?.let { items ->
                        series.addAll(items)
                    }
                }
                return series
            }
        }
        return null
    }

    fun prepareNextGuide(onPrepared: (String) -> Unit) {
        prepareSeriesGuideContent(library)?.let { series ->
            val index = series.indexOfFirst { it.title == selectedTitle }
            // The search runs on the flattened list, so it crosses section boundaries. With
            // sections [[A, B], [C]], selecting B gives C. Selecting C, an unknown title, or a
            // next item with a null title gives no callback.
            if (index != -1 && index != series.lastIndex) {
                series[index+1].title?.let {
                    onPrepared.invoke(it)
                }
            }
        }
    }

    override fun setPayloadKey(key: String) {
        // Only the key changes; the stored states for any title are left as they are.
        this.selectedTitle = key
    }

    override fun clearPayload() {
        // Only the repository is cleared; the in-memory library and selected title stay set.
        guideRepository.clearLibrary()
    }
}
