/*
 * Maps a response whose "js" key holds a PlayInfo, alongside a top-level text string. PlayInfo has
 * a command, an error string, an id and an int load value, and nothing here interprets or
 * validates them.
 */
package com.calritor.tv.room.data.model.live;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public final class LiveChannelLink {
    @SerializedName("js")
    private PlayInfo playInfo;
    private String text;

    public final PlayInfo getPlayInfo() {
        return this.playInfo;
    }

    public final String getText() {
        return this.text;
    }

    public final void setPlayInfo(PlayInfo playInfo) {
        this.playInfo = playInfo;
    }

    public final void setText(String text) {
        this.text = text;
    }

    @Keep
    public static final class PlayInfo {
        private String cmd;
        /**
         * error is a String and starts null. It is not checked against cmd, so both can be set at
         * once.
         */
        private String error;
        private String id;
        /**
         * load defaults to 0 when the key is absent.
         */
        private int load;

        public final String getCmd() {
            return this.cmd;
        }

        public final String getError() {
            return this.error;
        }

        public final String getId() {
            return this.id;
        }

        public final int getLoad() {
            return this.load;
        }

        public final void setCmd(String cmd) {
            this.cmd = cmd;
        }

        public final void setError(String error) {
            this.error = error;
        }

        public final void setId(String id) {
            this.id = id;
        }

        public final void setLoad(int load) {
            this.load = load;
        }
    }
}
