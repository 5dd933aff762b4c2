/*
 * Gson model mapping snake_case JSON keys to language, a file list and an AI-translation flag.
 */
package com.calritor.tv.room.data.model.vod

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class Attributes(
    @SerializedName("ai_translated")
    val aiTranslated: Boolean?,

    @SerializedName("files")
    val files: List<File>?,

    @SerializedName("language")
    val language: String?
)
