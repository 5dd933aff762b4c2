/*
 * Maps a JSON object whose "js" key holds a list of Program entries, each with a name and start
 * and stop timestamps; Program also carries a class-wide Calendar.
 */
package com.calritor.tv.room.data.model.epg;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

import java.util.Calendar;
import java.util.List;

@Keep
public final class EpgChannelProgram {
    @SerializedName("js")
    private List<Program> data;

    public final List<Program> getData() {
        return this.data;
    }

    public final void setData(List<Program> data) {
        this.data = data;
    }

    @Keep
    public static final class Program {
        public static final Companion Companion = new Companion();
        /**
         * Static, so it is created once when Program is initialised and shared by every instance,
         * and Gson skips it because Gson ignores static fields; getInstance returns a calendar for
         * the default time zone and locale, set to the time of that call.
         */
        private static final Calendar calendar;
        private String name;
        /**
         * This is an int field, so Gson fails the parse if the JSON value is outside the int
         * range.
         */
        @SerializedName("start_timestamp")
        private int startTimestamp;
        @SerializedName("stop_timestamp")
        private int stopTimestamp;

        public static final class Companion {
        }

        static {
            Calendar instance = Calendar.getInstance();
            Intrinsics.checkNotNullExpressionValue(instance, "getInstance()");
            calendar = instance;
        }

        public final String getName() {
            return this.name;
        }

        public final int getStartTimestamp() {
            return this.startTimestamp;
        }

        public final int getStopTimestamp() {
            return this.stopTimestamp;
        }

        public final void setName(String name) {
            this.name = name;
        }

        public final void setStartTimestamp(int startTimestamp) {
            this.startTimestamp = startTimestamp;
        }

        public final void setStopTimestamp(int stopTimestamp) {
            this.stopTimestamp = stopTimestamp;
        }
    }
}
