/*
 * Fragment whose only behaviour is inflating fragment_coming_soon without attaching it to the
 * container, leaving the fragment machinery to add the view; it has no presenter and reads no
 * arguments.
 */
package com.dordator.sanctuaryandroid.presentation.main.content.fragments.settings.coming

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.dordator.sanctuaryandroid.R
import com.dordator.sanctuaryandroid.presentation.base.BaseFragment

/**
 * Placeholder settings page for tabs that are not available yet.
 */
class ComingSoonFragment : BaseFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_coming_soon, container, false)
}
