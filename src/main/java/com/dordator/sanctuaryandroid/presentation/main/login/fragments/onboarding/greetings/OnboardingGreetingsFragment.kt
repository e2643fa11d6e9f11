/*
 * Fragment with a single next button that replaces itself with an OnboardingItemFragment for the
 * first OnbordingItemType constant, using a LEFT_RIGHT transition.
 */
package com.dordator.sanctuaryandroid.presentation.main.login.fragments.onboarding.greetings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import com.dordator.sanctuaryandroid.R
import com.dordator.sanctuaryandroid.presentation.base.BaseFragment
import com.dordator.sanctuaryandroid.presentation.main.login.fragments.onboarding.item.OnboardingItemFragment
import com.dordator.sanctuaryandroid.presentation.main.login.fragments.onboarding.item.OnbordingItemType
import com.dordator.sanctuaryandroid.utils.TransitionAnimation

/**
 * Greeting shown before the onboarding steps; its button opens the first step.
 */
class OnboardingGreetingsFragment : BaseFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_onboarding_greetings, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<Button>(R.id.button_next).setOnClickListener {
            // values().first() is the constant declared first in OnbordingItemType, so reordering
            // that enum changes which step opens. It would throw NoSuchElementException if the
            // enum had no constants.
            replaceFragment(OnboardingItemFragment.newInstance(OnbordingItemType.values().first()), TransitionAnimation.LEFT_RIGHT)
        }
    }
}
