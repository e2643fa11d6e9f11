/*
 * Billing helpers: prices in micro-units (millionths) become Double or BigDecimal amounts, and
 * Doubles are formatted for a currency in the system locale.
 */
package com.dordator.sanctuaryandroid.extensions

import android.content.res.Resources
import android.os.Build
import com.dordator.sanctuaryandroid.Constants
import com.dordator.sanctuaryandroid.data.purchase.Product
import com.dordator.sanctuaryandroid.data.purchase.ProductType
import java.math.BigDecimal
import java.math.RoundingMode
import java.text.NumberFormat
import java.util.ArrayList
import java.util.Currency
import java.util.Locale

fun String.isSubscription() = this == "subs"

fun String.nullIfEmpty(): String? {
	return if (this.isNotEmpty()) return this else null
}

fun Long.toPrice(): Double {
	// Converts micros to units and truncates to two decimals, so 2999999 becomes 2.999999 and then
	// 2.99.
	return (this.toDouble() / 1000000).round(2)
}

fun Long.toBigDecimalPrice(): BigDecimal {
	return BigDecimal((this.toDouble() / 1000000).toString())
}

fun Double.round(decimals: Int): Double {
	// Going through toString gives BigDecimal the decimal text rather than the binary double; DOWN
	// truncates instead of rounding.
	return BigDecimal(this.toString()).setScale(decimals, RoundingMode.DOWN).toDouble()
}

fun Double.formatPrice(currency: Currency?): String {
	currency?.let {
		// Uses the first system locale, or the default if that list is empty; before Android N it
		// reads the single configuration locale.
		val locale = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			if (Resources.getSystem().configuration.locales.isEmpty) {
				Locale.getDefault()
			} else {
				Resources.getSystem().configuration.locales[0]
			}
		} else {
			Resources.getSystem().configuration.locale
		}
		val priceFormatter = NumberFormat.getCurrencyInstance(locale ?: Locale.getDefault())
		priceFormatter.currency = currency
		return priceFormatter.format(this)
	} ?: return this.toString()
}

fun ArrayList<Product>.getSkuListByType(type: ProductType): List<String>{
	val products: ArrayList<String> = arrayListOf()
	this.filter { it.type == type }.forEach { p -> p.sku?.let { products.add(it)} }
	// Subscription lists always get the monthly and yearly ids appended after the matching SKUs,
	// even if those ids are already in the list.
	if (type == ProductType.SUBSCRIPTION) {
		products.add(Constants.monthlySub)
		products.add(Constants.yearlySub)
	}
	return products
}
