/*
 * Holds a parsed account response as two nested parts: a user block read from the "user_info" key
 * and a server block read from "server_info". Gson maps JSON keys to fields through
 * @SerializedName. The outer class only holds references to the two parts, and each nested class
 * is a flat holder filled field by field. @Keep stops the annotated classes from being removed
 * when the build is minified, because Gson reaches their fields by reflection rather than through
 * direct calls.
 */
package com.calritor.tv.room.data.model.xtream;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

@Keep
public final class AccountInfo {
    // [ Data Members ]

    @SerializedName("user_info")
    private UserInfo userInfo;

    /**
     * Neither part has an initializer, so this field and userInfo above stay null when their key
     * is missing; check them before reading nested values.
     */
    @SerializedName("server_info")
    private ServerInfo serverInfo;

    // [ Functions ]

    public final ServerInfo getServerInfo() {
        return this.serverInfo;
    }

    public final UserInfo getUserInfo() {
        return this.userInfo;
    }

    public final void setServerInfo(ServerInfo serverInfo) {
        this.serverInfo = serverInfo;
    }

    public final void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    /**
     * Gson builds this class through its implicit no-argument constructor before setting fields,
     * so the initializers below remain whenever the JSON leaves a key out, and a key that is
     * present overwrites them.
     */
    @Keep
    public static final class ServerInfo {
        private String url;

        /**
         * Example: a response without "port" or "https_port" leaves 80 and 443, while a missing
         * "rtmp_port" leaves rtmpPort at the int default of 0.
         */
        private int port = 80;

        @SerializedName("https_port")
        private int httpsPort = 443;

        @SerializedName("server_protocol")
        private String serverProtocol = "http";

        @SerializedName("rtmp_port")
        private int rtmpPort;

        @SerializedName("timezone")
        private String timeZone;

        /**
         * This field and timestampNow are boxed, so they stay null when their key is absent and
         * throw NullPointerException if unboxed without a check.
         */
        private Boolean process;

        @SerializedName("timestamp_now")
        private Integer timestampNow;

        @SerializedName("time_now")
        private String timeNow;

        // [ Functions ]

        public final String getUrl() {
            return this.url;
        }

        public final int getHttpsPort() {
            return this.httpsPort;
        }

        public final int getPort() {
            return this.port;
        }

        public final Boolean getProcess() {
            return this.process;
        }

        public final int getRtmpPort() {
            return this.rtmpPort;
        }

        public final String getServerProtocol() {
            return this.serverProtocol;
        }

        public final String getTimeNow() {
            return this.timeNow;
        }

        public final String getTimeZone() {
            return this.timeZone;
        }

        public final Integer getTimestampNow() {
            return this.timestampNow;
        }

        // [ Functions ]

        public final void setHttpsPort(int httpsPort) {
            this.httpsPort = httpsPort;
        }

        public final void setPort(int port) {
            this.port = port;
        }

        public final void setProcess(Boolean process) {
            this.process = process;
        }

        public final void setRtmpPort(int rtmpPort) {
            this.rtmpPort = rtmpPort;
        }

        public final void setServerProtocol(String serverProtocol) {
            // Gson writes fields by reflection and does not call this setter, so the check only
            // guards direct calls; a null argument throws before the field changes.
            Intrinsics.checkNotNullParameter(serverProtocol, "<set-?>");
            this.serverProtocol = serverProtocol;
        }

        public final void setTimeNow(String timeNow) {
            this.timeNow = timeNow;
        }

        public final void setTimeZone(String timeZone) {
            this.timeZone = timeZone;
        }

        public final void setTimestampNow(Integer timestampNow) {
            this.timestampNow = timestampNow;
        }

        public final void setUrl(String url) {
            this.url = url;
        }
    }

    /**
     * auth is a primitive int and reads 0 when absent, while the Integer counts and dates stay
     * null, so only the boxed fields let a missing value be told apart from zero.
     */
    @Keep
    public static final class UserInfo {
        private int auth;

        private String status;

        @SerializedName("username")
        private String userName;

        private String password;

        @SerializedName("max_connections")
        private Integer maxConnections;

        @SerializedName("active_cons")
        private Integer activeCons;

        @SerializedName("is_trial")
        private Integer isTrial;

        @SerializedName("exp_date")
        private Integer expDate;

        @SerializedName("created_at")
        private Integer createdAt;

        /**
         * Starts as an empty list, so a response without this key still gives a non-null list; the
         * getter returns this same instance, so changes made through it alter the object.
         */
        @SerializedName("allowed_output_formats")
        private ArrayList<String> allowedOutputFormats = new ArrayList();

        private String message;

        // [ Functions ]

        public final int getAuth() {
            return this.auth;
        }

        public final String getMessage() {
            return this.message;
        }

        public final String getPassword() {
            return this.password;
        }

        public final String getStatus() {
            return this.status;
        }

        public final String getUserName() {
            return this.userName;
        }

        public final Integer getActiveCons() {
            return this.activeCons;
        }

        public final ArrayList<String> getAllowedOutputFormats() {
            return this.allowedOutputFormats;
        }

        public final Integer getCreatedAt() {
            return this.createdAt;
        }

        public final Integer getExpDate() {
            return this.expDate;
        }

        public final Integer getMaxConnections() {
            return this.maxConnections;
        }

        /**
         * Returns the Integer read from "is_trial", which is null when the key is absent; it is
         * not a boolean.
         */
        public final Integer isTrial() {
            return this.isTrial;
        }

        // [ Functions ]

        public final void setActiveCons(Integer activeCons) {
            this.activeCons = activeCons;
        }

        public final void setAllowedOutputFormats(ArrayList<String> allowedOutputFormats) {
            // As with serverProtocol, this check covers only direct calls and rejects a null list
            // by throwing.
            Intrinsics.checkNotNullParameter(allowedOutputFormats, "<set-?>");
            this.allowedOutputFormats = allowedOutputFormats;
        }

        public final void setAuth(int auth) {
            this.auth = auth;
        }

        public final void setCreatedAt(Integer createdAt) {
            this.createdAt = createdAt;
        }

        public final void setExpDate(Integer expDate) {
            this.expDate = expDate;
        }

        public final void setMaxConnections(Integer maxConnections) {
            this.maxConnections = maxConnections;
        }

        public final void setMessage(String message) {
            this.message = message;
        }

        public final void setPassword(String password) {
            this.password = password;
        }

        public final void setStatus(String status) {
            this.status = status;
        }

        /**
         * Sets the field that isTrial() returns; the pair is named isTrial/setTrial rather than
         * getIsTrial/setIsTrial.
         */
        public final void setTrial(Integer isTrial) {
            this.isTrial = isTrial;
        }

        public final void setUserName(String userName) {
            this.userName = userName;
        }
    }
}
