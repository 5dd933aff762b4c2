/*
 * Describes one video entry as plain mutable fields.
 */
package com.calritor.tv.room.data.model.vod

import androidx.annotation.Keep

@Keep
data class Video(var id: String, var key: String, var name: String, var official: Boolean, var site: String, var size: Int, var type: String) {
    /**
     * Prints every field as key:value text, with official placed last rather than in constructor
     * order.
     */
    override fun toString(): String {
        return "id:$id, key:$key, name:$name, site:$site, size:$size, type:$type, official:$official"
    }
}
