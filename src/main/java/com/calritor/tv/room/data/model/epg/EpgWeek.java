/*
 * Maps a response whose "js" key holds a list of Data entries, plus a top-level text string. Each
 * Data keeps the "f_human" and "f_mysql" strings and an int today value as sent, with no parsing.
 */
package com.calritor.tv.room.data.model.epg;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.util.List;

@Keep
public final class EpgWeek {
    @SerializedName("js")
    private List<Data> data;
    private String text;

    public final List<Data> getData() {
        return this.data;
    }

    public final String getText() {
        return this.text;
    }

    public final void setData(List<Data> data) {
        this.data = data;
    }

    public final void setText(String text) {
        this.text = text;
    }

    @Keep
    public static final class Data {
        @SerializedName("f_human")
        private String fHuman;
        @SerializedName("f_mysql")
        private String fMysql;
        /**
         * today is an int rather than a boolean, so any integer is accepted, and nothing limits it
         * to one entry in the list.
         */
        private int today;

        public final String getFHuman() {
            return this.fHuman;
        }

        public final String getFMysql() {
            return this.fMysql;
        }

        public final int getToday() {
            return this.today;
        }

        public final void setFHuman(String fHuman) {
            this.fHuman = fHuman;
        }

        public final void setFMysql(String fMysql) {
            this.fMysql = fMysql;
        }

        public final void setToday(int today) {
            this.today = today;
        }
    }
}
