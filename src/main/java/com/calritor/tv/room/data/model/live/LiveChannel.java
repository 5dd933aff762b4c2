/*
 * Holds one live channel as parsed from JSON: identifiers, display name, number and logo, a
 * command string, a genre id, EPG entries, archive settings, DVR fields and several status flags.
 * Values are kept exactly as the server sends them. Every setter assigns without checks, so any
 * field may be null or 0 when its key is absent. The flags come in mixed types, some int and some
 * String, and the type of each field decides how Gson reads it.
 */
package com.calritor.tv.room.data.model.live;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.util.List;

@Keep
public final class LiveChannel {
    /**
     * archive and enableTvArchive are separate ints; nothing here keeps them in step or ties them
     * to tvArchiveDuration.
     */
    private int archive;
    /**
     * censored and locked are Strings, while the nearby lock, fav and open fields are ints. Gson
     * reads a JSON number sent for a String field as its text, so 1 becomes "1"; compare these
     * fields against text, not numbers.
     */
    private String censored;
    private String cmd;
    /**
     * count is text as well. Arithmetic on it needs a parse, and a non-numeric value would fail at
     * that parse rather than when the JSON is loaded.
     */
    private String count;
    @SerializedName("enable_tv_archive")
    private int enableTvArchive;
    /**
     * A list of plain strings, not EpgProgram objects; it is null when the key is absent.
     */
    private List<String> epg;
    private int fav;
    @SerializedName("flussonic_dvr")
    private String flussonicDvr;
    private String id;
    private int lock;
    private String locked;
    private String logo;
    private String name;
    @SerializedName("nimble_dvr")
    private String nimbleDvr;
    /**
     * number is a String, so sorting channels by it compares text, and "10" sorts before "9".
     */
    private String number;
    private int open;
    private String status;
    @SerializedName("tv_archive_duration")
    private int tvArchiveDuration;
    @SerializedName("tv_genre_id")
    private String tvGenreId;
    /**
     * An int flag kept as sent; Gson's int reader also accepts a quoted numeric string in the
     * JSON.
     */
    @SerializedName("use_http_tmp_link")
    private int useHttpTmpLink;
    @SerializedName("wowza_dvr")
    private String wowzaDvr;

    public final int getArchive() {
        return this.archive;
    }

    public final String getCensored() {
        return this.censored;
    }

    public final String getCmd() {
        return this.cmd;
    }

    public final String getCount() {
        return this.count;
    }

    public final int getEnableTvArchive() {
        return this.enableTvArchive;
    }

    public final List<String> getEpg() {
        return this.epg;
    }

    public final int getFav() {
        return this.fav;
    }

    public final String getFlussonicDvr() {
        return this.flussonicDvr;
    }

    public final String getId() {
        return this.id;
    }

    public final int getLock() {
        return this.lock;
    }

    public final String getLocked() {
        return this.locked;
    }

    public final String getLogo() {
        return this.logo;
    }

    public final String getName() {
        return this.name;
    }

    public final String getNimbleDvr() {
        return this.nimbleDvr;
    }

    public final String getNumber() {
        return this.number;
    }

    public final int getOpen() {
        return this.open;
    }

    public final String getStatus() {
        return this.status;
    }

    public final int getTvArchiveDuration() {
        return this.tvArchiveDuration;
    }

    public final String getTvGenreId() {
        return this.tvGenreId;
    }

    public final int getUseHttpTmpLink() {
        return this.useHttpTmpLink;
    }

    public final String getWowzaDvr() {
        return this.wowzaDvr;
    }

    public final void setArchive(int archive) {
        this.archive = archive;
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

    public final void setEnableTvArchive(int enableTvArchive) {
        this.enableTvArchive = enableTvArchive;
    }

    public final void setEpg(List<String> epg) {
        this.epg = epg;
    }

    public final void setFav(int fav) {
        this.fav = fav;
    }

    public final void setFlussonicDvr(String flussonicDvr) {
        this.flussonicDvr = flussonicDvr;
    }

    public final void setId(String id) {
        this.id = id;
    }

    public final void setLock(int lock) {
        this.lock = lock;
    }

    public final void setLocked(String locked) {
        this.locked = locked;
    }

    public final void setLogo(String logo) {
        this.logo = logo;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final void setNimbleDvr(String nimbleDvr) {
        this.nimbleDvr = nimbleDvr;
    }

    public final void setNumber(String number) {
        this.number = number;
    }

    public final void setOpen(int open) {
        this.open = open;
    }

    public final void setStatus(String status) {
        this.status = status;
    }

    public final void setTvArchiveDuration(int tvArchiveDuration) {
        this.tvArchiveDuration = tvArchiveDuration;
    }

    public final void setTvGenreId(String tvGenreId) {
        this.tvGenreId = tvGenreId;
    }

    public final void setUseHttpTmpLink(int useHttpTmpLink) {
        this.useHttpTmpLink = useHttpTmpLink;
    }

    public final void setWowzaDvr(String wowzaDvr) {
        this.wowzaDvr = wowzaDvr;
    }
}
