/*
 * Web conditional-access settings: server address, company name and a logging flag.
 * StbPlayerManager.setWebCASParams builds an instance from JSON with Gson, and keys missing from
 * that JSON keep the defaults here, which are empty strings and false.
 */
package com.calritor.tv.presenters.webview;

import androidx.annotation.Keep;

@Keep
public final class WebCasParams {
    private String serverAddress = "";
    private String companyName = "";
    private boolean logging;

    public final String getServerAddress() {
        return this.serverAddress;
    }

    public final void setServerAddress(String serverAddress) {
        this.serverAddress = serverAddress;
    }

    public final String getCompanyName() {
        return this.companyName;
    }

    public final void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public final boolean getLogging() {
        return this.logging;
    }

    public final void setLogging(boolean logging) {
        this.logging = logging;
    }
}
