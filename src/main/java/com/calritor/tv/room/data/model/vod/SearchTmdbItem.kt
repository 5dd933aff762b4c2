/*
 * Gson maps one search result into this holder, and the title and original title each accept
 * either of two JSON keys, so entries that send name instead of title fill the same fields.
 */
package com.calritor.tv.room.data.model.vod

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class SearchTmdbItem (
    @SerializedName("id") var id: Int,
    @SerializedName(value = "title", alternate = ["name"]) var title: String?,
    @SerializedName("backdrop_path") var backdropPath: String = "",
    @SerializedName("poster_path") var posterPath: String = "",
    @SerializedName("media_type") var mediaType: String? = null,

    @SerializedName("known_for_department") val knownForDepartment: String? = null,
    @SerializedName(value = "original_title", alternate = ["original_name"]) val originalTitle: String? = null,
    @SerializedName("original_language") val originalLanguage: String? = null,
    @SerializedName("profile_path") val profilePath: String? = null,
    @SerializedName("known_for") val knownFor: List<KnownFor?>? = null
)
