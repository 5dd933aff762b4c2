/*
 * Describes one image entry: file path, size, aspect ratio and votes. Its property names already
 * match the snake_case keys, so no SerializedName is needed.
 */
package com.calritor.tv.room.data.model.vod

import androidx.annotation.Keep

@Keep
data class Profile(
    val aspect_ratio: Double,
    val file_path: String,
    val height: Int,
    val iso_639_1: Any,
    val vote_average: Double,
    val vote_count: Int,
    val width: Int
)
