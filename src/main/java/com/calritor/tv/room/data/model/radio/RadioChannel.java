/*
 * Holds one radio channel entry as Gson reads it from JSON. Each field is filled by reflection
 * from the key of the same name, or from the key given in @SerializedName. Plain getters and
 * setters then read and write the fields with no checks or conversions. @Keep keeps the class and
 * its members through code shrinking, which this name-based mapping depends on. The object is
 * mutable and not synchronized.
 */
package com.calritor.tv.room.data.model.radio;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.util.List;

@Keep
public final class RadioChannel {
    /**
     * Int fields like this one stay 0 when their key is absent, since no constructor sets them.
     * Gson also accepts a quoted number here, but a non-numeric string fails the whole parse.
     */
    private int archive;
    /**
     * String fields stay null when their key is absent. A JSON number given for one is kept as its
     * text, so 5 arrives as "5".
     */
    private String censored;
    private String cmd;
    private String count;
    @SerializedName("enable_tv_archive")
    private int enableTvArchive;
    /**
     * Gson builds this as a list of strings, and it stays null when the key is missing. getEpg and
     * setEpg hand over the same list reference, so changes made through it show in this object.
     */
    private List<String> epg;
    private int fav;
    @SerializedName("flussonic_dvr")
    private String flussonicDvr;
    private String id;
    /**
     * lock (an int) and locked (a String) are separate fields read from separate keys, and nothing
     * here keeps them in step.
     */
    private int lock;
    private String locked;
    private String logo;
    private String name;
    @SerializedName("nimble_dvr")
    private String nimbleDvr;
    private String number;
    private int open;
    private String status;
    @SerializedName("tv_archive_duration")
    private int tvArchiveDuration;
    @SerializedName("tv_genre_id")
    private String tvGenreId;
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
