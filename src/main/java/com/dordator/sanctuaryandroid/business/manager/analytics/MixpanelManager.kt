/*
 * Sends analytics to Mixpanel: it tracks and times events, and keeps the user's people profile and
 * super properties in step with the current user. The client is built at construction, but the
 * injected managers and repository are only filled by initialize(), so initialize must run before
 * any method that reads them, such as updateProperties, reset or alias. reInit flushes pending
 * events, builds a new client and republishes the properties. reset clears the push id and super
 * properties, then returns to the stored anonymous id or, without one, fully resets the client.
 */
package com.dordator.sanctuaryandroid.business.manager.analytics

import android.app.Activity
import android.content.Context

import com.mixpanel.android.mpmetrics.MixpanelAPI
import com.dordator.sanctuaryandroid.App
import com.dordator.sanctuaryandroid.R
import com.dordator.sanctuaryandroid.business.manager.BillingManager
import com.dordator.sanctuaryandroid.business.manager.NotificationManager
import com.dordator.sanctuaryandroid.business.manager.UserManager
import com.dordator.sanctuaryandroid.business.repository.CommonRepository

import javax.inject.Inject

class MixpanelManager(private var appContext: Context) {

    @Inject
    lateinit var billingManager: BillingManager
    @Inject
    lateinit var commonRepository: CommonRepository

    @Inject
    lateinit var userManager: UserManager
    @Inject
    lateinit var notificationManager: NotificationManager

    private var mixpanel: MixpanelAPI =
        MixpanelAPI.getInstance(appContext, appContext.getString(R.string.mixpanel_prod_token))



    /**
     * Injection must come before updateProperties, because that call reads the lateinit
     * userManager and billingManager.
     */
    fun initialize() {
        App.dagger.inject(this)
        updateProperties()
    }

    /**
     * Flushing first sends events queued on the current client before the field points to the new
     * instance.
     */
    fun reInit(context: Context = appContext) {
        flush()
        mixpanel = MixpanelAPI.getInstance(context, context.getString(R.string.mixpanel_prod_token))
        updateProperties()
    }

    fun showNotificationIfAvailable(activity: Activity) {
        mixpanel.people.showNotificationIfAvailable(activity)
    }

    fun reset() {
        mixpanel.people.clearPushRegistrationId()
        mixpanel.clearSuperProperties()
        // This id is written only by alias, so it exists only after a user was aliased.
        val id = commonRepository.mixpanelAnonymousId
        if (id != null) {
            mixpanel.identify(id)
            flush()
        } else {
            mixpanel.reset()
        }

    }

    fun alias(id: String) {
        // Only the first call aliases: once the anonymous id is stored, later calls skip it. For
        // example, an id of "42" becomes the alias "USER-ID42", tied to the current anonymous
        // distinct id.
        if (commonRepository.mixpanelAnonymousId == null) {
            commonRepository.mixpanelAnonymousId = mixpanel.distinctId
            mixpanel.alias("USER-ID$id", null)
        }
    }

    fun flush() {
        mixpanel.flush()
    }


    fun updateProperties() {
        // Nothing is sent when there is no user or the user has no id.
        userManager.user?.let { user ->
            user.id?.let {
                val userId = "USER-ID$it"
                mixpanel.identify(userId)
                mixpanel.people.identify(userId)
                // The people profile gets the "$first_name" and "$last_name" keys and no push_id.
                // The super properties get plain name keys and push_id when it is set.
                mixpanel.people.setMap(prepareUserProperties())
                // Clearing before registering drops super property keys that the new map no longer
                // has, such as a name that is now empty.
                mixpanel.clearSuperProperties()
                mixpanel.registerSuperPropertiesMap(prepareUserProperties(superEvent = true))
            }
        }
    }

    fun setFCMToken(token: String) {
        mixpanel.people.setPushRegistrationId(token)
    }

    // Super properties use plain keys; people properties use Mixpanel's reserved "$" keys.
    private fun prepareUserProperties(superEvent: Boolean = false): Map<String, Any> {
        val userData = HashMap<String, Any>()
        userManager.user?.let { user ->
            user.id?.let { userData["User ID"] = it }
            user.nickname?.let { userData["Nickname"] = it }
            user.birthday?.let { userData["Birthday"] = it }
            user.birthTime?.let { userData["Birthtime"] = it }
            user.placeName?.let { userData["Birthplace"] = it }
            user.zodiac?.let { userData["Zodiac sign"] = it }
            user.email?.let {
                userData["Email"] = it
                userData["\$email"] = it
            }
            user.purchaseInfo?.let {
                // Missing purchase fields become 0, "Never" or "", so these keys are set whenever
                // purchaseInfo exists.
                userData["30 Days Purchases"] = it.thirtyDaysPurchases ?: 0
                userData["Lifetime Purchases"] = it.totalPurchases ?: 0
                userData["Subscriber Status"] = subscriberStatusFromInt(it.subscriberInfo ?: 0)
                userData["Regular Purchaser"] = it.isRegularPurchaser ?: 0
                userData["Customer Status"] = it.whaleType ?: ""
            }
            user.firstName?.let { firstName ->
                if (firstName.isNotEmpty()) {
                    val key = if (superEvent) "First Name" else "\$first_name"
                    userData[key] = firstName
                }
            }
            user.lastName?.let { lastName ->
                if (lastName.isNotEmpty()) {
                    val key = if (superEvent) "Last Name" else "\$last_name"
                    userData[key] = lastName
                }
            }
            billingManager.strategyType?.let {
                userData["strategy"] = it.toString()
            }
            if (superEvent) {
                notificationManager.pushID?.let {
                    userData["push_id"] = it
                }
            }
        }
        return userData
    }

    fun timeEvent(event: String) {
        mixpanel.timeEvent(event)
    }

    fun log(event: String, paramsMap: HashMap<String, Any>) {
        // An empty map tracks the event with no properties.
        if (paramsMap.isEmpty()) {
            mixpanel.track(event)
        } else {
            mixpanel.trackMap(event, paramsMap)
        }
    }

    private fun subscriberStatusFromInt(intStatus: Int): String {
        // Any value other than 1 or 2 gives "Never", including the 0 used for a null
        // subscriberInfo.
        return when (intStatus) {
            1 -> "Active"
            2 -> "Former"
            else -> "Never"
        }
    }
}
