/*
 * Links the server's monetization strategy to the Google Play Billing client. It fetches the
 * strategy, opens a billing connection and loads SKU details for the strategy's subscription and
 * coin products. It then resends stored tokens, rechecks pending purchases and silently restores
 * owned ones. New purchases, launches and restores all pass through consumePurchases, which
 * acknowledges subscriptions or consumes coins, logs them and hands the token to sendPurchaseToken
 * for the backend. Shared state is the strategy, the skuDetails list, billingClient and the
 * listener, while billingRepository keeps the strategy and the pending and acknowledged tokens
 * across sessions; initializeBilling must complete setup before purchase methods that touch
 * billingClient are called.
 */
package com.dordator.sanctuaryandroid.business.manager

import android.app.Activity
import android.content.Context
import android.os.Handler
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.AcknowledgePurchaseResponseListener
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.ConsumeResponseListener
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import com.android.billingclient.api.SkuDetailsResponseListener
import com.dordator.sanctuaryandroid.App
import com.dordator.sanctuaryandroid.Constants
import com.dordator.sanctuaryandroid.business.manager.analytics.LoggerManager
import com.dordator.sanctuaryandroid.business.manager.analytics.MixpanelManager
import com.dordator.sanctuaryandroid.business.networking.ApiClient
import com.dordator.sanctuaryandroid.business.repository.BillingRepository
import com.dordator.sanctuaryandroid.data.purchase.MonetizationStrategy
import com.dordator.sanctuaryandroid.data.purchase.OfferType
import com.dordator.sanctuaryandroid.data.purchase.Product
import com.dordator.sanctuaryandroid.data.purchase.ProductType
import com.dordator.sanctuaryandroid.data.purchase.PurchaseDeveloperPayload
import com.dordator.sanctuaryandroid.data.purchase.PurchaseHistoryItem
import com.dordator.sanctuaryandroid.data.purchase.PurchaseItem
import com.dordator.sanctuaryandroid.data.purchase.PurchaseItemSave
import com.dordator.sanctuaryandroid.data.purchase.StrategyType
import com.dordator.sanctuaryandroid.extensions.formatPrice
import com.dordator.sanctuaryandroid.extensions.getSkuListByType
import com.dordator.sanctuaryandroid.extensions.isSubscription
import com.dordator.sanctuaryandroid.extensions.toBigDecimalPrice
import com.dordator.sanctuaryandroid.extensions.toJson
import com.dordator.sanctuaryandroid.extensions.toPrice
import com.dordator.sanctuaryandroid.presentation.base.CanPurchaseView
import java.math.BigDecimal
import java.util.Currency
import javax.inject.Inject

class BillingManager(val context: Context) : PurchasesUpdatedListener {

    @Inject
    lateinit var apiClient: ApiClient

    @Inject
    lateinit var intercomManager: IntercomManager

    @Inject
    lateinit var userManager: UserManager

    @Inject
    lateinit var billingRepository: BillingRepository

    @Inject
    lateinit var loggerManager: LoggerManager

    @Inject
    lateinit var mixpanelManager: MixpanelManager

    /**
     * Null until the server answers; if the fetch fails it falls back to the persisted copy. While
     * it is null, fetchAllProducts and fetchMainProducts return empty lists.
     */
    var strategy: MonetizationStrategy? = null

    /**
     * Filled by getAvailableItems and cleared on each successful connection setup. Every price
     * lookup and purchase match searches it by sku, so a purchase whose sku is missing here is
     * reported as not available.
     */
    var skuDetails = arrayListOf<PurchaseItem>()

    /**
     * Assigned only in getPurchaseInfo, so launchBilling, restorePurchase or the price-independent
     * billing calls made before that throw UninitializedPropertyAccessException.
     */
    internal lateinit var billingClient: BillingClient
    /**
     * Replaced by launchBilling and updateListener; removeListener clears it only when the same
     * view asks.
     */
    internal var listener: CanPurchaseView? = null
    /**
     * Set once setup completes and never reset; until then processPendingTokens does nothing and
     * returns false.
     */
    private var clientInitialized = false

    init {
        // Fills the @Inject fields from the app's dagger component, so they are usable right after
        // construction.
        App.dagger.inject(this)
    }

    /**
     * The connection is only opened from getCurrentStrategy's callback, which runs when the
     * fetched strategy differs from the current one, or on failure when none is held. A second
     * call that fetches an equal strategy therefore does not reconnect.
     */
    fun initializeBilling() {
        getCurrentStrategy {
            getPurchaseInfo()
        }
    }

    /**
     * Order matters: tokens whose backend send failed earlier are resent first, then stored
     * pending purchases are rechecked, then owned purchases are restored, all silently.
     */
    internal fun onBillingSetupComplete() {
        clientInitialized = true

        processAcknowledgedTokens()

        processPendingTokens(true)

        restorePurchase(true)
    }

    /**
     * Does nothing, and never runs the callback, when the user has no token.
     */
    private fun getCurrentStrategy(onFetchedStrategy: () -> Unit) {
        userManager.token?.let { token ->
            apiClient.getCurrentStrategy(token, { strategy ->
                if (this.strategy != strategy) {
                    // The persisted strategy is loaded briefly only to compare it with the new
                    // one. Example: stored type A, fetched type B logs "changed from A to B" and
                    // skips the "initialized" message; with nothing stored only "initialized" is
                    // logged.
                    var shouldLog = true

                    this.strategy = billingRepository.strategy

                    this.strategy?.let { prevStrategy ->
                        if (prevStrategy.strategyType != strategy.strategyType) {
                            logTrace("Strategy being changed from ${prevStrategy.strategyType} to ${strategy.strategyType}")
                        }

                        shouldLog = false
                    }

                    // The new strategy goes into memory and storage before analytics properties
                    // are updated and before the callback connects billing with its products.
                    this.strategy = strategy
                    billingRepository.strategy = strategy

                    mixpanelManager.updateProperties()

                    if (shouldLog) {
                        logTrace("Strategy initialized to ${strategy.strategyType}")
                    }

                    onFetchedStrategy.invoke()
                }
            }, {
                // On failure the persisted strategy is used only if none is in memory. The
                // callback then runs even when that stored value is null, so billing connects with
                // no products to query.
                if (this.strategy == null) {
                    this.strategy = billingRepository.strategy

                    onFetchedStrategy.invoke()
                }
            })
        }
    }

    /**
     * Flattens the products of every offer, skipping offers with null products; duplicates across
     * offers are kept.
     */
    internal fun fetchAllProducts(): ArrayList<Product> {
        val products = arrayListOf<Product>()

        strategy?.offers?.forEach { offer ->
            offer.products?.let { offerProducts ->
                products.addAll(offerProducts)
            }
        }

        return products
    }

    /**
     * Uses only the first offer of type MAIN; an empty list when there is none.
     */
    fun fetchMainProducts(): ArrayList<Product> {
        val products = arrayListOf<Product>()

        strategy?.offers?.find {
            it.type == OfferType.MAIN
        }?.let { offer ->
            offer.products?.let { offerProducts ->
                products.addAll(offerProducts)
            }
        }

        return products
    }

    /**
     * Each call builds a new client and replaces the old one. enablePendingPurchases lets PENDING
     * purchases reach onPurchasesUpdated.
     */
    internal fun getPurchaseInfo() {
        billingClient = BillingClient.newBuilder(context)
                .setListener(this)
                .enablePendingPurchases()
                .build()

        try {
            billingClient.startConnection(object : BillingClientStateListener {
                override fun onBillingSetupFinished(billingResult: BillingResult?) {
                    // A non-OK setup result is ignored here and nothing retries it.
                    if (billingResult?.responseCode == BillingClient.BillingResponseCode.OK) {
                        // Cleared so that a reconnect does not add duplicate entries.
                        skuDetails.clear()

                        val allProducts = fetchAllProducts()

                        // Subscriptions are queried first and coins in their callback, so
                        // onBillingSetupComplete runs only after both answers, with skuDetails
                        // complete.
                        getAvailableItems(allProducts.getSkuListByType(ProductType.SUBSCRIPTION), ProductType.SUBSCRIPTION.skuType) {

                            getAvailableItems(allProducts.getSkuListByType(ProductType.COIN), ProductType.COIN.skuType) {
                                onBillingSetupComplete()
                            }
                        }
                    }
                }

                // Ends the dropped connection and rebuilds the whole client after the ONE_MINUTE
                // delay, on the looper of the thread that gets this call.
                override fun onBillingServiceDisconnected() {
                    billingClient.endConnection()

                    Handler().postDelayed({
                        getPurchaseInfo()
                    }, Constants.ONE_MINUTE)
                }
            })
        } catch (e: IllegalStateException) {
            // A failed connection start is ignored
        }
    }

    /**
     * Adds one PurchaseItem per returned SkuDetails, tagged with the given type. The result code
     * is not read, so a failed query adds nothing but still calls onFinished; an empty sku list
     * skips the query entirely.
     */
    internal fun getAvailableItems(items: List<String>, type: String, onFinished: () -> Unit) {
        if (items.isNotEmpty()) {
            val params = SkuDetailsParams.newBuilder().setSkusList(items).setType(type)
            billingClient.querySkuDetailsAsync(params.build(), object: SkuDetailsResponseListener {
                override fun onSkuDetailsResponse(result: BillingResult?, list: MutableList<SkuDetails>?) {
                    list?.forEach { details ->
                        val purchaseItem = PurchaseItem(details, type)
                        skuDetails.add(purchaseItem)
                    }

                    onFinished.invoke()
                }
            })
        } else {
            onFinished.invoke()
        }
    }

    /**
     * Falls back to the persisted strategy when none is held in memory.
     */
    val strategyType: StrategyType? get() {
        return strategy?.strategyType ?: billingRepository.strategy?.strategyType
    }

    /**
     * For a sku missing from skuDetails the price is 0.0 and the currency is null, and both are
     * passed on to formatPrice.
     */
    fun getPriceString(skuID: String): String {
        return getPrice(skuID).formatPrice(getCurrency(skuID))
    }

    /**
     * Converts priceAmountMicros through toPrice; 0.0 when the sku is unknown.
     */
    fun getPrice(skuID: String): Double {
        return skuDetails.find { it.skuDetails.sku == skuID }?.skuDetails?.priceAmountMicros?.toPrice() ?: 0.0
    }

    /**
     * Same lookup as getPrice but keeps BigDecimal precision; used when logging coin purchases.
     */
    fun getPriceBigDecimal(skuID: String): BigDecimal {
        return skuDetails.find { it.skuDetails.sku == skuID }?.skuDetails?.priceAmountMicros?.toBigDecimalPrice() ?: BigDecimal.ZERO
    }

    /**
     * Currency.getInstance throws IllegalArgumentException for a code it does not support.
     */
    fun getCurrency(skuID: String): Currency? {
        return skuDetails.find { it.skuDetails.sku == skuID }?.skuDetails?.priceCurrencyCode?.let {
            Currency.getInstance(it)
        }
    }

    /**
     * The listener becomes null if the activity is not a CanPurchaseView. An unknown sku does
     * nothing. A matching pending token makes it recheck stored pending tokens, and only if none
     * has become purchased is the view told the purchase is pending. Otherwise an owned purchase
     * for this sku is processed instead of opening the billing flow.
     */
    fun launchBilling(activity: Activity, skuID: String) {
        listener = activity as? CanPurchaseView

        skuDetails.find { it.skuDetails.sku == skuID }?.let { details ->
            if (getPendingPurchase(details) != null) {
                if (!processPendingTokens(false)) {
                    listener?.onPurchasePending()
                }
            } else {
                if (checkIfPurchaseCanNotBeRestored(details)) {
                    val billingFlowParams = BillingFlowParams.newBuilder().setSkuDetails(details.skuDetails).build()
                    billingClient.launchBillingFlow(activity, billingFlowParams)
                }
            }
        }
    }

    fun updateListener(activity: CanPurchaseView) {
        listener = activity
    }

    fun removeListener(activity: CanPurchaseView) {
        if (listener == activity) {
            listener = null
        }
    }

    /**
     * The synchronous queryPurchases calls read Play's local cache; owned items go through
     * consumePurchases with restore set. hasUnconsumedProducts then keeps the history path from
     * reporting "nothing to restore" when local purchases were found.
     */
    fun restorePurchase(silent: Boolean = false) {
        var hasUnconsumedProducts = false

        billingClient.queryPurchases(BillingClient.SkuType.SUBS).apply {
            if (responseCode == BillingClient.BillingResponseCode.OK) {
                if (purchasesList.isNotEmpty()) {
                    hasUnconsumedProducts = true

                    consumePurchases(purchasesList, restore = true, silent = silent)
                }
            }
        }

        billingClient.queryPurchases(BillingClient.SkuType.INAPP).apply {
            if (responseCode == BillingClient.BillingResponseCode.OK) {
                if (purchasesList.isNotEmpty()) {
                    hasUnconsumedProducts = true

                    consumePurchases(purchasesList, restore = true, silent = silent)
                }
            }
        }

        // INAPP history is queried only inside the SUBS callback, so both record lists are at hand
        // together.
        billingClient.queryPurchaseHistoryAsync(BillingClient.SkuType.SUBS, { subsResult, purchasesSubsList ->
            billingClient.queryPurchaseHistoryAsync(BillingClient.SkuType.INAPP, { inappResult, purchasesInappList ->
                val token = userManager.token

                val purchasesHistoryList = arrayListOf<PurchaseHistoryItem>()

                // Records of a type whose query failed are skipped, as are records
                // fromHistoryRecord turns into null.
                if (subsResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    purchasesSubsList?.forEach { record ->
                        PurchaseHistoryItem.fromHistoryRecord(record)?.let {
                            purchasesHistoryList.add(it)
                        }
                    }
                }

                if (inappResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    purchasesInappList?.forEach { record ->
                        PurchaseHistoryItem.fromHistoryRecord(record)?.let {
                            purchasesHistoryList.add(it)
                        }
                    }
                }

                // The backend restore runs only with a user token and at least one history record.
                if (token != null && purchasesHistoryList.isNotEmpty()) {
                    apiClient.restoreReceiptFromHistory(token, purchasesHistoryList, {
                        // A true answer refreshes the user and then the coins list before the
                        // listener hears the outcome; a false answer or a request error is handled
                        // like an empty history.
                        if (it) {
                            userManager.updateUser({
                                intercomManager.updateCoinsList({
                                    if (!silent) {
                                        listener?.onPurchasesUpdated(true, true, true)
                                    }
                                }, { error ->
                                    if (!silent) {
                                        listener?.onPurchasesUpdated(true, false, true, error)
                                    }
                                })
                            }, { error ->
                                if (!silent) {
                                    listener?.onPurchasesUpdated(true, false, true, error)
                                }
                            })
                        } else {
                            if (!hasUnconsumedProducts && !silent) {
                                logTrace("No unconsumed purchases on restore")

                                listener?.onPurchasesUpdated(false, true, true)
                            }
                        }
                    }, {
                        if (!hasUnconsumedProducts && !silent) {
                            logTrace("No unconsumed purchases on restore")

                            listener?.onPurchasesUpdated(false, true, true)
                        }
                    })
                } else {
                    if (!hasUnconsumedProducts && !silent) {
                        logTrace("No unconsumed purchases on restore")

                        listener?.onPurchasesUpdated(false, true, true)
                    }
                }
            })
        })
    }

    /**
     * Removes the token first and stores it again only if Play still holds the purchase in a
     * non-purchased state. A purchased one is consumed and true is returned. If the sku is unknown
     * or Play no longer holds the purchase, the token stays removed and false is returned.
     */
    private fun watchForPendingStateChanged(purchaseInfo: PurchaseItemSave, silent: Boolean): Boolean {
        billingRepository.removePendingToken(purchaseInfo)

        skuDetails.find { it.skuDetails.sku == purchaseInfo.productID }?.let { purchaseItem ->
            findCachedPurchase(purchaseItem)?.let { purchase ->
                if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
                    consumePurchases(arrayListOf(purchase), false, silent)

                    return true
                } else {
                    billingRepository.setPendingToken(purchaseInfo)
                }
            }
        }

        return false
    }

    /**
     * A pending token blocks a purchase when it has the same sku, or when both are subscriptions.
     * Example: a pending monthly subscription blocks buying an annual one. A token whose sku is
     * not in skuDetails counts as a non-subscription.
     */
    private fun getPendingPurchase(purchaseItem: PurchaseItem): PurchaseItemSave? {
        val purchasedIsSubscription = purchaseItem.type.isSubscription()

        billingRepository.getPendingTokens().forEach { pendingPurchase ->
            val isSubscription = skuDetails.find { it.skuDetails.sku == pendingPurchase.productID }?.type?.isSubscription() ?: false

            if (pendingPurchase.productID == purchaseItem.skuDetails.sku || (purchasedIsSubscription && isSubscription)) {
                return pendingPurchase
            }
        }

        return null
    }

    /**
     * Returns true when Play holds no purchase of this sku. Otherwise that purchase is processed
     * without the silent flag and false is returned, so no new billing flow starts.
     */
    private fun checkIfPurchaseCanNotBeRestored(purchaseItem: PurchaseItem): Boolean {
        findCachedPurchase(purchaseItem)?.let {
            consumePurchases(arrayListOf(it))

            return false
        }

        return true
    }

    /**
     * Queries the cache of the item's type; null on a non-OK result or when no purchase has the
     * sku.
     */
    private fun findCachedPurchase(purchaseItem: PurchaseItem): Purchase? {
        val productType = if (purchaseItem.type.isSubscription()) BillingClient.SkuType.SUBS else BillingClient.SkuType.INAPP

        billingClient.queryPurchases(productType).apply {
            if (responseCode == BillingClient.BillingResponseCode.OK) {
                return purchasesList.find {
                    it.sku == purchaseItem.skuDetails.sku
                }
            }
        }

        return null
    }

    /**
     * Without a user token nothing is sent and no further callback follows, even after
     * onPurchasesBeingSent. A failed send that should retry is stored, so the next setup replays
     * it through processAcknowledgedTokens, and is resent after one minute; this repeats with no
     * limit while shouldRetry stays true.
     */
    internal fun sendPurchaseToken(purchaseInfo: PurchaseItemSave, restore: Boolean = false, silent: Boolean = false) {
        if (!silent) {
            listener?.onPurchasesBeingSent()
        }

        userManager.token?.let { token ->
            apiClient.sendPurchaseToken(token, purchaseInfo, {
                // Removed as soon as the server accepts it, before the user refresh, so a later
                // refresh failure does not resend it.
                billingRepository.removeAcknowledgedToken(purchaseInfo)

                userManager.updateUser({
                    intercomManager.updateCoinsList({
                        if (!silent) {
                            listener?.onPurchasesUpdated(true, true, restore)
                        }
                    }, { error ->
                        if (!silent) {
                            listener?.onPurchasesUpdated(true, false, restore, error)
                        }
                    })
                }, { error ->
                    if (!silent) {
                        listener?.onPurchasesUpdated(true, false, restore, error)
                    }
                })
            }, { shouldRetry, error ->
                if (!silent) {
                    listener?.onPurchasesUpdated(false, false, restore, error)
                }

                if (shouldRetry) {
                    billingRepository.setAcknowledgedToken(purchaseInfo)

                    Handler().postDelayed({
                        sendPurchaseToken(purchaseInfo, restore, silent)
                    }, Constants.ONE_MINUTE)
                } else {
                    billingRepository.removeAcknowledgedToken(purchaseInfo)
                }
            })
        }
    }

    /**
     * Silently resends every token whose earlier send failed with a retry.
     */
    private fun processAcknowledgedTokens() {
        billingRepository.getAcknowledgedTokens().forEach { purchaseInfo ->
            sendPurchaseToken(purchaseInfo, silent = true)
        }
    }

    /**
     * The || short-circuits: once one token turns out purchased, later tokens are not checked in
     * this pass and keep their stored state.
     */
    fun processPendingTokens(silent: Boolean = false): Boolean {
        if (clientInitialized) {
            var stateChanged = false

            billingRepository.getPendingTokens().forEach { pendingPurchase ->
                stateChanged = stateChanged || watchForPendingStateChanged(pendingPurchase, silent)
            }

            return stateChanged
        } else {
            return false
        }
    }

    /**
     * Clears both the in-memory and the persisted strategy.
     */
    fun clearStrategy() {
        strategy = null

        billingRepository.clearStrategy()
    }

    /**
     * Logs nothing unless the sku's currency is known and the strategy has a type. Subscriptions
     * are logged with the Double price, coins with the BigDecimal one; a set content_id global
     * param also yields a user_purchased event.
     */
    internal fun log(isSubscription: Boolean, purchase: Purchase) {
        getCurrency(purchase.sku)?.let { currency ->
            strategy?.strategyType?.name?.let { strategyName ->
                logTrace("${if (isSubscription) "Acknowledged" else "Consumed"} $purchase")

                loggerManager.getGlobalParam("content_id")?.let {
                    loggerManager.logEvent("user_purchased", hashMapOf("content_id" to it))
                }

                if (isSubscription) {
                    loggerManager.logPurchaseSubscriptionEvent(getPrice(purchase.sku), strategyName, currency, purchase)
                } else {
                    loggerManager.logPurchaseReadingEvent(getPriceBigDecimal(purchase.sku), strategyName, currency, purchase)
                }
            }
        }
    }

    internal fun logTrace(message: String) {
        loggerManager.logTraceEvent("Billing: $message")
    }

    /**
     * Non-OK results, such as a user cancel, reach no listener here; an OK result with a null list
     * is reported as a failure.
     */
    override fun onPurchasesUpdated(billingResult: BillingResult?, purchases: MutableList<Purchase>?) {
        if (billingResult?.responseCode == BillingClient.BillingResponseCode.OK) {

            purchases?.let {
                consumePurchases(it)
            } ?: run {
                logTrace("On purchases updated with null purchases list")
                listener?.onPurchasesUpdated(false, false)
            }
        }
    }

    /**
     * An empty list is reported and the loop then does nothing. The developer payload carries the
     * user's id as JSON when a user is loaded.
     */
    private fun consumePurchases(purchases: MutableList<Purchase>, restore: Boolean = false, silent: Boolean = false) {
        if (purchases.isEmpty()) {
            logTrace("Trying to consume empty purchases list")

            if (!silent) {
                listener?.onPurchasesUpdated(false, false, restore)
            }
        }

        val developerPayload = userManager.user?.id?.let { id ->
            PurchaseDeveloperPayload(id).toJson()
        } ?: ""

        purchases.forEach { purchase ->

            skuDetails.find { it.skuDetails.sku == purchase.sku }?.let { productInfo ->

                val purchaseItemSave = PurchaseItemSave.fromPurchase(purchase, developerPayload)

                // Pending purchases are stored only if Play's cache already lists them as pending;
                // they are never acknowledged or consumed here.
                if (purchase.purchaseState == Purchase.PurchaseState.PENDING) {
                    logTrace("Purchase is in pending state $purchase")

                    watchForPendingStateChanged(purchaseItemSave, silent)

                    if (!silent) {
                        listener?.onPurchasePending()
                    }
                } else {
                    val isSubscription = productInfo.type.isSubscription()

                    logTrace("Trying to ${if (isSubscription) "acknowledge" else "consume"} $purchase")

                    // Subscriptions are acknowledged and coins consumed, which lets coins be
                    // bought again. The callbacks do not check the response code, so logging and
                    // the backend send happen even if the call failed.
                    if (isSubscription) {
                        val acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder()
                            .setPurchaseToken(purchase.purchaseToken)
                            .setDeveloperPayload(developerPayload)
                            .build()

                        billingClient.acknowledgePurchase(acknowledgePurchaseParams, AcknowledgePurchaseResponseListener {
                            log(isSubscription, purchase)

                            sendPurchaseToken(purchaseItemSave, restore, silent)
                        })
                    } else {
                        val consumeParams = ConsumeParams.newBuilder()
                            .setPurchaseToken(purchase.purchaseToken)
                            .setDeveloperPayload(developerPayload)
                            .build()

                        billingClient.consumeAsync(consumeParams, ConsumeResponseListener{ _, _ ->
                            log(isSubscription, purchase)

                            sendPurchaseToken(purchaseItemSave, restore, silent)
                        })
                    }
                }
            } ?: run {
                // A purchase whose sku is not in skuDetails is neither acknowledged nor consumed,
                // only reported.
                logTrace("Purchase not in available list $purchase")

                if (!silent) {
                    listener?.onPurchasesUpdated(false, false, restore)
                }
            }
        }
    }
}
