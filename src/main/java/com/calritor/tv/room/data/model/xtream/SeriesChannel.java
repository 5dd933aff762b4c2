/*
 * Holds one series entry parsed by Gson. Only seriesId, lastModified, episodeRunTime and
 * categoryId carry @SerializedName. With Gson's default naming, every other field is matched to a
 * JSON key equal to its Java name. Values are stored untouched through plain getters and setters.
 */
package com.calritor.tv.room.data.model.xtream;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public final class SeriesChannel {
    // [ Data Members ]

    @SerializedName(value = "series_id")
    private int seriesId;

    /**
     * seriesId above and num are primitive, so both read 0 when their key is absent.
     */
    private int num;

    private String name;

    private String cover;

    private String plot;

    private String cast;

    private String director;

    private String genre;

    /**
     * This field has no annotation, so it is filled only from a key spelled exactly "releaseDate",
     * not "release_date".
     */
    private String releaseDate;

    @SerializedName(value = "last_modified")
    private String lastModified;

    /**
     * Run time, rating and tmdb are all kept as Strings, so any numeric use needs parsing by the
     * caller, which must handle null and non-numeric text.
     */
    @SerializedName(value = "episode_run_time")
    private String episodeRunTime;

    /**
     * Uses the same "category_id" key and String type as the other entry classes, so it compares
     * with Category.getId() by equals.
     */
    @SerializedName(value = "category_id")
    private String categoryId;

    /**
     * Stays null when the key is absent, as every String field here does.
     */
    private String tmdb;

    private String rating;

    private String description;

    // [ Functions ]

    public final String getCast() {
        return this.cast;
    }

    public final String getCategoryId() {
        return this.categoryId;
    }

    public final String getCover() {
        return this.cover;
    }

    public final String getDescription() {
        return this.description;
    }

    public final String getDirector() {
        return this.director;
    }

    public final String getEpisodeRunTime() {
        return this.episodeRunTime;
    }

    public final String getGenre() {
        return this.genre;
    }

    public final String getLastModified() {
        return this.lastModified;
    }

    public final String getName() {
        return this.name;
    }

    public final int getNum() {
        return this.num;
    }

    public final String getPlot() {
        return this.plot;
    }

    public final String getRating() {
        return this.rating;
    }

    public final String getReleaseDate() {
        return this.releaseDate;
    }

    public final int getSeriesId() {
        return this.seriesId;
    }

    public final String getTmdb() {
        return this.tmdb;
    }

    // [ Functions ]

    public final void setCast(String cast) {
        this.cast = cast;
    }

    public final void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public final void setCover(String cover) {
        this.cover = cover;
    }

    public final void setDescription(String description) {
        this.description = description;
    }

    public final void setDirector(String director) {
        this.director = director;
    }

    public final void setEpisodeRunTime(String episodeRunTime) {
        this.episodeRunTime = episodeRunTime;
    }

    public final void setGenre(String genre) {
        this.genre = genre;
    }

    public final void setLastModified(String lastModified) {
        this.lastModified = lastModified;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final void setNum(int num) {
        this.num = num;
    }

    public final void setPlot(String plot) {
        this.plot = plot;
    }

    public final void setRating(String rating) {
        this.rating = rating;
    }

    public final void setReleaseDate(String releaseDate) {
        this.releaseDate = releaseDate;
    }

    public final void setSeriesId(int seriesId) {
        this.seriesId = seriesId;
    }

    public final void setTmdb(String tmdb) {
        this.tmdb = tmdb;
    }
}
