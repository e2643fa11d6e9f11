/*
 * Builds the purchase screen's product list and legal text, then hands them to the view in a
 * single configureView call. Products from the billing manager are kept only when their
 * needActiveSubscription flag matches whether the user's subscription is active. Each product's
 * texts are read from remote config under its sku with dots swapped for underscores. Prices go
 * through preparePrice and prepareTotalPrice, which branch on configuration.type, while the legal
 * text branches on billingManager.strategyType.
 */
package com.dordator.sanctuaryandroid.presentation.main.purchase.fragments

import com.arellomobile.mvp.InjectViewState
import com.dordator.sanctuaryandroid.business.manager.BillingManager
import com.dordator.sanctuaryandroid.business.manager.RemoteConfigManager
import com.dordator.sanctuaryandroid.business.manager.UserManager
import com.dordator.sanctuaryandroid.data.purchase.LayoutOrientation
import com.dordator.sanctuaryandroid.data.purchase.ProductType
import com.dordator.sanctuaryandroid.data.purchase.PurchaseConfiguration
import com.dordator.sanctuaryandroid.data.purchase.PurchaseItemToShow
import com.dordator.sanctuaryandroid.data.purchase.StrategyType
import com.dordator.sanctuaryandroid.data.user.SubscriptionStatus
import com.dordator.sanctuaryandroid.data.user.ToolbarState
import com.dordator.sanctuaryandroid.extensions.formatPrice
import com.dordator.sanctuaryandroid.extensions.nullIfEmpty
import com.dordator.sanctuaryandroid.extensions.round
import com.dordator.sanctuaryandroid.presentation.base.BasePresenter
import javax.inject.Inject

@InjectViewState
class PurchaseFragmentPresenter : BasePresenter<PurchaseFragmentView>() {
    @Inject
    lateinit var billingManager: BillingManager

    @Inject
    lateinit var remoteConfigManager: RemoteConfigManager

    @Inject
    lateinit var userManager: UserManager

    init {
        // Injection runs in init so the lateinit managers are set before onViewLoaded; reading one
        // earlier throws UninitializedPropertyAccessException.
        injector().inject(this)
    }

    fun onViewLoaded(toolbarTitle: String, configuration: PurchaseConfiguration) {
        prepareToolbar(toolbarTitle, state = ToolbarState.RIGHT)

        prepareProductInfo(configuration)

        billingManager.processPendingTokens()
    }

    private fun prepareProductInfo(configuration: PurchaseConfiguration) {
        val mainProducts = billingManager.fetchMainProducts()
        // A null user counts as a non-subscriber, so only products with needActiveSubscription
        // false are shown.
        val isSubscriber = userManager.user?.subscriptionStatus == SubscriptionStatus.ACTIVE

        val products = ArrayList<PurchaseItemToShow>()
        // These strings stay empty when no product matches their branch. When several products
        // match, the last one in the list wins.
        var subscriptionPriceString = ""
        var transactionalPriceString = ""
        mainProducts.forEach { product ->
            product.sku?.let { sku ->
                val conversationType = if (configuration.orientation == LayoutOrientation.HORIZONTAL) {
                    product.conversationType
                } else {
                    null
                }

                // Remote config keys use underscores, so a sku such as "coins.pack1" is looked up
                // as "coins_pack1".
                val remoteConfigSku = sku.replace(".", "_")
                // The legal-text prices are collected from every product, including ones that the
                // visibility filter below drops. Coin products that need a subscription feed the
                // transactional price, and subscription products that don't need one feed the
                // subscription price, both read under the "__" key.
                if (product.needActiveSubscription) {
                    if (product.type == ProductType.COIN) {
                        transactionalPriceString = preparePrice(configuration.type, sku, remoteConfigSku, "__")
                    }
                } else {
                    if (product.type == ProductType.SUBSCRIPTION) {
                        subscriptionPriceString = preparePrice(configuration.type, sku, remoteConfigSku, "__")
                    }
                }

                // Subscribers see only products that require an active subscription, and everyone
                // else sees only products that don't.
                if (product.needActiveSubscription == isSubscriber) {
                    var title = if (configuration.orientation == LayoutOrientation.VERTICAL) {
                        remoteConfigManager.getTextFromJSON(remoteConfigSku, "promo_title")
                    } else {
                        ""
                    }
                    // In vertical layouts promo_title is tried first, and an empty or null result
                    // falls back to title. Horizontal layouts always use title.
                    if (title.isNullOrEmpty()) {
                        title = remoteConfigManager.getTextFromJSON(remoteConfigSku, "title")
                    }
                    val description = remoteConfigManager.getTextFromJSON(remoteConfigSku, "description").nullIfEmpty()
                    val price = preparePrice(configuration.type, sku, remoteConfigSku)
                    val totalPrice = prepareTotalPrice(configuration.type, sku, remoteConfigSku)
                    val buttonTitle = if (configuration.orientation == LayoutOrientation.VERTICAL) {
                        remoteConfigManager.getTextFromJSON(remoteConfigSku, "buy_button_title")
                    } else {
                        // The horizontal button title goes through preparePrice so it can carry
                        // the price. In HYBRID mode it becomes just the store price string.
                        preparePrice(configuration.type, sku, remoteConfigSku, "buy_button_title_horizontal")
                    }
                    products.add(PurchaseItemToShow(
                            sku,
                            title,
                            description,
                            price,
                            totalPrice,
                            buttonTitle,
                            conversationType
                    ))
                }
            }
        }
        val bottomText = remoteConfigManager.getText("purchase_disclamer")

        // Only HYBRID fills placeholders: String.format gets the subscription price first, then
        // the transactional price.
        when (billingManager.strategyType) {
            StrategyType.SUBSCRIPTION -> {
                val text = remoteConfigManager.getText("android_TOS_subscription")
                viewState.configureView(products, text, bottomText)
            }
            StrategyType.HYBRID -> {
                val text = remoteConfigManager.getText("android_TOS_hybrid")
                viewState.configureView(products, String.format(text, subscriptionPriceString, transactionalPriceString), bottomText)
            }
            else -> {
                val text = remoteConfigManager.getText("android_TOS_transactional")
                viewState.configureView(products, text, bottomText)
            }
        }
    }

    /**
     * SUBSCRIPTION reads the key from remote config, passing the store price string, and falls
     * back to that string when the result is empty. HYBRID returns the store string unchanged.
     * READING divides the price by count_of_iteration and rounds to two places; for example, 9.99
     * over 3 gives 3.33. A non-numeric count makes toInt throw NumberFormatException, and a
     * missing count means 1.
     */
    private fun preparePrice(mode: StrategyType, sku: String, remoteConfigSku: String, key: String = "price"): String {
        val priceString = billingManager.getPriceString(sku)
        return when (mode) {
            StrategyType.SUBSCRIPTION -> {
                remoteConfigManager.getTextFromJSON(remoteConfigSku, key, priceString).nullIfEmpty()
                        ?: priceString
            }
            StrategyType.HYBRID -> {
                priceString
            }
            StrategyType.READING -> {
                val iterationCount = remoteConfigManager.getTextFromJSON(remoteConfigSku, "count_of_iteration").nullIfEmpty()?.toInt()
                        ?: 1
                val priceValue = (billingManager.getPrice(sku) / iterationCount).round(2)
                val price = priceValue.formatPrice(billingManager.getCurrency(sku))
                remoteConfigManager.getTextFromJSON(remoteConfigSku, key, price).nullIfEmpty()
                        ?: priceString
            }
        }
    }

    /**
     * SUBSCRIPTION uses the same per-iteration split as READING in preparePrice, read under
     * total_price. HYBRID and READING pass the undivided store price and have no empty-result
     * fallback.
     */
    private fun prepareTotalPrice(mode: StrategyType, sku: String, remoteConfigSku: String): String {
        val priceString = billingManager.getPriceString(sku)
        return when (mode) {
            StrategyType.SUBSCRIPTION -> {
                val iterationCount = remoteConfigManager.getTextFromJSON(remoteConfigSku, "count_of_iteration").nullIfEmpty()?.toInt()
                        ?: 1
                val priceValue = (billingManager.getPrice(sku) / iterationCount).round(2)
                val price = priceValue.formatPrice(billingManager.getCurrency(sku))
                remoteConfigManager.getTextFromJSON(remoteConfigSku, "total_price", price).nullIfEmpty()
                        ?: priceString

            }
            StrategyType.HYBRID -> {
                remoteConfigManager.getTextFromJSON(remoteConfigSku, "total_price", priceString)
            }
            StrategyType.READING -> {
                remoteConfigManager.getTextFromJSON(remoteConfigSku, "total_price", priceString)
            }
        }
    }
}
