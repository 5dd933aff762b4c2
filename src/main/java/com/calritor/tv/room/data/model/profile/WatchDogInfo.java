/*
 * Gson-mapped watchdog response: the top-level text string sits beside a js object. Info unwraps
 * that object's data key into DataInfo, so the event, id, message and timeout are read through
 * getInfo().getData(). Either level is null when its key is omitted, so callers check both before
 * reading.
 */
package com.calritor.tv.room.data.model.profile;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public final class WatchDogInfo {
   @SerializedName("js")
   private Info info;
   private String text;

   public final Info getInfo() {
      return this.info;
   }

   public final String getText() {
      return this.text;
   }

   public final void setInfo(Info info) {
      this.info = info;
   }

   public final void setText(String text) {
      this.text = text;
   }

   /**
    * Declared before Info but reached only through Info.data.
    */
   @Keep
   public static final class DataInfo {
      /**
       * The annotation names the same key as the field, so this value stays bound even if the Java
       * field is renamed.
       */
      @SerializedName("event")
      private String event;
      private String id;
      private String msg;
      /**
       * An int here, so a missing watchdog_timeout reads as 0; Profile.Info keeps the same key as
       * a String.
       */
      @SerializedName("watchdog_timeout")
      private int timeout;

      public final String getEvent() {
         return this.event;
      }

      public final String getId() {
         return this.id;
      }

      public final String getMsg() {
         return this.msg;
      }

      public final int getTimeout() {
         return this.timeout;
      }

      public final void setEvent(String event) {
         this.event = event;
      }

      public final void setId(String id) {
         this.id = id;
      }

      public final void setMsg(String msg) {
         this.msg = msg;
      }

      public final void setTimeout(int timeout) {
         this.timeout = timeout;
      }
   }

   @Keep
   public static final class Info {
      @SerializedName("data")
      private DataInfo data;

      public final DataInfo getData() {
         return this.data;
      }

      public final void setData(DataInfo data) {
         this.data = data;
      }
   }
}
