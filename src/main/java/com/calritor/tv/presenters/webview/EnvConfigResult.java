/*
 * Result holder that pairs an integer error code and a message with a string-to-string map of
 * values. The defaults are code 0, an empty map and an empty message, so the getters of a fresh
 * instance never return null.
 */
package com.calritor.tv.presenters.webview;

import androidx.annotation.Keep;

import java.util.HashMap;

@Keep
public final class EnvConfigResult {
    private int errCode;
    private HashMap<String, String> result = new HashMap<>();
    private String errMsg = "";

    public final int getErrCode() {
        return this.errCode;
    }

    public final void setErrCode(int errCode) {
        this.errCode = errCode;
    }

    public final HashMap<String, String> getResult() {
        return this.result;
    }

    public final void setResult(HashMap<String, String> result) {
        this.result = result;
    }

    public final String getErrMsg() {
        return this.errMsg;
    }

    public final void setErrMsg(String errMsg) {
        this.errMsg = errMsg;
    }
}
