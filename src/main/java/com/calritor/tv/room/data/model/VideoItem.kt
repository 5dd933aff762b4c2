/*
 * Describes one video variant: duration, player, audio and resolution strings.
 */
package com.calritor.tv.room.data.model

import androidx.annotation.Keep

@Keep
data class VideoItem(
    val duration: Double,
    val player: String?,
    val audio: String?,
    val resolution: String?
)
