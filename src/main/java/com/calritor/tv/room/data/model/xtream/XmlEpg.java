/*
 * Holds a name, a url, a pair of int timestamps and a map of channels keyed by String. Nothing
 * here fills or checks these values, so minTimeStamp and maxTimeStamp start at 0 and have no
 * enforced order.
 */
package com.calritor.tv.room.data.model.xtream;

import androidx.annotation.Keep;

import java.util.HashMap;

@Keep
public final class XmlEpg {
    // [ Data Members ]

    private String name;

    private String url;

    private int minTimeStamp;

    private int maxTimeStamp;

    /**
     * This map is final, created with the object and has no setter, so entries are added through
     * the live map that getChannels() returns.
     */
    private final HashMap<String, Object> channels = new HashMap();

    // [ Functions ]

    public final HashMap<String, Object> getChannels() {
        return this.channels;
    }

    public final int getMaxTimeStamp() {
        return this.maxTimeStamp;
    }

    public final int getMinTimeStamp() {
        return this.minTimeStamp;
    }

    public final String getName() {
        return this.name;
    }

    public final String getUrl() {
        return this.url;
    }

    public final void setMaxTimeStamp(int maxTimeStamp) {
        this.maxTimeStamp = maxTimeStamp;
    }

    public final void setMinTimeStamp(int minTimeStamp) {
        this.minTimeStamp = minTimeStamp;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final void setUrl(String url) {
        this.url = url;
    }
}
