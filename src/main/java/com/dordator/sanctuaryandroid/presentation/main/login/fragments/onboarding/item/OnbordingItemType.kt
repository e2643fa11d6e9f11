package com.dordator.sanctuaryandroid.presentation.main.login.fragments.onboarding.item

enum class OnbordingItemType(val value: Int) {
	NICKNAME(1),
	BIRTHDAY(2),
	BIRTHPLACE(3),
	BIRTHTIME(4);

	// Values start at 1, so the last type's value equals the number of types
	val isLastType: Boolean
		get() {
			return value == values().size
		}

	companion object {
		/**
		 * Linear scan over the four types. Any unmatched value, such as 0 or 5, yields null.
		 */
		fun getValueOf(value: Int): OnbordingItemType? {
			values().forEach {
				if (it.value == value) {
					return it
				}
			}

			return null
		}
	}
}
