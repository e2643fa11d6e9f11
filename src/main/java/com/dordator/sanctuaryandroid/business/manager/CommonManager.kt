/*
 * Picks the backend host the app talks to and builds the displayed version string, keeping the
 * host and the last checked version in an injected CommonRepository. The init block fills that
 * repository from App.dagger, so every method relies on construction having finished. The private
 * host checks feed both isProductionHost and the letter added to the version string.
 */
package com.dordator.sanctuaryandroid.business.manager

import android.content.Context
import androidx.core.content.pm.PackageInfoCompat
import com.dordator.sanctuaryandroid.App
import com.dordator.sanctuaryandroid.Constants
import com.dordator.sanctuaryandroid.business.repository.CommonRepository
import com.dordator.sanctuaryandroid.data.app.CheckVersion
import javax.inject.Inject

class CommonManager(private val context: Context) {

    @Inject
    lateinit var commonRepository: CommonRepository

    init {
        App.dagger.inject(this)
    }

    fun getHost() = commonRepository.host

    fun getSanctuaryVersionString(): String {
        val packageInfo = context.packageManager.getPackageInfo(context.packageName, 1)
        val prefix = getCurrentHostLetter()
        val version = PackageInfoCompat.getLongVersionCode(packageInfo).toString()
        // On staging, versionName 2.3 with version code 45 gives "2.3 (45) S". On production the
        // letter is empty, so the string ends with a trailing space.
        return "${packageInfo.versionName} ($version) $prefix"
    }

    fun switchHost(newHost: String) {
        // Only the staging and dev hosts are accepted as given. Any other value, including an
        // empty string, becomes the production host.
        val hostToSet = if (newHost == Constants.STAGING_HOST || newHost == Constants.DEV_HOST) {
            newHost
        } else {
            Constants.PRODUCTION_HOST
        }

        commonRepository.host = hostToSet
    }


    /**
     * Checked Version
     */

    fun getLastCheckedVersion() = commonRepository.lastCheckedVersion
    fun setLastCheckedVersion(value: CheckVersion?) {
            commonRepository.lastCheckedVersion = value
        }

    /**
     * Helpers
     */

    private fun isStagingHost() = commonRepository.host == Constants.STAGING_HOST
    private fun isDevHost() = commonRepository.host == Constants.DEV_HOST

    fun isProductionHost() = !isStagingHost() && !isDevHost()

    private fun getCurrentHostLetter() = when {
        isStagingHost() -> "S"
        isDevHost() -> "D"
        else -> ""
    }
}
