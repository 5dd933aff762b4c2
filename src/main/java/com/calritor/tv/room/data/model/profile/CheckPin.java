/*
 * Gson-mapped reply to a PIN check, with a top-level text string and a js payload giving the last
 * PIN, a message and two flags.
 */
package com.calritor.tv.room.data.model.profile;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public final class CheckPin {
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

   @Keep
   public static final class Info {
      /**
       * Typed Object so any JSON shape is accepted. Gson yields a String, a Double for numbers, a
       * List or a map depending on what arrives, so callers must check the type before use.
       */
      private Object lastPIN;
      private String message;
      /**
       * Both booleans are primitives, so a missing key and an explicit false both read as false.
       */
      private boolean setPIN;
      @SerializedName("usepin")
      private boolean userPin;

      public final Object getLastPIN() {
         return this.lastPIN;
      }

      public final String getMessage() {
         return this.message;
      }

      public final boolean getSetPIN() {
         return this.setPIN;
      }

      public final boolean getUserPin() {
         return this.userPin;
      }

      public final void setLastPIN(Object lastPIN) {
         this.lastPIN = lastPIN;
      }

      public final void setMessage(String message) {
         this.message = message;
      }

      public final void setSetPIN(boolean setPIN) {
         this.setPIN = setPIN;
      }

      public final void setUserPin(boolean userPin) {
         this.userPin = userPin;
      }
   }
}
