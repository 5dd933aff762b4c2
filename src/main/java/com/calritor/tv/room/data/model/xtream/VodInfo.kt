/*
 * Models one VOD info response as Gson reads it, with the top-level object holding an info section
 * and a movie_data section. @Keep stops shrinking tools from renaming or removing these classes,
 * which Gson fills by reflection.
 */
package com.calritor.tv.room.data.model.xtream

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class VodInfo(
    val info: Info,
    @SerializedName("movie_data") val movieData: MovieData
) {
    /**
     * tmdbId is filled from either the "tmdb_id" key or the "tmdb" key. Gson leaves the primitive
     * fields, such as rating, at zero when their keys are absent.
     */
    @Keep
    data class Info(
        @SerializedName(value = "tmdb_id", alternate = ["tmdb"])
        val tmdbId: String?,
        val name: String?,
        val genre: String?,
        @SerializedName("movie_image") val cover: String?,
        val actors: String?,
        val director: String?,
        val age: String?,
        val description: String?,
        val plot: String?,
        @SerializedName("duration_secs") val durationSecs: Int,
        val rating: Double,
        val bitrate: Int,
        val cast: String?,
        val country: String?,
        val o_name: String,
        @SerializedName("releasedate") val releaseDate: String?,
        val runtime: Int?,
        val status: String?,

    )

    @Keep
    data class MovieData(
        @SerializedName("stream_id") val streamId: Int,
        @SerializedName("category_id") val categoryId: String,
        val name: String?,
        @SerializedName("container_extension") val containerExtension: String?,
        @SerializedName("direct_source") val directSource: String?,
        val added: String?
    )
}
