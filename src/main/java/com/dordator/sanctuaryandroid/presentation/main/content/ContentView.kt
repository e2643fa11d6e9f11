/*
 * Lists the calls a presenter makes on the main content screen; ContentView$$State records each
 * one under the strategy named here, and the unannotated methods are recorded there with
 * AddToEndStrategy, so they are replayed to a view that attaches later.
 */
package com.dordator.sanctuaryandroid.presentation.main.content

import android.os.Bundle
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType
import com.dordator.sanctuaryandroid.data.MainScreen
import com.dordator.sanctuaryandroid.data.intercom.IntercomCoinsList
import com.dordator.sanctuaryandroid.presentation.base.BaseView
import java.util.HashMap

interface ContentView: BaseView {
	@StateStrategyType(AddToEndSingleStrategy::class)
	fun configureView(savedInstanceState: Bundle?, resource: Int?, intercomCoinsList: IntercomCoinsList?, newMonthlyForecast: Boolean)

	fun updateReadingsCounter(intercomCoinsList: IntercomCoinsList?)

	fun updateGuidesBadge(newMonthlyForecast: Boolean)

	fun switchTab(section: MainScreen?, deepLinkParams: HashMap<String, String>? = null)

	fun waitingForPendingTokens()

	fun resumeConversation(coinID: Long?, conversationID: String?)

	/**
	 * SkipStrategy means the dialog reaches only views attached at call time and is never
	 * replayed.
	 */
	@StateStrategyType(SkipStrategy::class)
	fun showRateTheReadingDialog(coinID: Long, conversationID: String?)
}
