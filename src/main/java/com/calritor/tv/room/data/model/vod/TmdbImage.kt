/*
 * Describes one image file with its size, language code and vote figures, and aspectRatio is read
 * as sent rather than computed from width and height.
 */
package com.calritor.tv.room.data.model.vod

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class TmdbImage(
    @SerializedName("aspect_ratio") var aspectRatio: Double,
    var height: Int,
    @SerializedName("iso_639_1") var iso6391: String?,
    @SerializedName("file_path") var filePath: String,
    @SerializedName("vote_average") var voteAverage: Double,
    @SerializedName("vote_count") var voteCount: Int,
    var width: Int
)
