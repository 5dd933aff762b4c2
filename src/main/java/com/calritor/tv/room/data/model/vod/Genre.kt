/*
 * Pairs a genre id with its name; both are non-null var fields that can be reassigned.
 */
package com.calritor.tv.room.data.model.vod

import androidx.annotation.Keep

@Keep
data class Genre(
    var id: Int,
    var name: String
)
