/*
 * Holds the video category response: the array under "js" becomes Category entries with alias,
 * censored, id and title strings, beside a sibling text value.
 */
package com.calritor.tv.room.data.model.vod;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.util.List;

@Keep
public final class VodCategories {
    /**
     * This is null, not empty, when "js" is missing, and the annotation is what ties that key to
     * this field.
     */
    @SerializedName("js")
    private List<Category> category;
    private String text;

    @Keep
    public static final class Category {
        private String alias;
        /**
         * Kept as a String, so a JSON number such as 1 arrives as "1". RadioGenres.Genre, by
         * contrast, reads censored as an int.
         */
        private String censored;
        private String id;
        private String title;

        public final String getAlias() {
            return this.alias;
        }

        public final String getCensored() {
            return this.censored;
        }

        public final String getId() {
            return this.id;
        }

        public final String getTitle() {
            return this.title;
        }

        public final void setAlias(String alias) {
            this.alias = alias;
        }

        public final void setCensored(String censored) {
            this.censored = censored;
        }

        public final void setId(String id) {
            this.id = id;
        }

        public final void setTitle(String title) {
            this.title = title;
        }
    }

    public final List<Category> getCategory() {
        return this.category;
    }

    public final String getText() {
        return this.text;
    }

    public final void setCategory(List<Category> category) {
        this.category = category;
    }

    public final void setText(String text) {
        this.text = text;
    }
}
