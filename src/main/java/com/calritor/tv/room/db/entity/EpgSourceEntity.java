/*
 * Plain data holder for one EPG source row, pairing each field with a column-name constant.
 */
package com.calritor.tv.room.db.entity;

import androidx.annotation.Keep;

@Keep
public final class EpgSourceEntity {
    public static final String TABLE_NAME = "epg_source_list";
    public static final String COLUMN_ID = "id";
    public static final String COLUMN_SOURCE = "source";
    public static final String COLUMN_TAG = "tag";
    /**
     * The constant names differ from the stored names: COLUMN_START_STAMP is "start",
     * COLUMN_STOP_STAMP is "stop", COLUMN_UPDATE_STAMP is "modify" and COLUMN_POSITION is "pos".
     * These match the fields start, stop, modify and position.
     */
    public static final String COLUMN_START_STAMP = "start";
    public static final String COLUMN_STOP_STAMP = "stop";
    public static final String COLUMN_UPDATE_STAMP = "modify";
    public static final String COLUMN_POSITION = "pos";

    /**
     * Only the implicit no-argument constructor exists. A new instance therefore starts with every
     * number at 0, and with source and tag as empty strings rather than null.
     */
    private long id;
    private String source = "";
    private String tag = "";
    private long start;
    private long stop;
    private long modify;
    private int position;

    public final long getId() {
        return id;
    }

    public final void setId(long id) {
        this.id = id;
    }

    public final String getSource() {
        return source;
    }

    public final void setSource(String source) {
        this.source = source;
    }

    public final String getTag() {
        return tag;
    }

    public final void setTag(String tag) {
        this.tag = tag;
    }

    public final long getStart() {
        return start;
    }

    public final void setStart(long start) {
        this.start = start;
    }

    public final long getStop() {
        return stop;
    }

    public final void setStop(long stop) {
        this.stop = stop;
    }

    public final long getModify() {
        return modify;
    }

    public final void setModify(long modify) {
        this.modify = modify;
    }

    public final int getPosition() {
        return position;
    }

    public final void setPosition(int position) {
        this.position = position;
    }
}
