/*
 * Maps a response whose "js" key holds a list of Genre entries, plus a top-level text string. Each
 * Genre has a String id, a title and an int censored value.
 */
package com.calritor.tv.room.data.model.live;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.util.List;

@Keep
public final class LiveGenres {
    @SerializedName("js")
    private List<Genre> genres;
    private String text;

    public final List<Genre> getGenres() {
        return this.genres;
    }

    public final String getText() {
        return this.text;
    }

    public final void setGenres(List<Genre> genres) {
        this.genres = genres;
    }

    public final void setText(String text) {
        this.text = text;
    }

    @Keep
    public static final class Genre {
        /**
         * censored here is an int, while LiveChannel keeps its censored value as a String, so the
         * two cannot be compared directly.
         */
        private int censored;
        /**
         * Genre ids are Strings, the same type as LiveChannel.tvGenreId.
         */
        private String id;
        private String title;

        public final int getCensored() {
            return this.censored;
        }

        public final String getId() {
            return this.id;
        }

        public final String getTitle() {
            return this.title;
        }

        public final void setCensored(int censored) {
            this.censored = censored;
        }

        public final void setId(String id) {
            this.id = id;
        }

        public final void setTitle(String title) {
            this.title = title;
        }
    }
}
