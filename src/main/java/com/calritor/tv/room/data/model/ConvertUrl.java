/*
 * Carries a URL conversion exchange: the source address, the converted destination and a message,
 * along with model, user and uid values.
 */
package com.calritor.tv.room.data.model;

import androidx.annotation.Keep;

import kotlin.jvm.internal.Intrinsics;

@Keep
public final class ConvertUrl {
    /**
     * Every field starts non-null and each setter rejects null through checkNotNullParameter, so a
     * value set through these setters is never null.
     */
    private String model = "";
    private String user = "";
    private String uid = "";
    private String src = "";
    private String msg = "";
    private String dest = "";

    public final String getDest() {
        return this.dest;
    }

    public final String getModel() {
        return this.model;
    }

    public final String getMsg() {
        return this.msg;
    }

    public final String getSrc() {
        return this.src;
    }

    public final String getUid() {
        return this.uid;
    }

    public final String getUser() {
        return this.user;
    }

    public final void setDest(String dest) {
        Intrinsics.checkNotNullParameter(dest, "<set-?>");
        this.dest = dest;
    }

    public final void setModel(String model) {
        Intrinsics.checkNotNullParameter(model, "<set-?>");
        this.model = model;
    }

    public final void setMsg(String msg) {
        Intrinsics.checkNotNullParameter(msg, "<set-?>");
        this.msg = msg;
    }

    public final void setSrc(String src) {
        Intrinsics.checkNotNullParameter(src, "<set-?>");
        this.src = src;
    }

    public final void setUid(String uid) {
        Intrinsics.checkNotNullParameter(uid, "<set-?>");
        this.uid = uid;
    }

    public final void setUser(String user) {
        Intrinsics.checkNotNullParameter(user, "<set-?>");
        this.user = user;
    }
}
