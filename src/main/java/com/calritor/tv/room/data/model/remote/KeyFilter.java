/*
 * Holds a list of package entries plus a timestamp. Each entry pairs a package name with a list of
 * key strings and a reserved string, and every field starts as Kotlin's empty list or an empty
 * string.
 */
package com.calritor.tv.room.data.model.remote;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import kotlin.collections.EmptyList;

@Keep
public final class KeyFilter {
    /**
     * These initializers run in the implicit no-arg constructor, which Gson uses. An absent key
     * therefore leaves an immutable empty list or "", but an explicit JSON null still overwrites
     * the field with null.
     */
    private List<PackageKey> filters = EmptyList.INSTANCE;
    private String timestamp = "";

    @Keep
    public static final class PackageKey {
        /**
         * package is a Java keyword, so the field takes another name and the annotation keeps the
         * JSON key.
         */
        @SerializedName("package")
        private String packageName = "";
        private List<String> keys = EmptyList.INSTANCE;
        private String reserved = "";

        public final List<String> getKeys() {
            return this.keys;
        }

        public final String getPackageName() {
            return this.packageName;
        }

        public final String getReserved() {
            return this.reserved;
        }

        public final void setKeys(List<String> keys) {
            this.keys = keys;
        }

        public final void setPackageName(String packageName) {
            this.packageName = packageName;
        }

        public final void setReserved(String reserved) {
            this.reserved = reserved;
        }
    }

    public final List<PackageKey> getFilters() {
        return this.filters;
    }

    public final String getTimestamp() {
        return this.timestamp;
    }

    public final void setFilters(List<PackageKey> filters) {
        this.filters = filters;
    }

    public final void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }
}
