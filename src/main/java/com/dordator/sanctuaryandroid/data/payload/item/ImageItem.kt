package com.dordator.sanctuaryandroid.data.payload.item

import java.util.HashMap

class ImageItem(
        type: MessageType,
        author: MessageAuthor,
        typingDuration: Double,
        value: HashMap<String, Any>?) : MessageItem(type, author, typingDuration, value) {

    /**
     * Null when the map is null or "url" is absent or not a String.
     */
    fun getUrl(): String? {
        return this.value?.get("url") as? String
    }

    /**
     * A null map or a missing or non-Double entry gives 0.0.
     */
    fun getWidth(): Double {
        return this.value?.get("image_width") as? Double ?: 0.0
    }

    fun getHeight(): Double {
        return this.value?.get("image_height") as? Double ?: 0.0
    }
}
