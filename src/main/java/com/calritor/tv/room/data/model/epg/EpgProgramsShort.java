/*
 * Maps a response whose "js" key holds a flat EpgProgram list with no paging fields; the list is
 * null when the key is missing.
 */
package com.calritor.tv.room.data.model.epg;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.util.List;

@Keep
public final class EpgProgramsShort {
    @SerializedName("js")
    private List<EpgProgram> data;

    public final List<EpgProgram> getData() {
        return this.data;
    }

    public final void setData(List<EpgProgram> data) {
        this.data = data;
    }
}
