/*
 * Mutable holder describing one audio track: a pid, an integer type, a list of language strings
 * and a title. The @Keep annotation stops shrinking tools from removing or renaming the class and
 * its members, so reflection-based mapping by field name keeps working.
 */
package com.calritor.tv.presenters.webview;

import androidx.annotation.Keep;

import java.util.ArrayList;

@Keep
public final class AudioTrackConfig {
    private int pid;
    private int type;
    /**
     * Starts as an empty list, and the title as an empty string, so getters return non-null values
     * until a setter stores null.
     */
    private ArrayList<String> lang = new ArrayList();
    private String title = "";

    public final int getPid() {
        return this.pid;
    }

    public final void setPid(int pid) {
        this.pid = pid;
    }

    public final int getType() {
        return this.type;
    }

    public final void setType(int type) {
        this.type = type;
    }

    public final ArrayList<String> getLang() {
        return this.lang;
    }

    public final void setLang(ArrayList<String> lang) {
        this.lang = lang;
    }

    public final String getTitle() {
        return this.title;
    }

    public final void setTitle(String title) {
        this.title = title;
    }
}
