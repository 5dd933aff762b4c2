package com.calritor.tv.room.data.model.vod

import androidx.annotation.Keep

/**
 * A film or show in a person's credits or in a similar/recommended list. The property names are
 * the JSON keys.
 */
@Keep
data class Credit(
    val poster_path: String?,
    val title: String?,
    val original_title: String?
)
