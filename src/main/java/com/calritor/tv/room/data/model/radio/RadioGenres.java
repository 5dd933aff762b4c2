/*
 * Holds a genre list response: the JSON array under "js" becomes Genre objects, each with an id, a
 * title and a censored number, plus a sibling text value.
 */
package com.calritor.tv.room.data.model.radio;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.util.List;

@Keep
public final class RadioGenres {
    /**
     * This is null, not empty, when "js" is absent.
     */
    @SerializedName("js")
    private List<Genre> genres;
    private String text;

    @Keep
    public static final class Genre {
        /**
         * Read as an int here, while VodCategories.Category keeps censored as a String. A quoted
         * number still parses, but other text fails.
         */
        private int censored;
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
}
