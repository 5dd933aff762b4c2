package com.calritor.tv.room.data.model.vod

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/** One page of a TMDB search (/3/search/{type}). */
@Keep
class SearchTMDBInfo {
    var page: Int = 0
    @SerializedName("results")
    var results: List<SearchTmdbItem>? = null
}
