/*
 * Plain holder for a channel's id, image URL and styled name, with no logic; id starts as "" and
 * its setter rejects null, while imageUrl and name start null and accept null.
 */
package com.calritor.tv.room.data.model.epg;

import android.text.Spanned;

import androidx.annotation.Keep;

import kotlin.jvm.internal.Intrinsics;

@Keep
public final class EpgChannel {
    private String id = "";
    private String imageUrl;
    private Spanned name;

    public final String getId() {
        return this.id;
    }

    public final String getImageUrl() {
        return this.imageUrl;
    }

    public final Spanned getName() {
        return this.name;
    }

    public final void setId(String id) {
        Intrinsics.checkNotNullParameter(id, "<set-?>");
        this.id = id;
    }

    public final void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public final void setName(Spanned name) {
        this.name = name;
    }
}
