/*
 * Holds an id and title pair, both nullable, so either may be absent.
 */
package com.calritor.tv.room.data.model.vod

import androidx.annotation.Keep

@Keep
data class KnownFor(
    val id: Int?,
    val title: String?
)
