/*
 * Mutable settings for conditional access. StbPlayerManager.setCASParams builds an instance from a
 * JSON string with Gson, which matches JSON keys to these field names; @Keep keeps those names
 * intact after shrinking. Because the class has a no-argument constructor, the initializers run
 * first, so any key absent from the JSON keeps its default value here.
 */
package com.calritor.tv.presenters.webview;

import androidx.annotation.Keep;

@Keep
public final class CASParams {
    /**
     * Strings start empty rather than null, and integers start at 0.
     */
    private String serverAddress = "";
    private int serverPort;
    private int operatorId;
    private String companyName = "";
    private String iniFile = "";
    private int type;
    private int errorLevel;
    /**
     * Starts true, so JSON that omits softDescrambling leaves it enabled, while every other
     * default here is empty or zero.
     */
    private boolean softDescrambling = true;

    public final String getServerAddress() {
        return this.serverAddress;
    }

    public final void setServerAddress(String serverAddress) {
        this.serverAddress = serverAddress;
    }

    public final int getServerPort() {
        return this.serverPort;
    }

    public final void setServerPort(int serverPort) {
        this.serverPort = serverPort;
    }

    public final int getOperatorId() {
        return this.operatorId;
    }

    public final void setOperatorId(int operatorId) {
        this.operatorId = operatorId;
    }

    public final String getCompanyName() {
        return this.companyName;
    }

    public final void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public final String getIniFile() {
        return this.iniFile;
    }

    public final void setIniFile(String iniFile) {
        this.iniFile = iniFile;
    }

    public final int getType() {
        return this.type;
    }

    public final void setType(int type) {
        this.type = type;
    }

    public final int getErrorLevel() {
        return this.errorLevel;
    }

    public final void setErrorLevel(int errorLevel) {
        this.errorLevel = errorLevel;
    }

    public final boolean getSoftDescrambling() {
        return this.softDescrambling;
    }

    public final void setSoftDescrambling(boolean softDescrambling) {
        this.softDescrambling = softDescrambling;
    }
}
