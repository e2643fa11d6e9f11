/*
 * Display data for one purchasable product: its sku, texts, price strings and button label, with a
 * nullable description and conversation type.
 */
package com.dordator.sanctuaryandroid.data.purchase

import com.dordator.sanctuaryandroid.data.intercom.ConversationType

data class PurchaseItemToShow(
        val sku: String,
        val title: String,
        val description: String?,
        val price: String,
        val totalPrice: String,
        val buttonTitle: String,
        val conversationType: ConversationType?
)
