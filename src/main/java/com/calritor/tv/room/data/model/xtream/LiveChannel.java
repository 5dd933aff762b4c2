/*
 * Holds one live stream entry mapped from JSON by Gson. Annotated fields take the snake_case keys
 * shown, while num, name and added are matched under their own field names with Gson's default
 * naming. It is a plain holder with a getter and setter per field and no checks in any of them, so
 * every value the response carries is stored exactly as received.
 */
package com.calritor.tv.room.data.model.xtream;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public final class LiveChannel {
    // [ Data Members ]
    private int num;

    private String name;

    /**
     * Stored as a String, the same type as Category.getId(), so matching a channel to its category
     * compares with equals rather than numerically.
     */
    @SerializedName(value = "category_id")
    private String categoryId;

    /**
     * Primitive ints such as this field, num, tvArchive and tvArchiveDuration read 0 when their
     * key is missing, so a 0 cannot be told apart from an absent value.
     */
    @SerializedName(value = "stream_id")
    private int streamId;

    @SerializedName(value = "stream_icon")
    private String streamIcon;

    @SerializedName(value = "stream_type")
    private String streamType;

    @SerializedName(value = "epg_channel_id")
    private String epgChannelId;

    @SerializedName(value = "tv_archive")
    private int tvArchive;

    @SerializedName(value = "tv_archive_duration")
    private int tvArchiveDuration;

    /**
     * String fields such as this one stay null when their key is absent, and none of the setters
     * reject null.
     */
    @SerializedName(value = "direct_source")
    private String directSource;

    @SerializedName(value = "custom_sid")
    private String customSid;

    private String added;

    // [ Functions ]

    public final String getAdded() {
        return this.added;
    }

    public final String getCategoryId() {
        return this.categoryId;
    }

    public final String getCustomSid() {
        return this.customSid;
    }

    public final String getDirectSource() {
        return this.directSource;
    }

    public final String getEpgChannelId() {
        return this.epgChannelId;
    }

    public final String getName() {
        return this.name;
    }

    public final int getNum() {
        return this.num;
    }

    public final String getStreamIcon() {
        return this.streamIcon;
    }

    public final int getStreamId() {
        return this.streamId;
    }

    public final String getStreamType() {
        return this.streamType;
    }

    public final int getTvArchive() {
        return this.tvArchive;
    }

    public final int getTvArchiveDuration() {
        return this.tvArchiveDuration;
    }

    // [ Functions ]

    public final void setAdded(String added) {
        this.added = added;
    }

    public final void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public final void setCustomSid(String customSid) {
        this.customSid = customSid;
    }

    public final void setDirectSource(String directSource) {
        this.directSource = directSource;
    }

    public final void setEpgChannelId(String epgChannelId) {
        this.epgChannelId = epgChannelId;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final void setNum(int num) {
        this.num = num;
    }

    public final void setStreamIcon(String streamIcon) {
        this.streamIcon = streamIcon;
    }

    public final void setStreamId(int streamId) {
        this.streamId = streamId;
    }

    public final void setStreamType(String streamType) {
        this.streamType = streamType;
    }

    public final void setTvArchive(int tvArchive) {
        this.tvArchive = tvArchive;
    }

    public final void setTvArchiveDuration(int tvArchiveDuration) {
        this.tvArchiveDuration = tvArchiveDuration;
    }
}
