package com.dordator.sanctuaryandroid.data.payload.item

import java.util.HashMap

class TextItem(
        type: MessageType,
        author: MessageAuthor,
        typingDuration: Double,
        value: HashMap<String, Any>?) : MessageItem(type, author, typingDuration, value) {

    fun getText(): String? {
        return this.value?.get("message") as? String
    }

    /**
     * Defaults to 1.0 when the map is null or lacks a Double "text_scale".
     */
    fun getTextScale(): Double {
        return this.value?.get("text_scale") as? Double ?: 1.0
    }

    /**
     * A missing or non-Boolean "is_new" counts as false.
     */
    fun isNew(): Boolean {
        return this.value?.get("is_new") as? Boolean ?: false
    }
}
