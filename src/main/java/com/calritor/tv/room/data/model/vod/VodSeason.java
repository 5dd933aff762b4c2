/*
 * Holds one season, episode or file entry of a VOD series as decoded by Gson. Field names or
 * @SerializedName values are matched to JSON keys, and @Keep preserves them against shrinking. It
 * mirrors VodChannel but types count, status and genreId as int instead of String, so a payload
 * that sends non-numeric text for them fails to parse rather than being stored. The five is_ flags
 * are Object and carry whatever JSON type arrives. Access is plain get/set; missing keys leave
 * Strings null and ints 0.
 */
package com.calritor.tv.room.data.model.vod;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

/**
 * 点播剧集
 */
@Keep
public final class VodSeason {
    private String actors;
    private String age;
    private String censored;
    private String cmd;
    /**
     * This is an int here while VodChannel keeps count as a String; an absent key reads as 0.
     */
    private int count;
    private String description;
    private String director;
    private int fav;
    private String id;
    private int lock;
    private String name;
    private String path;
    /**
     * season_number, season_series, series_files and series_number are separate integer keys;
     * nothing in this class ties them together or checks their ranges.
     */
    @SerializedName("season_number")
    private int seasonNumber;
    @SerializedName("season_series")
    private int seasonSeries;
    @SerializedName("series_files")
    private int seriesFiles;
    @SerializedName("series_number")
    private int seriesNumber;
    private int status;
    private String time;
    @SerializedName("genre_id")
    private int genreId;
    @SerializedName("genres_str")
    private String genresStr;
    private String year;
    private String file;
    private int hd;
    /**
     * Declared as Object for the same reason as the is_ flags below: the series key can arrive as
     * a list, a map or a primitive.
     */
    @SerializedName("series")
    private Object seriesArray;
    /**
     * Each is_ flag stays as decoded: a JSON 0 becomes the Double 0.0, "0" a String, and false a
     * Boolean. Compare by runtime type rather than casting.
     */
    @SerializedName("is_episode")
    private Object isEpisode;
    @SerializedName("is_file")
    private Object isFile;
    @SerializedName("is_movie")
    private Object isMovie;
    @SerializedName("is_season")
    private Object isSeason;
    @SerializedName("is_series")
    private Object isSeries;

    public final String getActors() {
        return actors;
    }

    public final String getAge() {
        return age;
    }

    public final String getCensored() {
        return censored;
    }

    public final String getCmd() {
        return cmd;
    }

    public final int getCount() {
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

    public final int getGenreId() {
        return genreId;
    }

    public final String getGenresStr() {
        return genresStr;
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

    public final String getPath() {
        return path;
    }

    public final int getSeasonNumber() {
        return seasonNumber;
    }

    public final int getSeasonSeries() {
        return seasonSeries;
    }

    public final Object getSeriesArray() {
        return seriesArray;
    }

    public final int getSeriesFiles() {
        return seriesFiles;
    }

    public final int getSeriesNumber() {
        return seriesNumber;
    }

    public final int getStatus() {
        return status;
    }

    public final String getTime() {
        return time;
    }

    public final String getYear() {
        return year;
    }

    /**
     * Returns the stored Object, not a boolean; it is null when the is_episode key was missing.
     */
    public final Object isEpisode() {
        return isEpisode;
    }

    public final Object isFile() {
        return isFile;
    }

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

    public final void setCensored(String censored) {
        this.censored = censored;
    }

    public final void setCmd(String cmd) {
        this.cmd = cmd;
    }

    public final void setCount(int count) {
        this.count = count;
    }

    public final void setDescription(String description) {
        this.description = description;
    }

    public final void setDirector(String director) {
        this.director = director;
    }

    /**
     * Stores into isEpisode; the is prefix is dropped from the setter name, as with setMovie,
     * setSeason and setSeries.
     */
    public final void setEpisode(Object isEpisode) {
        this.isEpisode = isEpisode;
    }

    public final void setFav(int fav) {
        this.fav = fav;
    }

    /**
     * Overloaded with setFile(String). A String argument, or a bare null, resolves to the String
     * version and writes file, so setting isFile to a String requires casting the argument to
     * Object.
     */
    public final void setFile(Object isFile) {
        this.isFile = isFile;
    }

    /**
     * Writes file, not isFile; Java overload resolution picks this version whenever the argument's
     * static type is String.
     */
    public final void setFile(String file) {
        this.file = file;
    }

    public final void setGenreId(int genreId) {
        this.genreId = genreId;
    }

    public final void setGenresStr(String genresStr) {
        this.genresStr = genresStr;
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

    public final void setMovie(Object isMovie) {
        this.isMovie = isMovie;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final void setPath(String path) {
        this.path = path;
    }

    public final void setSeason(Object isSeason) {
        this.isSeason = isSeason;
    }

    public final void setSeasonNumber(int seasonNumber) {
        this.seasonNumber = seasonNumber;
    }

    public final void setSeasonSeries(int seasonSeries) {
        this.seasonSeries = seasonSeries;
    }

    public final void setSeries(Object isSeries) {
        this.isSeries = isSeries;
    }

    public final void setSeriesArray(Object seriesArray) {
        this.seriesArray = seriesArray;
    }

    public final void setSeriesFiles(int seriesFiles) {
        this.seriesFiles = seriesFiles;
    }

    public final void setSeriesNumber(int seriesNumber) {
        this.seriesNumber = seriesNumber;
    }

    public final void setStatus(int status) {
        this.status = status;
    }

    public final void setTime(String time) {
        this.time = time;
    }

    public final void setYear(String year) {
        this.year = year;
    }

}
