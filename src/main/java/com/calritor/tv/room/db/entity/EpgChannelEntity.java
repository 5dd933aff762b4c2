/*
 * Plain data holder for one EPG channel row, with its table and column names kept as constants
 * next to the fields. Per-language names live in displayNames as pairs. appendDisplayNames grows
 * that list, and getDisplayNameList flattens it to the second element of each pair. The separate
 * displayName list is read and written only through its own accessors, and neither helper touches
 * it.
 */
package com.calritor.tv.room.db.entity;

import kotlin.collections.CollectionsKt;

import androidx.annotation.Keep;

import java.util.ArrayList;
import java.util.List;

import kotlin.Pair;

@Keep
public final class EpgChannelEntity {
    public static final String TABLE_NAME = "epg_channel";
    public static final String COLUMN_ID = "id";
    public static final String COLUMN_SOURCE_ID = "source_id";
    public static final String COLUMN_CHANNEL_ID = "channel_id";
    public static final String COLUMN_CHANNEL_ICON = "channel_icon";
    public static final String COLUMN_DISPLAY_NAME = "display_name";
    public static final String COLUMN_DISPLAY_LANG = "display_lang";

    private long id;
    private long sourceId;
    private String channelId;
    private String channelIcon;
    private List<String> displayName;
    private List<Pair<String, String>> displayNames;

    /**
     * Defaults: id and sourceId are 0, channelId is empty, and the icon and both name lists are
     * null.
     */
    public EpgChannelEntity() {
        this(0L, 0L, "", null, null, null);
    }

    public EpgChannelEntity(long id, long sourceId, String channelId, String channelIcon, List<String> displayName,
            List<Pair<String, String>> displayNames) {
        this.id = id;
        this.sourceId = sourceId;
        this.channelId = channelId;
        this.channelIcon = channelIcon;
        this.displayName = displayName;
        this.displayNames = displayNames;
    }

    @SuppressWarnings("unchecked")
    public final void appendDisplayNames(List<Pair<String, String>> names) {
        List<Pair<String, String>> current = displayNames;
        displayNames = current != null ? CollectionsKt.plus(current, names) : names;
    }

    /**
     * Builds a fresh list on every call, keeping order and dropping the first element of each
     * pair. A null displayNames gives an empty list, never null.
     */
    public final List<String> getDisplayNameList() {
        List<String> list = new ArrayList<>();
        List<Pair<String, String>> current = displayNames;
        if (current != null) {
            for (Pair<String, String> pair : current) {
                list.add(pair.getSecond());
            }
        }
        return list;
    }

    public final long getId() {
        return id;
    }

    public final void setId(long id) {
        this.id = id;
    }

    public final long getSourceId() {
        return sourceId;
    }

    public final void setSourceId(long sourceId) {
        this.sourceId = sourceId;
    }

    public final String getChannelId() {
        return channelId;
    }

    public final void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public final String getChannelIcon() {
        return channelIcon;
    }

    public final void setChannelIcon(String channelIcon) {
        this.channelIcon = channelIcon;
    }

    public final List<String> getDisplayName() {
        return displayName;
    }

    public final void setDisplayName(List<String> displayName) {
        this.displayName = displayName;
    }

    public final List<Pair<String, String>> getDisplayNames() {
        return displayNames;
    }

    public final void setDisplayNames(List<Pair<String, String>> displayNames) {
        this.displayNames = displayNames;
    }
}
