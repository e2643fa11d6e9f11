/*
 * Stores telemetry events as one JSON object per line in numbered text files named
 * prefix_index.txt under the app's files directory, in a general set and an intermediate set.
 * SharedPreferences hold the last index of each set and the prefix that new events go to, and
 * every write goes to the last-indexed file of its prefix. Reading walks files 1 through that
 * index, and migrateToGeneralFile replaces the general set with the intermediate one and resets
 * the counters. initialize must run first, since preferences is lateinit and both prefixes start
 * empty.
 */
package com.dordator.sanctuaryandroid.utils.telemetry

import android.content.Context
import android.content.SharedPreferences

import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.dordator.sanctuaryandroid.utils.telemetry.data.TelemetryEvent

import java.io.BufferedReader
import java.io.BufferedWriter
import java.io.File
import java.io.FileReader
import java.io.FileWriter
import java.io.IOException

object TelemetryRepository {
    private const val LAST_INDEX_GENERAL = "last_index_general"
    private const val LAST_INDEX_INTERMEDIATE = "last_index_intermediate"
    private const val TELEMETRY_SOURCE = "telemetry_source"

    var GENERAL_PATH_PREFIX = ""
    var INTERMEDIATE_PATH_PREFIX = ""

    private lateinit var preferences: SharedPreferences

    fun initialize(app: Context) {
        preferences = app.getSharedPreferences("telemetry_prefs", Context.MODE_PRIVATE)
        GENERAL_PATH_PREFIX = "${app.filesDir}/events"
        INTERMEDIATE_PATH_PREFIX = "${app.filesDir}/events_intermediate"

        createFileIfNeeded(GENERAL_PATH_PREFIX)
        createFileIfNeeded(INTERMEDIATE_PATH_PREFIX)
    }

    /**
     * By default this creates the file at the last index recorded for the prefix.
     */
    private fun createFileIfNeeded(prefix: String, index: Int = getLastIndex(prefix)) {
        val intermediateFile =
            File(getFilePathFromPrefix(prefix, index))

        val fileIntermediateInit = intermediateFile.exists()

        if (fileIntermediateInit.not()) {
            intermediateFile.createNewFile()
        }
    }

    /**
     * For example, the prefix ".../events" with index 2 gives ".../events_2.txt".
     */
    private fun getFilePathFromPrefix(prefix: String, index: Int = getLastIndex(prefix)): String =
        "${prefix}_${index}.txt"

    @Synchronized
    @Throws(IOException::class)
    fun getEvents(prefix: String): java.util.ArrayList<TelemetryEvent> {
        val events = arrayListOf<TelemetryEvent>()
        val filesCount = getLastIndex(prefix)

        // A file missing from this range makes FileReader throw FileNotFoundException, an
        // IOException.
        for (i in 1..filesCount) {
            val filePathFromPrefix = getFilePathFromPrefix(prefix, i)
            val file = File(filePathFromPrefix)
            val fileReader = FileReader(file)
            val bufferedReader = BufferedReader(fileReader)
            var eachLine = bufferedReader.readLine()

            while (eachLine != null) {
                try {
                    // Lines that are not valid JSON for TelemetryEvent are skipped without being
                    // reported.
                    val event = Gson().fromJson(eachLine, TelemetryEvent::class.java)
                    events.add(event)
                } catch (e: JsonSyntaxException) {
                }

                eachLine = bufferedReader.readLine()
            }

            bufferedReader.close()
        }

        return events
    }

    @Synchronized
    fun setEvent(event: String, prefix: String, isAppend: Boolean = true) {
        val filePath = getFilePathFromPrefix(prefix)
        val telemetryFile = File(filePath)
        val fileWriter = FileWriter(telemetryFile, isAppend)
        val bw = BufferedWriter(fileWriter)

        bw.write(event)

        // The newline keeps each appended event on its own line, as getEvents expects; with
        // isAppend false the file is overwritten and has no trailing newline.
        if (isAppend) {
            bw.newLine()
        }

        bw.flush()
        bw.close()
    }

    /**
     * With two general files and three intermediate files, general_1 and general_2 are deleted,
     * intermediate_1 to intermediate_3 are copied into general_1 to general_3, the general counter
     * becomes 3, and only an empty intermediate_1 remains.
     */
    @Synchronized
    fun migrateToGeneralFile() {
        // erase and leave only one available file, but first erase all

        val generalFilesCount = getLastIndex(GENERAL_PATH_PREFIX)
        val intermediateFilesCount = getLastIndex(INTERMEDIATE_PATH_PREFIX)

        for (i in 1..generalFilesCount) {
            val generalFilePath = getFilePathFromPrefix(GENERAL_PATH_PREFIX, i)
            val generalFile = File(generalFilePath)
            if (generalFile.exists()) {
                generalFile.delete()
            }
        }

        for (i in 1..intermediateFilesCount) {
            val intermediatePath = getFilePathFromPrefix(INTERMEDIATE_PATH_PREFIX, i)
            val intermediateFile = File(intermediatePath)

            if (intermediateFile.exists()) {
                val fileReader = FileReader(intermediatePath)
                val bufferedReader = BufferedReader(fileReader)

                val generalContentStream = getFilePathFromPrefix(GENERAL_PATH_PREFIX, i)

                val generalFile = File(generalContentStream)
                val generalWriter = FileWriter(generalFile)
                val bw = BufferedWriter(generalWriter)

                for (eachLine in bufferedReader.readLines()) {
                    bw.write(eachLine)
                    bw.newLine()
                }

                bw.flush()
                bw.close()

                // Now that file is already migrated, we can delete it
                intermediateFile.delete().also {
                    // The first file is recreated because the intermediate counter is reset to 1,
                    // so the next write or size check finds an existing file.
                    if (i == 1) {
                        createFileIfNeeded(INTERMEDIATE_PATH_PREFIX, i)
                    }
                }
            }
        }

        // The counters are set only after the copies, so during the loops getFilePathFromPrefix
        // still takes explicit indices.
        setIndex(LAST_INDEX_INTERMEDIATE, 1)
        setIndex(LAST_INDEX_GENERAL, intermediateFilesCount) // in case we have more than one file
    }

    fun changeActiveSource(filePath: String) {
        preferences.edit().apply {
            // apply() updates the in-memory preferences at once and writes to disk in the
            // background.
            putString(TELEMETRY_SOURCE, filePath)
            apply()
        }
    }

    val telemetryCurrentFilepath: String
        get() = preferences.getString(TELEMETRY_SOURCE, null) ?: GENERAL_PATH_PREFIX

    fun incrementIndexFile() {
        val lastIndex = getLastIndex()
        // Only the counter of the active set moves on, and the new empty file makes the next
        // setEvent write there.
        setIndex(getIndexSource(), lastIndex + 1)
        createFileIfNeeded(telemetryCurrentFilepath)
    }

    @Synchronized
    fun getEventSizeInKB(): Float {
        val filePrefix = telemetryCurrentFilepath
        val filePathFromPrefix = getFilePathFromPrefix(filePrefix, getLastIndex(filePrefix))
        val file = File(filePathFromPrefix)

        // For example, 76800 bytes gives 75.0.
        return file.length() / 1024f
    }

    /**
     * Any prefix other than the general one, the intermediate prefix included, maps to the
     * intermediate counter key.
     */
    private fun getIndexSource(source: String? = null): String = when (source ?: telemetryCurrentFilepath) {
        GENERAL_PATH_PREFIX -> LAST_INDEX_GENERAL
        else -> LAST_INDEX_INTERMEDIATE
    }

    /**
     * A set with no stored counter is treated as having one file.
     */
    private fun getLastIndex(source: String? = null): Int = preferences.getInt(getIndexSource(source), 1)

    private fun setIndex(key: String, index: Int) {
        preferences.edit().apply {
            putInt(key, index)
            apply()
        }
    }
}
