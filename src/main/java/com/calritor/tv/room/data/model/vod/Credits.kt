package com.calritor.tv.room.data.model.vod

import androidx.annotation.Keep

/**
 * The credits block of a film: its cast and its crew, both possibly missing.
 */
@Keep
data class Credits(
    val cast: List<Cast>?,
    val crew: List<Crew>?
)
