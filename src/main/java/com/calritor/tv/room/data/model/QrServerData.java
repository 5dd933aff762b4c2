/*
 * Carries a list of QrServerEntity records together with identifier strings (chipId, mac, model),
 * a message and a timestamp, shaped for Gson. The no-argument constructors set defaults before any
 * JSON is applied, so keys missing from the input keep those defaults. Setters for non-null fields
 * reject null through Kotlin checks, but Gson assigns fields reflectively and bypasses those
 * checks.
 */
package com.calritor.tv.room.data.model;

import kotlin.collections.CollectionsKt;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

@Keep
public final class QrServerData {
    private String chipId;
    private String mac;
    private String msg;
    private List<QrServerEntity> servers;
    /**
     * No setter exists, so ordinary code cannot change it; it stays the constructor's "" unless a
     * reflective parser overwrites it.
     */
    private final String timestamp;
    private String model = "";

    /**
     * Every String starts as "" and servers starts as an empty list, so the getters
     * return non-null until a parser writes null straight into a field.
     */
    public QrServerData() {
        String timestamp;
        timestamp = "";
        this.timestamp = timestamp;
        this.mac = "";
        this.chipId = "";
        this.msg = "";
        // Kotlin's emptyList is read-only, so replace the list through setServers instead of
        // adding to it.
        this.servers = CollectionsKt.emptyList();
    }

    public final String getChipId() {
        return this.chipId;
    }

    public final String getMac() {
        return this.mac;
    }

    public final String getModel() {
        return this.model;
    }

    public final String getMsg() {
        return this.msg;
    }

    /**
     * Returns the stored reference, not a copy, so a mutable list handed to setServers can still
     * be changed by its owner.
     */
    public final List<QrServerEntity> getServers() {
        return this.servers;
    }

    public final String getTimestamp() {
        return this.timestamp;
    }

    public final void setChipId(String chipId) {
        // checkNotNullParameter throws on null before the assignment, so a rejected call leaves
        // the old value in place; the other String and list setters in this class do the same.
        Intrinsics.checkNotNullParameter(chipId, "<set-?>");
        this.chipId = chipId;
    }

    public final void setMac(String mac) {
        Intrinsics.checkNotNullParameter(mac, "<set-?>");
        this.mac = mac;
    }

    public final void setModel(String model) {
        Intrinsics.checkNotNullParameter(model, "<set-?>");
        this.model = model;
    }

    public final void setMsg(String msg) {
        Intrinsics.checkNotNullParameter(msg, "<set-?>");
        this.msg = msg;
    }

    public final void setServers(List<QrServerEntity> servers) {
        Intrinsics.checkNotNullParameter(servers, "<set-?>");
        this.servers = servers;
    }

    @Keep
    public static final class QrServerEntity {
        public static final Companion Companion = new Companion();
        private boolean hide;
        private String mac;
        private String name;
        private boolean newFlag;
        private String password;
        private String protocol;
        /**
         * The JSON key "id" fills serverId; dropping this annotation would make Gson look for
         * "serverId" instead and leave the field at 0.
         */
        @SerializedName("id")
        private long serverId;
        private String url;
        private String username;

        public static final class Companion {
        }

        /**
         * Sets protocol, name, url and mac to "" and newFlag to true; hide stays false, serverId
         * 0, and password and username null. So JSON without a newFlag key yields true, while a
         * missing hide key yields false.
         */
        public QrServerEntity() {
            String protocol;
            String name;
            String url;
            String mac;
            boolean newFlag;
            protocol = "";
            this.protocol = protocol;
            name = "";
            this.name = name;
            url = "";
            this.url = url;
            mac = "";
            this.mac = mac;
            newFlag = true;
            this.newFlag = newFlag;
        }

        public final boolean getHide() {
            return this.hide;
        }

        public final String getMac() {
            return this.mac;
        }

        public final String getName() {
            return this.name;
        }

        public final boolean getNewFlag() {
            return this.newFlag;
        }

        public final String getPassword() {
            return this.password;
        }

        public final String getProtocol() {
            return this.protocol;
        }

        public final long getServerId() {
            return this.serverId;
        }

        public final String getUrl() {
            return this.url;
        }

        public final String getUsername() {
            return this.username;
        }

        public final void setHide(boolean hide) {
            this.hide = hide;
        }

        public final void setMac(String mac) {
            Intrinsics.checkNotNullParameter(mac, "<set-?>");
            this.mac = mac;
        }

        public final void setName(String name) {
            Intrinsics.checkNotNullParameter(name, "<set-?>");
            this.name = name;
        }

        public final void setNewFlag(boolean newFlag) {
            this.newFlag = newFlag;
        }

        /**
         * Unlike most String setters here, the password and username setters accept null, which
         * matches their null start.
         */
        public final void setPassword(String password) {
            this.password = password;
        }

        public final void setProtocol(String protocol) {
            Intrinsics.checkNotNullParameter(protocol, "<set-?>");
            this.protocol = protocol;
        }

        public final void setServerId(long serverId) {
            this.serverId = serverId;
        }

        public final void setUrl(String url) {
            Intrinsics.checkNotNullParameter(url, "<set-?>");
            this.url = url;
        }

        public final void setUsername(String username) {
            this.username = username;
        }
    }
}
