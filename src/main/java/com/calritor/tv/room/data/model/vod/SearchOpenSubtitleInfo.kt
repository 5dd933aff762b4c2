package com.calritor.tv.room.data.model.vod

import androidx.annotation.Keep
import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName
import subtitle.OpenSubtitleSearchItem

/** One page of an OpenSubtitles search (/api/v1/subtitles). */
@Keep
class SearchOpenSubtitleInfo {
    @SerializedName("total_count")
    var totalCount: Int = 0
    var page: Int = 0
    var data: List<JsonObject>? = null

    /** The results as items: the first file's id, the feature's title (else the release) and the language. */
    val openSubtitleSearchItems: List<OpenSubtitleSearchItem>?
        get() = data?.mapNotNull { result ->
            val attributes = result.getAsJsonObject("attributes") ?: return@mapNotNull null
            val file = attributes.getAsJsonArray("files")?.firstOrNull()?.asJsonObject ?: return@mapNotNull null
            val title = attributes.getAsJsonObject("feature_details")?.get("title")?.takeUnless { it.isJsonNull }?.asString
                ?: attributes.get("release")?.takeUnless { it.isJsonNull }?.asString
            OpenSubtitleSearchItem(file.get("file_id").asInt, title, attributes.get("language")?.takeUnless { it.isJsonNull }?.asString)
        }
}
