package com.calritor.tv.room.data.model.vod

import androidx.annotation.Keep
import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName

/** One page of an OpenSubtitles search (/api/v1/subtitles). */
@Keep
class SearchOpenSubtitleInfo {
    @SerializedName("total_count")
    var totalCount: Int = 0
    var page: Int = 0
    var data: List<JsonObject>? = null
}
