/*
 * Declares the calls a presenter makes on one onboarding step's view: enabling its button,
 * switching to one of four input screens, moving on, or leaving onboarding. Annotations pick how
 * each call is kept for replay.
 */
package com.dordator.sanctuaryandroid.presentation.main.login.fragments.onboarding.item

import com.arellomobile.mvp.viewstate.strategy.SingleStateStrategy
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType
import com.dordator.sanctuaryandroid.presentation.base.BaseView

interface OnboardingItemView : BaseView {
	/**
	 * Has no strategy annotation, and its command uses AddToEndStrategy.
	 */
	fun configureView(buttonEnabled: Boolean)

	@StateStrategyType(value = SingleStateStrategy::class)
	fun configureNameScreen()

	@StateStrategyType(value = SingleStateStrategy::class)
	fun configureBirthdayScreen()

	@StateStrategyType(value = SingleStateStrategy::class)
	fun configureBirthplaceScreen()

	@StateStrategyType(value = SingleStateStrategy::class)
	fun configureBirthtimeScreen()

	@StateStrategyType(value = SingleStateStrategy::class)
	fun showNextOnboardingScreen()

	@StateStrategyType(value = SingleStateStrategy::class)
	fun openContentScreen()

	@StateStrategyType(value = SkipStrategy::class)
	fun openContacts()
}
