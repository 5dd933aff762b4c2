/*
 * Gson-mapped profile response: a top-level text string plus a js payload with identity, login,
 * status, token, timezone, billing-expiry and watchdog values. Most values stay as the strings the
 * server sends. Only storeAuthDataOnStb and timezoneDiff are typed, as boolean and int, and
 * nothing here parses or validates dates, timeouts or formats.
 */
package com.calritor.tv.room.data.model.profile;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.util.List;

@Keep
public final class Profile {
   @SerializedName("js")
   private Info profile;
   private String text;

   public final Info getProfile() {
      return this.profile;
   }

   public final String getText() {
      return this.text;
   }

   public final void setProfile(Info profile) {
      this.profile = profile;
   }

   public final void setText(String text) {
      this.text = text;
   }

   @Keep
   public static final class Info {
      /**
       * Has no annotation, so the JSON key must be exactly allowedOutputFormats; the list is null
       * when that key is absent.
       */
      private List<String> allowedOutputFormats;
      @SerializedName("city_id")
      private String cityId;
      @SerializedName("default_timezone")
      private String defaultTimezone;
      @SerializedName("expire_billing_date")
      private String expireBillingDate;
      /**
       * Kept as a String, so whatever value arrives is stored as text without conversion.
       */
      @SerializedName("force_ch_link_check")
      private String forceChLinkCheck;
      private String id;
      private String login;
      private String name;
      private String password;
      private String status;
      /**
       * A primitive boolean, so a missing key and an explicit false both read as false.
       */
      @SerializedName("store_auth_data_on_stb")
      private boolean storeAuthDataOnStb;
      /**
       * A primitive int, so an absent or null value leaves 0. Gson also accepts a quoted numeric
       * string here, so "120" is stored as 120.
       */
      @SerializedName("timezone_diff")
      private int timezoneDiff;
      private String token;
      /**
       * Stored as a String here, whereas WatchDogInfo.DataInfo maps the same key to an int. A
       * value such as "30" therefore needs converting before numeric use.
       */
      @SerializedName("watchdog_timeout")
      private String watchdogTimeout;

      public final List<String> getAllowedOutputFormats() {
         return this.allowedOutputFormats;
      }

      public final String getCityId() {
         return this.cityId;
      }

      public final String getDefaultTimezone() {
         return this.defaultTimezone;
      }

      public final String getExpireBillingDate() {
         return this.expireBillingDate;
      }

      public final String getForceChLinkCheck() {
         return this.forceChLinkCheck;
      }

      public final String getId() {
         return this.id;
      }

      public final String getLogin() {
         return this.login;
      }

      public final String getName() {
         return this.name;
      }

      public final String getPassword() {
         return this.password;
      }

      public final String getStatus() {
         return this.status;
      }

      public final boolean getStoreAuthDataOnStb() {
         return this.storeAuthDataOnStb;
      }

      public final int getTimezoneDiff() {
         return this.timezoneDiff;
      }

      public final String getToken() {
         return this.token;
      }

      public final String getWatchdogTimeout() {
         return this.watchdogTimeout;
      }

      public final void setAllowedOutputFormats(List<String> allowedOutputFormats) {
         this.allowedOutputFormats = allowedOutputFormats;
      }

      public final void setCityId(String cityId) {
         this.cityId = cityId;
      }

      public final void setDefaultTimezone(String defaultTimezone) {
         this.defaultTimezone = defaultTimezone;
      }

      public final void setExpireBillingDate(String expireBillingDate) {
         this.expireBillingDate = expireBillingDate;
      }

      public final void setForceChLinkCheck(String forceChLinkCheck) {
         this.forceChLinkCheck = forceChLinkCheck;
      }

      public final void setId(String id) {
         this.id = id;
      }

      public final void setLogin(String login) {
         this.login = login;
      }

      public final void setName(String name) {
         this.name = name;
      }

      public final void setPassword(String password) {
         this.password = password;
      }

      public final void setStatus(String status) {
         this.status = status;
      }

      public final void setStoreAuthDataOnStb(boolean storeAuthDataOnStb) {
         this.storeAuthDataOnStb = storeAuthDataOnStb;
      }

      public final void setTimezoneDiff(int timezoneDiff) {
         this.timezoneDiff = timezoneDiff;
      }

      public final void setToken(String token) {
         this.token = token;
      }

      public final void setWatchdogTimeout(String watchdogTimeout) {
         this.watchdogTimeout = watchdogTimeout;
      }
   }
}
