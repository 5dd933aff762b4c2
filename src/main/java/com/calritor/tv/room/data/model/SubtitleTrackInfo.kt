/*
 * Pairs a subtitle track's label with its file; both may be null.
 */
package com.calritor.tv.room.data.model

import androidx.annotation.Keep

@Keep
data class SubtitleTrackInfo(
    val label: String?,
    val file: String?
)
