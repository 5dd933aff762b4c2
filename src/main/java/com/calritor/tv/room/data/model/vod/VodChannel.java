/*
 * Holds one video-on-demand entry as decoded from JSON by Gson. Gson fills the private fields by
 * reflection, using each @SerializedName value as the JSON key and the Java field name where no
 * annotation is given. @Keep stops code shrinking from renaming or removing these fields, which
 * would break that name matching. Everything else is plain get/set access with no validation, so
 * any value, including null, can be stored and read back. A key missing from the JSON leaves a
 * String field null, an int field 0, and notEndedFileId at its default.
 */
package com.calritor.tv.room.data.model.vod;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

/**
 * 点播频道
 */
@Keep
public final class VodChannel {
    private String actors;
    private String age;
    @SerializedName("category_id")
    private String categoryId;
    private String censored;
    private String cmd;
    private String count;
    private String description;
    private String director;
    /**
     * The int fields need a value that can be read as an int, and Gson throws when it cannot. The
     * String fields take the text as given, and a JSON number there is read as its text.
     */
    private int fav;
    private String file;
    @SerializedName("for_rent")
    private int forRent;
    @SerializedName("genre_id")
    private String genreId;
    @SerializedName("genres_str")
    private String genresStr;
    @SerializedName("has_files")
    private int hasFiles;
    private int hd;
    private String id;
    /**
     * Declared as Object so Gson accepts whatever JSON type the key carries: a string stays a
     * String, a number becomes a Double, true/false a Boolean, an object a map and an array a
     * list. Callers must check the runtime type before use.
     */
    @SerializedName("is_movie")
    private Object isMovie;
    @SerializedName("is_season")
    private Object isSeason;
    @SerializedName("is_series")
    private Object isSeries;
    private int lock;
    private String name;
    /**
     * Filled from the o_name key; the getter and setter keep the capital O as getOName and
     * setOName.
     */
    @SerializedName("o_name")
    private String oName;
    private String path;
    @SerializedName("rating_im")
    private String ratingIm;
    @SerializedName("rating_imdb")
    private String ratingImdb;
    @SerializedName("rating_kinopoisk")
    private String ratingKinopoisk;
    @SerializedName("rating_mpaa")
    private String ratingMpaa;
    /**
     * The JSON key show_rating maps here even though the field reads ratingShow, so searching the
     * payload for the field name will not find it.
     */
    @SerializedName("show_rating")
    private String ratingShow;
    @SerializedName("rtsp_url")
    private String rtspUrl;
    @SerializedName("screenshot_uri")
    private String screenshotUri;
    /**
     * Filled from the series key and kept apart from isSeries, which comes from is_series. As an
     * Object it may hold a list, a map or a primitive, depending on the payload.
     */
    @SerializedName("series")
    private Object seriesArray;
    @SerializedName("show_cover")
    private String showCover;
    private String status;
    private String time;
    @SerializedName("tmdb_id")
    private String tmdbId;
    private String year;
    @SerializedName("not_ended_file_id")
    private String notEndedFileId = "unSupport";

    public final String getActors() {
        return actors;
    }

    public final String getAge() {
        return age;
    }

    public final String getCategoryId() {
        return categoryId;
    }

    public final String getCensored() {
        return censored;
    }

    public final String getCmd() {
        return cmd;
    }

    public final String getCount() {
        return count;
    }

    public final String getDescription() {
        return description;
    }

    public final String getDirector() {
        return director;
    }

    public final int getFav() {
        return fav;
    }

    public final String getFile() {
        return file;
    }

    public final int getForRent() {
        return forRent;
    }

    public final String getGenreId() {
        return genreId;
    }

    public final String getGenresStr() {
        return genresStr;
    }

    public final int getHasFiles() {
        return hasFiles;
    }

    public final int getHd() {
        return hd;
    }

    public final String getId() {
        return id;
    }

    public final int getLock() {
        return lock;
    }

    public final String getName() {
        return name;
    }

    /**
     * Returns "unSupport" unless the payload or setNotEndedFileId supplied another value.
     */
    public final String getNotEndedFileId() {
        return notEndedFileId;
    }

    public final String getOName() {
        return oName;
    }

    public final String getPath() {
        return path;
    }

    public final String getRatingIm() {
        return ratingIm;
    }

    public final String getRatingImdb() {
        return ratingImdb;
    }

    public final String getRatingKinopoisk() {
        return ratingKinopoisk;
    }

    public final String getRatingMpaa() {
        return ratingMpaa;
    }

    public final String getRatingShow() {
        return ratingShow;
    }

    public final String getRtspUrl() {
        return rtspUrl;
    }

    public final String getScreenshotUri() {
        return screenshotUri;
    }

    public final Object getSeriesArray() {
        return seriesArray;
    }

    public final String getShowCover() {
        return showCover;
    }

    public final String getStatus() {
        return status;
    }

    public final String getTime() {
        return time;
    }

    public final String getTmdbId() {
        return tmdbId;
    }

    public final String getYear() {
        return year;
    }

    /**
     * Returns the raw decoded value, not a boolean, despite the is prefix. A payload value of 1
     * comes back as the Double 1.0, and "1" comes back as a String.
     */
    public final Object isMovie() {
        return isMovie;
    }

    public final Object isSeason() {
        return isSeason;
    }

    public final Object isSeries() {
        return isSeries;
    }

    public final void setActors(String actors) {
        this.actors = actors;
    }

    public final void setAge(String age) {
        this.age = age;
    }

    public final void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public final void setCensored(String censored) {
        this.censored = censored;
    }

    public final void setCmd(String cmd) {
        this.cmd = cmd;
    }

    public final void setCount(String count) {
        this.count = count;
    }

    public final void setDescription(String description) {
        this.description = description;
    }

    public final void setDirector(String director) {
        this.director = director;
    }

    public final void setFav(int fav) {
        this.fav = fav;
    }

    public final void setFile(String file) {
        this.file = file;
    }

    public final void setForRent(int forRent) {
        this.forRent = forRent;
    }

    public final void setGenreId(String genreId) {
        this.genreId = genreId;
    }

    public final void setGenresStr(String genresStr) {
        this.genresStr = genresStr;
    }

    public final void setHasFiles(int hasFiles) {
        this.hasFiles = hasFiles;
    }

    public final void setHd(int hd) {
        this.hd = hd;
    }

    public final void setId(String id) {
        this.id = id;
    }

    public final void setLock(int lock) {
        this.lock = lock;
    }

    /**
     * Named setMovie rather than setIsMovie, so it pairs with isMovie() only by convention; any
     * Object is stored as given.
     */
    public final void setMovie(Object isMovie) {
        this.isMovie = isMovie;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final void setNotEndedFileId(String notEndedFileId) {
        this.notEndedFileId = notEndedFileId;
    }

    public final void setOName(String oName) {
        this.oName = oName;
    }

    public final void setPath(String path) {
        this.path = path;
    }

    public final void setRatingIm(String ratingIm) {
        this.ratingIm = ratingIm;
    }

    public final void setRatingImdb(String ratingImdb) {
        this.ratingImdb = ratingImdb;
    }

    public final void setRatingKinopoisk(String ratingKinopoisk) {
        this.ratingKinopoisk = ratingKinopoisk;
    }

    public final void setRatingMpaa(String ratingMpaa) {
        this.ratingMpaa = ratingMpaa;
    }

    public final void setRatingShow(String ratingShow) {
        this.ratingShow = ratingShow;
    }

    public final void setRtspUrl(String rtspUrl) {
        this.rtspUrl = rtspUrl;
    }

    public final void setScreenshotUri(String screenshotUri) {
        this.screenshotUri = screenshotUri;
    }

    public final void setSeason(Object isSeason) {
        this.isSeason = isSeason;
    }

    public final void setSeries(Object isSeries) {
        this.isSeries = isSeries;
    }

    /**
     * Replaces the value read from the series key; it is unrelated to setSeries, which writes
     * isSeries.
     */
    public final void setSeriesArray(Object seriesArray) {
        this.seriesArray = seriesArray;
    }

    public final void setShowCover(String showCover) {
        this.showCover = showCover;
    }

    public final void setStatus(String status) {
        this.status = status;
    }

    public final void setTime(String time) {
        this.time = time;
    }

    public final void setTmdbId(String tmdbId) {
        this.tmdbId = tmdbId;
    }

    public final void setYear(String year) {
        this.year = year;
    }
}
