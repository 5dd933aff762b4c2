/*
 * Describes a set of library files by a string-to-string file map, a length and a version number.
 */
package com.calritor.tv.room.data.model;

import androidx.annotation.Keep;

import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

@Keep
public final class LibFilesConfig {
    /**
     * Starts as an empty map, and getFileMap returns this same instance, so callers that modify it
     * change the config.
     */
    private HashMap<String, String> fileMap = new HashMap<>();
    private int length;
    private int version;

    public final HashMap<String, String> getFileMap() {
        return this.fileMap;
    }

    public final int getLength() {
        return this.length;
    }

    public final int getVersion() {
        return this.version;
    }

    public final void setFileMap(HashMap<String, String> fileMap) {
        Intrinsics.checkNotNullParameter(fileMap, "<set-?>");
        this.fileMap = fileMap;
    }

    public final void setLength(int length) {
        this.length = length;
    }

    public final void setVersion(int version) {
        this.version = version;
    }

}
