/*
 * Shows the reading history list under a Moxy presenter that is created and assigned by the
 * generated binder. The presenter drives the view. It calls configureView with the conversations
 * to build the list, and calls openReadingsScreen when a row is chosen, which swaps in the chat
 * fragment for that conversation. updateData lets outside code ask the presenter to reload.
 */
package com.dordator.sanctuaryandroid.presentation.main.content.fragments.readings.history

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager

import com.arellomobile.mvp.presenter.InjectPresenter
import com.dordator.sanctuaryandroid.R
import com.dordator.sanctuaryandroid.data.intercom.IntercomConversation
import com.dordator.sanctuaryandroid.extensions.visible
import com.dordator.sanctuaryandroid.presentation.base.BaseFragment
import com.dordator.sanctuaryandroid.presentation.main.content.fragments.readings.chat.ReadingsChatFragment

import kotlinx.android.synthetic.main.fragment_readings_history.view.*

class ReadingsHistoryFragment : BaseFragment(), ReadingsHistoryView {

    // Set by ReadingsHistoryFragment$$PresentersBinder, which creates the presenter and assigns it
    // here.
    @InjectPresenter
    lateinit var presenter: ReadingsHistoryPresenter

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.fragment_readings_history, container, false)

    // Each call builds a new adapter with stable ids, makes the list visible and attaches a fresh
    // LinearLayoutManager; requireView throws if the fragment has no view yet.
    override fun configureView(conversations: ArrayList<IntercomConversation>) {
        ReadingsHistoryAdapter(conversations, presenter).apply {
            setHasStableIds(true)
        }.also {
            requireView().recycler_history.visible()
            requireView().recycler_history.layoutManager = LinearLayoutManager(context)
            requireView().recycler_history.adapter = it
        }
    }

    override fun openReadingsScreen(conversation: IntercomConversation) {
        // The chosen conversation is passed into the chat fragment's factory.
        replaceFragment(ReadingsChatFragment.newInstance(conversation))
    }


    // Only forwards the request, so reloading happens only as far as the presenter's onUpdateData
    // does it.
    fun updateData() {
        presenter.onUpdateData()
    }

    // does not call the base implementation
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    }
}
