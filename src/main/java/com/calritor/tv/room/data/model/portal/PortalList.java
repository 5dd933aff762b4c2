/*
 * Gson-mapped holder for a list response that carries portal entries alongside a message string
 * and a count. Each Portal entry bundles strings for server, login, device, package and icon
 * details, plus an int server id. @SerializedName ties snake_case JSON keys to camelCase fields.
 * Unannotated fields bind to their Java names under Gson's default naming policy, so renaming such
 * a field changes which key it reads. @Keep stops code shrinking from stripping or renaming these
 * classes, which the reflective mapping depends on.
 */
package com.calritor.tv.room.data.model.portal;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.util.List;

@Keep
public final class PortalList {
   /**
    * Null when the response has no iptvs key, so callers check it before iterating.
    */
   private List<Portal> iptvs;
   private String msg;
   /**
    * Read as sent and never compared with iptvs.size(); an absent key leaves 0.
    */
   private int total;

   public final List<Portal> getIptvs() {
      return this.iptvs;
   }

   public final String getMsg() {
      return this.msg;
   }

   public final int getTotal() {
      return this.total;
   }

   public final void setIptvs(List<Portal> iptvs) {
      this.iptvs = iptvs;
   }

   public final void setMsg(String msg) {
      this.msg = msg;
   }

   public final void setTotal(int total) {
      this.total = total;
   }

   /**
    * One portal entry. Every field is optional in the JSON, so any String whose key is absent
    * stays null and serverId stays 0.
    */
   @Keep
   public static final class Portal {
      @SerializedName("device_id1")
      private String deviceId1;
      @SerializedName("device_id2")
      private String deviceId2;
      @SerializedName("device_type")
      private String deviceType;
      private String group;
      private String icon;
      @SerializedName("icon_sel")
      private String iconSel;
      @SerializedName("image_version")
      private String imageVer;
      private String mac;
      /**
       * package is a Java keyword, so the field cannot share the JSON key's name and relies on
       * this annotation to bind.
       */
      @SerializedName("package")
      private String packageName;
      private String password;
      private String protocol;
      /**
       * reserved0 and reserved1 carry no annotation and bind to keys of exactly those names.
       */
      private String reserved0;
      private String reserved1;
      /**
       * An int, so a missing or null server_id leaves 0, which cannot be told apart from a real id
       * of 0.
       */
      @SerializedName("server_id")
      private int serverId;
      @SerializedName("server_name")
      private String serverName;
      @SerializedName("server_url")
      private String serverUrl;
      private String sn;
      /**
       * Kept as a raw String; nothing in this class parses it or checks its format.
       */
      private String timestamp;
      @SerializedName("user_agent")
      private String userAgent;
      /**
       * The JSON key is all lowercase while the field is camelCase, so dropping this annotation
       * would stop the value from binding.
       */
      @SerializedName("username")
      private String userName;
      @SerializedName("xmlepg")
      private String xmlEpg;


      public final String getDeviceId1() {
         return this.deviceId1;
      }

      public final String getDeviceId2() {
         return this.deviceId2;
      }

      public final String getDeviceType() {
         return this.deviceType;
      }

      public final String getGroup() {
         return this.group;
      }

      public final String getIcon() {
         return this.icon;
      }

      public final String getIconSel() {
         return this.iconSel;
      }

      public final String getImageVer() {
         return this.imageVer;
      }

      public final String getMac() {
         return this.mac;
      }

      public final String getPackageName() {
         return this.packageName;
      }

      public final String getPassword() {
         return this.password;
      }

      public final String getProtocol() {
         return this.protocol;
      }

      public final String getReserved0() {
         return this.reserved0;
      }

      public final String getReserved1() {
         return this.reserved1;
      }

      public final int getServerId() {
         return this.serverId;
      }

      public final String getServerName() {
         return this.serverName;
      }

      public final String getServerUrl() {
         return this.serverUrl;
      }

      public final String getSn() {
         return this.sn;
      }

      public final String getTimestamp() {
         return this.timestamp;
      }

      public final String getUserAgent() {
         return this.userAgent;
      }

      public final String getUserName() {
         return this.userName;
      }

      public final String getXmlEpg() {
         return this.xmlEpg;
      }

      public final void setDeviceId1(String deviceId1) {
         this.deviceId1 = deviceId1;
      }

      public final void setDeviceId2(String deviceId2) {
         this.deviceId2 = deviceId2;
      }

      public final void setDeviceType(String deviceType) {
         this.deviceType = deviceType;
      }

      public final void setGroup(String group) {
         this.group = group;
      }

      public final void setIcon(String icon) {
         this.icon = icon;
      }

      public final void setIconSel(String iconSel) {
         this.iconSel = iconSel;
      }

      public final void setImageVer(String imageVer) {
         this.imageVer = imageVer;
      }

      public final void setMac(String mac) {
         this.mac = mac;
      }

      public final void setPackageName(String packageName) {
         this.packageName = packageName;
      }

      public final void setPassword(String password) {
         this.password = password;
      }

      public final void setProtocol(String protocol) {
         this.protocol = protocol;
      }

      public final void setReserved0(String reserved0) {
         this.reserved0 = reserved0;
      }

      public final void setReserved1(String reserved1) {
         this.reserved1 = reserved1;
      }

      public final void setServerId(int serverId) {
         this.serverId = serverId;
      }

      public final void setServerName(String serverName) {
         this.serverName = serverName;
      }

      public final void setServerUrl(String serverUrl) {
         this.serverUrl = serverUrl;
      }

      public final void setSn(String sn) {
         this.sn = sn;
      }

      public final void setTimestamp(String timestamp) {
         this.timestamp = timestamp;
      }

      public final void setUserAgent(String userAgent) {
         this.userAgent = userAgent;
      }

      public final void setUserName(String userName) {
         this.userName = userName;
      }

      public final void setXmlEpg(String xmlEpg) {
         this.xmlEpg = xmlEpg;
      }
   }
}
