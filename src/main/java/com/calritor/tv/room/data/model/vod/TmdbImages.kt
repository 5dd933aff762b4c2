/*
 * Groups the backdrop, logo and poster lists, and each list is nullable.
 */
package com.calritor.tv.room.data.model.vod

import androidx.annotation.Keep

@Keep
data class TmdbImages(
    var backdrops: List<TmdbImage>?,
    var logos: List<TmdbImage>?,
    var posters: List<TmdbImage>?
)
