/*
 * Holds translated text, with title filled by Gson from either a "title" or a "name" JSON key.
 */
package com.calritor.tv.room.data.model.vod

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class TranslationInfo(@SerializedName(value = "title", alternate = ["name"]) val title: String, val overview: String, val tagline: String)
