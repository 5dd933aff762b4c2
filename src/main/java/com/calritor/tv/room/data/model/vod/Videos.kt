/*
 * Wraps a list of videos, so an empty list prints as result: [[]].
 */
package com.calritor.tv.room.data.model.vod

import androidx.annotation.Keep

@Keep
data class Videos(var results: List<Video> = emptyList()) {
    override fun toString(): String {
        return "result: [$results]"
    }
}
