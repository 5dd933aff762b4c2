/*
 * Holds one programme guide entry as returned in JSON: texts such as name, description, category,
 * actor and director, several ids, integer marks, start and stop timestamps as long values, and
 * time strings. Every setter stores its argument as given, nulls included, with no checks or
 * conversions. @SerializedName maps the keys that contain underscores, and the other keys match
 * the field names.
 */
package com.calritor.tv.room.data.model.epg;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public final class EpgProgram {
    private String actor;
    private String category;
    /**
     * chId is a String, unlike the numeric timestamps; Gson reads a numeric JSON value into it as
     * text, so 12 arrives as "12".
     */
    @SerializedName("ch_id")
    private String chId;
    private String descr;
    private String director;
    /**
     * duration is stored on its own; nothing here checks it against stopTimestamp minus
     * startTimestamp.
     */
    private int duration;
    private String id;
    /**
     * The three mark fields are plain ints, so an absent key leaves 0, and no value range is
     * enforced.
     */
    @SerializedName("mark_archive")
    private int markArchive;
    @SerializedName("mark_memo")
    private int markMemo;
    @SerializedName("mark_rec")
    private int markRec;
    private String name;
    /**
     * open is an int flag kept as sent, and it is 0 when the key is missing.
     */
    private int open;
    @SerializedName("real_id")
    private String realId;
    /**
     * This field is a long, so values beyond the int range parse without error.
     */
    @SerializedName("start_timestamp")
    private long startTimestamp;
    @SerializedName("stop_timestamp")
    private long stopTimestamp;
    /**
     * Renaming tTime or its getter does not affect parsing while the annotation keeps the key
     * "t_time". Renaming a field without an annotation, such as time, does change which key is
     * read.
     */
    @SerializedName("t_time")
    private String tTime;
    @SerializedName("t_time_to")
    private String tTimeTo;
    private String time;
    @SerializedName("time_to")
    private String timeTo;

    public final String getActor() {
        return this.actor;
    }

    public final String getCategory() {
        return this.category;
    }

    public final String getChId() {
        return this.chId;
    }

    public final String getDescr() {
        return this.descr;
    }

    public final String getDirector() {
        return this.director;
    }

    public final int getDuration() {
        return this.duration;
    }

    public final String getId() {
        return this.id;
    }

    public final int getMarkArchive() {
        return this.markArchive;
    }

    public final int getMarkMemo() {
        return this.markMemo;
    }

    public final int getMarkRec() {
        return this.markRec;
    }

    public final String getName() {
        return this.name;
    }

    public final int getOpen() {
        return this.open;
    }

    public final String getRealId() {
        return this.realId;
    }

    public final long getStartTimestamp() {
        return this.startTimestamp;
    }

    public final long getStopTimestamp() {
        return this.stopTimestamp;
    }

    public final String getTTime() {
        return this.tTime;
    }

    public final String getTTimeTo() {
        return this.tTimeTo;
    }

    public final String getTime() {
        return this.time;
    }

    public final String getTimeTo() {
        return this.timeTo;
    }

    public final void setActor(String actor) {
        this.actor = actor;
    }

    public final void setCategory(String category) {
        this.category = category;
    }

    public final void setChId(String chId) {
        this.chId = chId;
    }

    public final void setDescr(String descr) {
        this.descr = descr;
    }

    public final void setDirector(String director) {
        this.director = director;
    }

    public final void setDuration(int duration) {
        this.duration = duration;
    }

    public final void setId(String id) {
        this.id = id;
    }

    public final void setMarkArchive(int markArchive) {
        this.markArchive = markArchive;
    }

    public final void setMarkMemo(int markMemo) {
        this.markMemo = markMemo;
    }

    public final void setMarkRec(int markRec) {
        this.markRec = markRec;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final void setOpen(int open) {
        this.open = open;
    }

    public final void setRealId(String realId) {
        this.realId = realId;
    }

    public final void setStartTimestamp(long startTimestamp) {
        this.startTimestamp = startTimestamp;
    }

    public final void setStopTimestamp(long stopTimestamp) {
        this.stopTimestamp = stopTimestamp;
    }

    public final void setTTime(String tTime) {
        this.tTime = tTime;
    }

    public final void setTTimeTo(String tTimeTo) {
        this.tTimeTo = tTimeTo;
    }

    public final void setTime(String time) {
        this.time = time;
    }

    public final void setTimeTo(String timeTo) {
        this.timeTo = timeTo;
    }
}
