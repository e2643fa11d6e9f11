/*
 * Tells the MVP library which field of ChatTopicFragment holds a presenter and how to create and
 * assign it.
 */
package com.dordator.sanctuaryandroid.presentation.main.intercom.fragments.topic

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField

class `ChatTopicFragment$$PresentersBinder` : PresenterBinder<ChatTopicFragment>() {
    override fun getPresenterFields(): MutableList<PresenterField<ChatTopicFragment>> {
        val presenterFields = ArrayList<PresenterField<ChatTopicFragment>>(1)
        presenterFields.add(presenterBinder())
        return presenterFields
    }

    /**
     * Registers the field named presenter with a null tag. providePresenter builds a new
     * ChatTopicPresenter, and bind casts the supplied presenter and stores it in the fragment,
     * doing nothing for a null target.
     */
    inner class presenterBinder : PresenterField<ChatTopicFragment>("presenter", null,
        ChatTopicPresenter::class.java) {

        override fun bind(target: ChatTopicFragment?, presenter: MvpPresenter<*>?) {
            target?.presenter = presenter as ChatTopicPresenter
        }

        override fun providePresenter(delegated: ChatTopicFragment): MvpPresenter<*> {
            return ChatTopicPresenter()
        }
    }
}
