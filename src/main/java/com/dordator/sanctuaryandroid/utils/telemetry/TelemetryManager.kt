/*
 * Collects app events as JSON lines in on-disk files through TelemetryRepository and uploads them
 * on a fixed-rate timer started by initialize, which must run before any upload. Each upload first
 * points new writes at the intermediate file set, then reads and posts the general set. A
 * successful response makes the repository replace the general files with the intermediate
 * contents and point writes back at the general set. The uploadInProgress flag is shared by the
 * timer thread and the Retrofit callbacks and allows only one upload at a time.
 */
package com.dordator.sanctuaryandroid.utils.telemetry

import com.dordator.sanctuaryandroid.App
import com.dordator.sanctuaryandroid.extensions.toJson
import com.dordator.sanctuaryandroid.utils.telemetry.data.DeviceInfo
import com.dordator.sanctuaryandroid.utils.telemetry.data.TelemetryEvent
import com.dordator.sanctuaryandroid.utils.telemetry.data.TelemetryListener

import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.atomic.AtomicBoolean

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import okhttp3.ResponseBody

object TelemetryManager {
    private var maxFileSizeInKB: Int = 50
    private var updateInterval = 30L // 30 seconds
    private var url: String? = null
    private var listener: TelemetryListener? = null
    private val uploadInProgress = AtomicBoolean(false)

    fun initialize(app: App, url: String, maxFileSizeInKB: Int = 50, updateInterval: Long = 30L) {
        TelemetryRepository.initialize(app)
        this.url = url
        this.maxFileSizeInKB = maxFileSizeInKB
        this.updateInterval = updateInterval
        // Throws ClassCastException if the App instance does not implement TelemetryListener.
        this.listener = app as TelemetryListener

        this.startSendingToServer()
    }

    /**
     * Stores the event in the current telemetry file (telemetryRepository) on disk
     */
    fun setEvent(event: String, eventInfo: Any) {
        val deviceInfo = DeviceInfo()
        // The placeholder user is used when no listener is set or it returns null.
        val user = listener?.getTelemetryUser() ?: "missing_user_object"
        val experiments = listener?.getTelemetryExperiments()
        val eventObject =
            TelemetryEvent(
                event,
                eventInfo,
                deviceInfo,
                user,
                experiments
            )
        val jsonString = eventObject.toJson()

        TelemetryRepository.setEvent(jsonString, TelemetryRepository.telemetryCurrentFilepath)
        // With maxFileSizeInKB = 50, a file of 51200 bytes (50.0 KB) keeps receiving events, while
        // 51201 bytes rolls writing over to a new numbered file.
        checkCurrentFileSize()
    }

    private fun startSendingToServer() {
        // The delay of 0 runs the first upload at once, and the period is in milliseconds, so
        // updateInterval = 30 repeats every 30000 ms.
        Timer().scheduleAtFixedRate(object : TimerTask() {
            override fun run() {
                sendEventToBackend()
            }
        },
            0,
            1000 * updateInterval
        )
    }

    private fun checkCurrentFileSize() {
        val fileSize = TelemetryRepository.getEventSizeInKB()

        if (fileSize > maxFileSizeInKB) {
            TelemetryRepository.incrementIndexFile()
        }
    }

    internal fun sendEventToBackend() {
        // Throws before the flag is touched, so a missing initialize leaves uploadInProgress
        // false.
        val url = this.url ?: throw Exception("You should call TelemetryManager.initialize() before settings event")
        // Returns when an earlier request is still waiting for its callback, so uploads never
        // overlap.
        if (!uploadInProgress.compareAndSet(false, true)) return
        // Switching first sends events logged during the upload to the intermediate files, so they
        // survive the deletion of the general files on success.
        TelemetryRepository.changeActiveSource(TelemetryRepository.INTERMEDIATE_PATH_PREFIX)
        val events = TelemetryRepository.getEvents(TelemetryRepository.GENERAL_PATH_PREFIX)

        if (events.isNotEmpty()) {
            TelemetryService
                .createRetrofit()
                .sendAnalyticsEvent(url = url, events = events)
                .enqueue(
                    object : Callback<ResponseBody> {
                        override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                            if (response.isSuccessful) {
                                // After a successful response or a failure, the events just sent
                                // stay in the general files and the source stays intermediate, so
                                // a later tick resends them.
                                TelemetryRepository.migrateToGeneralFile()
                                TelemetryRepository.changeActiveSource(TelemetryRepository.GENERAL_PATH_PREFIX)
                            }
                            // The flag is cleared in both callbacks; otherwise every later tick
                            // would return early.
                            uploadInProgress.set(false)
                        }

                        override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                            uploadInProgress.set(false)
                        }
                    }
                )
        } else {
            // With nothing to send, writing returns to the general files straight away.
            TelemetryRepository.changeActiveSource(TelemetryRepository.GENERAL_PATH_PREFIX)
            uploadInProgress.set(false)
        }
    }
}
