/*
 * Declares the purchase screen's view contract. Beyond BaseView it adds one call that renders
 * prepared product items, a terms text and an optional description.
 */
package com.dordator.sanctuaryandroid.presentation.main.purchase.fragments

import com.dordator.sanctuaryandroid.data.purchase.PurchaseItemToShow
import com.dordator.sanctuaryandroid.presentation.base.BaseView

import java.util.ArrayList

interface PurchaseFragmentView: BaseView {

    /**
     * Configure purchase view with prepared data
     */
    fun configureView(products: ArrayList<PurchaseItemToShow>, tos: String, description: String = "")
}
