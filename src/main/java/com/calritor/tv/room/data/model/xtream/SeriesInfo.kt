/*
 * Models a series response read by Gson, made of an optional seasons list, optional episodes
 * grouped under string keys, and general series info. getSeasonInfo turns a string key into a
 * season number and searches seasons for it.
 */
package com.calritor.tv.room.data.model.xtream

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep data class SeriesInfo(
    val seasons: List<SearsonInfo>?,
    val episodes: HashMap<String, List<Episode>>?,
    val info: Info
) {
    @Keep
    class Info(
        val cast: String,
        val category_id: String,
        val cover: String?,
        val director: String?,
        val genre: String,
        val name: String?,
        val plot: String?,
        val rating: String?,
        @SerializedName("rating_5based")
        val rating5based: Double,
        val releaseDate: String?,
        @SerializedName(value = "tmdb_id", alternate = ["tmdb"])
        val tmdbId: String?,
    )

    @Keep
    class SearsonInfo(@SerializedName("season_number")
                      val seasonNumber: Int, @SerializedName("name")
                      val name: String)

    @Keep
    data class Episode(
        val added: String,
        @SerializedName("container_extension")
        val containerExtension: String,
        @SerializedName("direct_source")
        val directSource: String?,
        @SerializedName("episode_num")
        val episodeNum: Int,
        val id: String,
        val season: Int,
        val title: String,
        val info: EpInfo?
    )

    /**
     * Keeps only the episode's id, taken from a "tmdb_id" or a "tmdb" key.
     */
    @Keep
    data class EpInfo(
        @SerializedName(value = "tmdb_id", alternate = ["tmdb"])
        val tmdbId: String?
    )

    /**
     * Parses key as an Int and returns the first season whose seasonNumber matches, so key "2"
     * finds the season numbered 2. It returns null when seasons is null, when nothing matches, or
     * when key is not an integer, because the parse error is caught and ignored.
     */
    fun getSeasonInfo(key: String): SearsonInfo? {
        try {
            seasons?.forEach { s ->
                if (s.seasonNumber == key.toInt()) {
                    return s
                }
            }
        } catch (e: Exception) {
        }
        return null
    }
}
