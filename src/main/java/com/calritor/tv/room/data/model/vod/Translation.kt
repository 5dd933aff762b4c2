/*
 * Gson model for one language entry, whose JSON "data" object is read into info.
 */
package com.calritor.tv.room.data.model.vod

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class Translation(
        val iso_639_1: String,
        val name: String,
        @SerializedName("data")
        val info: TranslationInfo,
)
