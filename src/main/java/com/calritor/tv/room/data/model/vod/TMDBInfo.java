/*
 * Holds a title's detail record as Gson reads it, with nested objects for credits, images, videos,
 * similar and recommended lists, seasons, genres and translations. Gson uses the no-arg
 * constructor, so absent keys keep its defaults: "" for text, 0 for numbers, and null for nested
 * objects and lists. The mask constructor rebuilds those same defaults argument by argument.
 * getTranslateInfo searches the nested translations in a caller's language order.
 */
package com.calritor.tv.room.data.model.vod;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

@Keep
public final class TMDBInfo {
    private boolean adult;
    @SerializedName("backdrop_path")
    private String backdropPath;
    private Credits credits;
    /**
     * This is null rather than empty when absent, since the defaults give null for every list and
     * nested object.
     */
    private List<Genre> genres;
    private int id;
    private TmdbImages images;
    @SerializedName("imdb_id")
    private String imdbId;
    /**
     * original_language and release_date use the JSON key as the field name. They need no
     * annotation, and their accessors keep the underscore.
     */
    private String original_language;
    /**
     * Deserialization accepts either original_title or original_name, and if both appear, the one
     * read last wins. Serialization always writes original_title.
     */
    @SerializedName(alternate = {"original_name"}, value = "original_title")
    private String original_title;
    private String overview;
    private double popularity;
    @SerializedName("poster_path")
    private String posterPath;
    private SimilarRecommendList recommendations;
    private String release_date;
    /**
     * This field has no snake_case key. It is set through the constructors or setRequestId, and
     * Gson fills it only from a key named requestId.
     */
    private int requestId;
    private int runtime;
    private List<Seasons> seasons;
    private SimilarRecommendList similar;
    private String tagline;
    /**
     * The same alternate rule as original_title applies: title or name is accepted, and title is
     * written.
     */
    @SerializedName(alternate = {"name"}, value = "title")
    private String title;
    private Translations translations;
    private Videos videos;
    /**
     * voteAverage is a double and voteCount an int. Both stay 0 when absent because the no-arg
     * constructor passes 0.
     */
    @SerializedName("vote_average")
    private double voteAverage;
    @SerializedName("vote_count")
    private int voteCount;

    /**
     * Passes every argument at its default. The mask constructor gives the same result with all 24
     * low bits set (16777215), since its defaults match these one for one.
     */
    public TMDBInfo() {
        this(0, 0, "", "", "", false, "", "", 0.0d, 0, null, null, "", 0.0d, 0, "", null, null, null, null, null, "", "", null);
    }

    /**
     * Stores each of the 24 arguments as given, with no null or range checks. The argument order
     * differs from the field declaration order, so positional calls must follow this signature.
     */
    public TMDBInfo(int requestId, int id, String imdbId, String title, String tagline, boolean adult, String backdropPath, String posterPath, double voteAverage, int voteCount, Videos videos, Credits credits, String overview, double popularity, int runtime, String release_date, List<Seasons> seasons, TmdbImages images, SimilarRecommendList similar, SimilarRecommendList recommendations, List<Genre> genres, String original_language, String original_title, Translations translations) {
        this.requestId = requestId;
        this.id = id;
        this.imdbId = imdbId;
        this.title = title;
        this.tagline = tagline;
        this.adult = adult;
        this.backdropPath = backdropPath;
        this.posterPath = posterPath;
        this.voteAverage = voteAverage;
        this.voteCount = voteCount;
        this.videos = videos;
        this.credits = credits;
        this.overview = overview;
        this.popularity = popularity;
        this.runtime = runtime;
        this.release_date = release_date;
        this.seasons = seasons;
        this.images = images;
        this.similar = similar;
        this.recommendations = recommendations;
        this.genres = genres;
        this.original_language = original_language;
        this.original_title = original_title;
        this.translations = translations;
    }

    // Each set bit of mask replaces the matching argument with its default value.
    public TMDBInfo(int requestId, int id, String imdbId, String title, String tagline, boolean adult, String backdropPath, String posterPath, double voteAverage, int voteCount, Videos videos, Credits credits, String overview, double popularity, int runtime, String releaseDate, List seasons, TmdbImages images, SimilarRecommendList similar, SimilarRecommendList recommendations, List genres, String originalLanguage, String originalTitle, Translations translations, int mask, DefaultConstructorMarker marker) {
        // Bits go in parameter order, from 1 for requestId to 8388608 for translations. For
        // example, mask 12 (4 + 8) with imdbId "a" and title "X" yields imdbId "" and title "",
        // while every other argument passes through unchanged. The marker is never read.
        this((mask & 1) != 0 ? 0 : requestId, (mask & 2) != 0 ? 0 : id, (mask & 4) != 0 ? "" : imdbId, (mask & 8) != 0 ? "" : title, (mask & 16) != 0 ? "" : tagline, (mask & 32) != 0 ? false : adult, (mask & 64) != 0 ? "" : backdropPath, (mask & 128) != 0 ? "" : posterPath, (mask & 256) != 0 ? 0.0d : voteAverage, (mask & 512) != 0 ? 0 : voteCount, (mask & 1024) != 0 ? null : videos, (mask & 2048) != 0 ? null : credits, (mask & 4096) != 0 ? "" : overview, (mask & 8192) != 0 ? 0.0d : popularity, (mask & 16384) != 0 ? 0 : runtime, (mask & 32768) != 0 ? "" : releaseDate, (mask & 65536) != 0 ? null : seasons, (mask & 131072) != 0 ? null : images, (mask & 262144) != 0 ? null : similar, (mask & 524288) != 0 ? null : recommendations, (mask & 1048576) != 0 ? null : genres, (mask & 2097152) != 0 ? "" : originalLanguage, (mask & 4194304) != 0 ? "" : originalTitle, (mask & 8388608) != 0 ? null : translations);
    }

    public final boolean getAdult() {
        return this.adult;
    }

    public final String getBackdropPath() {
        return this.backdropPath;
    }

    public final Credits getCredits() {
        return this.credits;
    }

    public final List<Genre> getGenres() {
        return this.genres;
    }

    public final int getId() {
        return this.id;
    }

    public final TmdbImages getImages() {
        return this.images;
    }

    public final String getImdbId() {
        return this.imdbId;
    }

    public final String getOriginal_language() {
        return this.original_language;
    }

    public final String getOriginal_title() {
        return this.original_title;
    }

    public final String getOverview() {
        return this.overview;
    }

    public final double getPopularity() {
        return this.popularity;
    }

    public final String getPosterPath() {
        return this.posterPath;
    }

    public final SimilarRecommendList getRecommendations() {
        return this.recommendations;
    }

    public final String getRelease_date() {
        return this.release_date;
    }

    public final int getRequestId() {
        return this.requestId;
    }

    public final int getRuntime() {
        return this.runtime;
    }

    public final List<Seasons> getSeasons() {
        return this.seasons;
    }

    public final SimilarRecommendList getSimilar() {
        return this.similar;
    }

    public final String getTagline() {
        return this.tagline;
    }

    public final String getTitle() {
        return this.title;
    }

    // Returns the info of the first translation found for the given languages, in list order.
    public final TranslationInfo getTranslateInfo(List<String> list) {
        TranslationInfo info;
        Translations currentTranslations = this.translations;
        // With no translations at all, the language list is never looked at, so even a null list
        // returns null here.
        if (currentTranslations == null) {
            return null;
        }
        // Past the null check the list must be non-null, since iterating null throws
        // NullPointerException. An empty list falls through to return null.
        for (String language : list) {
            // Re-reads the field on each pass. Intrinsics.checkNotNull throws NullPointerException
            // if the field has become null since the check above.
            Translations translations = this.translations;
            Intrinsics.checkNotNull(translations);
            // Only the first translation for a language is examined. If its info is null, the
            // other translations for that language are skipped and the next language is tried. For
            // example, with the list ["fr", "en"], if the first "fr" translation has null info,
            // the first "en" translation's info is returned, or null if that is missing too.
            Translation translation = (Translation) CollectionsKt.firstOrNull(translations.getTranslation(language));
            if (translation == null) {
                info = null;
            } else {
                info = translation.getInfo();
            }
            if (info != null) {
                return info;
            }
        }
        return null;
    }

    public final Translations getTranslations() {
        return this.translations;
    }

    public final Videos getVideos() {
        return this.videos;
    }

    public final double getVoteAverage() {
        return this.voteAverage;
    }

    public final int getVoteCount() {
        return this.voteCount;
    }

    public final void setAdult(boolean adult) {
        this.adult = adult;
    }

    public final void setBackdropPath(String backdropPath) {
        this.backdropPath = backdropPath;
    }

    public final void setCredits(Credits credits) {
        this.credits = credits;
    }

    public final void setGenres(List<Genre> genres) {
        this.genres = genres;
    }

    public final void setId(int id) {
        this.id = id;
    }

    public final void setImages(TmdbImages images) {
        this.images = images;
    }

    public final void setImdbId(String imdbId) {
        this.imdbId = imdbId;
    }

    public final void setOriginal_language(String original_language) {
        this.original_language = original_language;
    }

    public final void setOriginal_title(String original_title) {
        this.original_title = original_title;
    }

    public final void setOverview(String overview) {
        this.overview = overview;
    }

    public final void setPopularity(double popularity) {
        this.popularity = popularity;
    }

    public final void setPosterPath(String posterPath) {
        this.posterPath = posterPath;
    }

    public final void setRecommendations(SimilarRecommendList recommendations) {
        this.recommendations = recommendations;
    }

    public final void setRelease_date(String release_date) {
        this.release_date = release_date;
    }

    public final void setRequestId(int requestId) {
        this.requestId = requestId;
    }

    public final void setRuntime(int runtime) {
        this.runtime = runtime;
    }

    public final void setSeasons(List<Seasons> seasons) {
        this.seasons = seasons;
    }

    public final void setSimilar(SimilarRecommendList similar) {
        this.similar = similar;
    }

    public final void setTagline(String tagline) {
        this.tagline = tagline;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final void setTranslations(Translations translations) {
        this.translations = translations;
    }

    public final void setVideos(Videos videos) {
        this.videos = videos;
    }

    public final void setVoteAverage(double voteAverage) {
        this.voteAverage = voteAverage;
    }

    public final void setVoteCount(int voteCount) {
        this.voteCount = voteCount;
    }

    /**
     * Prints id, title, tagline, the image paths, vote average, videos, credits, popularity and
     * seasons. Nested values use their own toString and null prints as "null". Fields such as
     * imdbId, overview and translations are left out.
     */
    @Override
    public String toString() {
        return "id:" + this.id + ", title:" + this.title + ", tagline:" + this.tagline + ", backdropPath:" + this.backdropPath + ", posterPath:" + this.posterPath + ",voteAverage:" + this.voteAverage + ",videos:" + this.videos + ",credits:" + this.credits + ",popularity:" + this.popularity + "seasons:" + this.seasons;
    }
}
