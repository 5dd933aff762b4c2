/*
 * Models a created playback link response: a text field plus link details. The details hold
 * command, load and error strings, a numeric id, a storage id and a list of subtitle files with
 * their languages.
 */
package com.calritor.tv.room.data.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.util.List;

@Keep
public final class CreatedLink {
    /**
     * The JSON key js fills linkInfo instead of the field's own name.
     */
    @SerializedName("js")
    private LinkInfo linkInfo;
    private String text;

    @Keep
    public static final class LinkInfo {
        /**
         * No field here has a default: object fields stay null and id stays 0 until set, so
         * callers must handle a null command, storage id or subtitle list.
         */
        private String cmd;
        private String error;
        private int id;
        private String load;
        /**
         * Maps storage_id from the JSON onto the camelCase field.
         */
        @SerializedName("storage_id")
        private String storageId;
        private List<SubtitleInfo> subtitles;

        public final String getCmd() {
            return this.cmd;
        }

        public final String getError() {
            return this.error;
        }

        public final int getId() {
            return this.id;
        }

        public final String getLoad() {
            return this.load;
        }

        public final String getStorageId() {
            return this.storageId;
        }

        public final List<SubtitleInfo> getSubtitles() {
            return this.subtitles;
        }

        public final void setCmd(String cmd) {
            this.cmd = cmd;
        }

        public final void setError(String error) {
            this.error = error;
        }

        public final void setId(int id) {
            this.id = id;
        }

        public final void setLoad(String load) {
            this.load = load;
        }

        public final void setStorageId(String storageId) {
            this.storageId = storageId;
        }

        public final void setSubtitles(List<SubtitleInfo> subtitles) {
            this.subtitles = subtitles;
        }

    }

    /**
     * One subtitle track with its file and language, both null until set.
     */
    @Keep
    public static final class SubtitleInfo {
        private String file;
        private String lang;

        public final String getFile() {
            return this.file;
        }

        public final String getLang() {
            return this.lang;
        }

        public final void setFile(String file) {
            this.file = file;
        }

        public final void setLang(String lang) {
            this.lang = lang;
        }
    }

    public final LinkInfo getLinkInfo() {
        return this.linkInfo;
    }

    public final String getText() {
        return this.text;
    }

    public final void setLinkInfo(LinkInfo linkInfo) {
        this.linkInfo = linkInfo;
    }

    public final void setText(String text) {
        this.text = text;
    }

}
