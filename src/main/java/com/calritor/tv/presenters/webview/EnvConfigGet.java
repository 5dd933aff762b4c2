/*
 * Holder for a list of variable names that starts empty; @Keep preserves the field name for
 * reflection-based mapping.
 */
package com.calritor.tv.presenters.webview;

import androidx.annotation.Keep;

import java.util.ArrayList;

@Keep
public final class EnvConfigGet {
    private ArrayList<String> varList = new ArrayList<>();

    public final ArrayList<String> getVarList() {
        return this.varList;
    }

    public final void setVarList(ArrayList<String> varList) {
        this.varList = varList;
    }
}
