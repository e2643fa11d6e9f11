/*
 * MessageItem subtype that reads image fields from the shared value map on every access.
 */
package com.dordator.sanctuaryandroid.data.payload.item

import java.util.HashMap

class ImageItem(
        type: MessageType,
        author: MessageAuthor,
        typingDuration: Double,
        value: HashMap<String, Any>?) : MessageItem(type, author, typingDuration, value) {

    val url: String? get() {
        return this.value?.get("url") as? String
    }

    /**
     * Gson reads untyped JSON numbers as Double, so {"image_width": 320} gives 320.0; a missing or
     * non-numeric entry gives 0.0.
     */
    val width: Double get() {
        return this.value?.get("image_width") as? Double ?: 0.0
    }

    val height: Double get() {
        return this.value?.get("image_height") as? Double ?: 0.0
    }
}
