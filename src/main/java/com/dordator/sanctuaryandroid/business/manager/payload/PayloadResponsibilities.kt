package com.dordator.sanctuaryandroid.business.manager.payload

import com.dordator.sanctuaryandroid.data.payload.item.ButtonItem
import com.dordator.sanctuaryandroid.data.payload.item.MessageItem
import com.dordator.sanctuaryandroid.data.payload.item.WelcomeItem

import java.io.Serializable

/**
 * Extends Serializable, so implementations can go wherever a Serializable is required. Callers set
 * the key before loading or recording states.
 */
interface PayloadResponsibilities: Serializable {

    // Loads the payload for the selected key
    fun loadPayload(onSuccess: (ArrayList<MessageItem>, ArrayList<ButtonItem>, WelcomeItem?) -> Unit,
                    onFailure: (String) -> Unit)

    // Records a newly shown state for the selected key
    fun processToShowNextState(newState: String)

    // Sets the key of the payload to load
    fun setPayloadKey(key: String)

    // Clears the stored payload
    fun clearPayload()
}
