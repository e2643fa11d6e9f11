/*
 * MessageItem subtype that reads text fields from the value map on every access.
 */
package com.dordator.sanctuaryandroid.data.payload.item

import java.util.HashMap

class TextItem(
        type: MessageType,
        author: MessageAuthor,
        typingDuration: Double,
        value: HashMap<String, Any>?) : MessageItem(type, author, typingDuration, value) {

    val text: String? get() {
        return this.value?.get("message") as? String
    }

    /**
     * A missing or non-numeric text_scale falls back to 1.0, and a missing is_new falls back to
     * false, so these getters never return null.
     */
    val textScale: Double get() {
        return this.value?.get("text_scale") as? Double ?: 1.0
    }

    val isNew: Boolean get() {
        return this.value?.get("is_new") as? Boolean ?: false
    }
}
