/*
 * Gson fills one season record, with SerializedName mapping the snake-case keys onto fields while
 * id, name and overview match by name.
 */
package com.calritor.tv.room.data.model.vod

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class Seasons(
    var id: Int,
    var name: String,
    var overview: String = "",
    @SerializedName("poster_path") var posterPath: String = "",
    @SerializedName("season_number") var season_number: Int =0,
    @SerializedName("episode_count") var episodeCount: Int = 0,
    @SerializedName("air_date") var airDate: String =""
)
