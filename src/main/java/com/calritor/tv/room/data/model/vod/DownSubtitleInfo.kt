/*
 * Holds a Gson-parsed reply with a file name, link, message and request quota counters with their
 * reset times, and every field is nullable so a key missing from the JSON leaves null instead of
 * failing.
 */
package com.calritor.tv.room.data.model.vod

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class DownSubtitleInfo(
    @SerializedName("file_name")
    val fileName: String?,
    @SerializedName("link")
    val link: String?,
    @SerializedName("message")
    val message: String?,
    @SerializedName("remaining")
    val remaining: Int?,
    @SerializedName("requests")
    val requests: Int?,
    @SerializedName("reset_time")
    val resetTime: String?,
    @SerializedName("reset_time_utc")
    val resetTimeUtc: String?,
    @SerializedName("ts")
    val ts: Int?,
    @SerializedName("uid")
    val uid: Int?,
    @SerializedName("uk")
    val uk: String?
)
