/*
 * Holds a package's change log as a list of versions and renders it as an HTML fragment under a
 * title the caller supplies. The setters reject null, and logs starts as an empty list.
 */
package com.calritor.tv.room.data.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.jvm.internal.Intrinsics;

@Keep
public final class AppChangeLogInfo {
    private String model = "";
    private final String user = "";
    /**
     * Maps the JSON key package, which is a Java keyword, onto packageName.
     */
    @SerializedName("package")
    private String packageName = "";
    private List<VersionInfo> logs = EmptyList.INSTANCE;

    @Keep
    public static final class VersionInfo {
        private String version = "";
        private String log = "";

        public final String getLog() {
            return this.log;
        }

        public final String getVersion() {
            return this.version;
        }

        public final void setLog(String log) {
            Intrinsics.checkNotNullParameter(log, "<set-?>");
            this.log = log;
        }

        public final void setVersion(String version) {
            Intrinsics.checkNotNullParameter(version, "<set-?>");
            this.version = version;
        }
    }

    /**
     * The title and the first version heading are colored blue, and later versions are only bold.
     * Each log is split on CRLF and each piece ends with a line break, so blank lines still add
     * one. Example: a single version 2.1 with log "A\r\nB" yields the header, then V 2.1, A<br/>,
     * B<br/>, closed by </span><br/>. An empty list returns only the header.
     */
    public final String formatAppUpdateInfo(String headInfo) {
        Intrinsics.checkNotNullParameter(headInfo, "headInfo");
        String result = "<span><strong><font color='#105FFD'>" + headInfo + "</font></strong></span><br/><br/>";
        int index = 0;
        for (Object item : this.logs) {
            int nextIndex = index + 1;
            // Guards the counter against int overflow; a negative index means the list held more
            // than Integer.MAX_VALUE items.
            if (index >= 0) {
                VersionInfo versionInfo = (VersionInfo) item;
                Iterable lines = kotlin.text.StringsKt.split(versionInfo.getLog(), new String[]{"\r\n"}, false, 0);
                String entry = new StringBuilder(result).append(index == 0 ? "<span><strong><font color='#105FFD'>V " + versionInfo.getVersion() + "</font></strong><br/>" : "<span><strong>V " + versionInfo.getVersion() + "</strong><br/>").toString();
                for (String line : (Iterable<String>) lines) {
                    if (line.length() > 0) {
                        entry = entry + line;
                    }
                    entry = entry + "<br/>";
                }

                index = nextIndex;
                result = entry + "</span><br/>";
            } else {
                CollectionsKt.throwIndexOverflow();
                throw null;
            }
        }
        return result;
    }

    public final List<VersionInfo> getLogs() {
        return this.logs;
    }

    public final String getModel() {
        return this.model;
    }

    public final String getPackageName() {
        return this.packageName;
    }

    public final String getUser() {
        return this.user;
    }

    public final void setLogs(List<VersionInfo> logs) {
        Intrinsics.checkNotNullParameter(logs, "<set-?>");
        this.logs = logs;
    }

    public final void setModel(String model) {
        Intrinsics.checkNotNullParameter(model, "<set-?>");
        this.model = model;
    }

    public final void setPackageName(String packageName) {
        Intrinsics.checkNotNullParameter(packageName, "<set-?>");
        this.packageName = packageName;
    }
}
