/*
 * Carries a server's request settings together with its subtitle tracks and video items.
 */
package com.calritor.tv.room.data.model

import androidx.annotation.Keep
import com.google.gson.JsonElement

@Keep
data class ServerApiData(
    val url: String?,
    var header: HashMap<String, String>?,
    var cmd: String?,
    var type: String?,
    var cookie: JsonElement?,
    var data: String?,
    val name :String?,
    val track: List<SubtitleTrackInfo>?,
    val items: List<VideoItem>?,

    )
