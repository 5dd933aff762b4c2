/*
 * Holds one stream entry parsed by Gson from JSON. Snake_case keys are mapped by @SerializedName,
 * and num, name, rating, added and tmdb are matched by their own names. Unlike the other entry
 * types in this package, it leaves rating untyped.
 */
package com.calritor.tv.room.data.model.xtream;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public final class VodChannel {
    // [ Data Members ]

    private int num;

    private String name;

    /**
     * Primitive, so this field reads 0 when "stream_id" is missing.
     */
    @SerializedName(value = "stream_id")
    private int streamId;

    @SerializedName(value = "stream_icon")
    private String streamIcon;

    /**
     * Declared as Object, so Gson accepts either a JSON string or a number here. With default
     * settings, 7.5 arrives as a Double 7.5 while "7.5" arrives as a String. Callers must check
     * the runtime type, and null, before using it.
     */
    private Object rating;

    private String added;

    @SerializedName(value = "category_id")
    private String categoryId;

    /**
     * Null when the key is absent; the setter accepts null without a check.
     */
    @SerializedName(value = "container_extension")
    private String containerExtension;

    @SerializedName(value = "direct_source")
    private String directSource;

    private String tmdb;

    // [ Functions ]

    public final String getAdded() {
        return this.added;
    }

    public final String getCategoryId() {
        return this.categoryId;
    }

    public final String getContainerExtension() {
        return this.containerExtension;
    }

    public final String getDirectSource() {
        return this.directSource;
    }

    public final String getName() {
        return this.name;
    }

    public final int getNum() {
        return this.num;
    }

    public final Object getRating() {
        return this.rating;
    }

    public final String getStreamIcon() {
        return this.streamIcon;
    }

    public final int getStreamId() {
        return this.streamId;
    }

    public final String getTmdb() {
        return this.tmdb;
    }

    // [ Functions ]

    public final void setAdded(String added) {
        this.added = added;
    }

    public final void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public final void setContainerExtension(String containerExtension) {
        this.containerExtension = containerExtension;
    }

    public final void setDirectSource(String directSource) {
        this.directSource = directSource;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final void setNum(int num) {
        this.num = num;
    }

    public final void setRating(Object rating) {
        this.rating = rating;
    }

    public final void setStreamIcon(String streamIcon) {
        this.streamIcon = streamIcon;
    }

    public final void setStreamId(int streamId) {
        this.streamId = streamId;
    }

    public final void setTmdb(String tmdb) {
        this.tmdb = tmdb;
    }
}
