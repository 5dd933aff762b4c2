/*
 * Gson-mapped reply to setting a PIN, with a top-level text string and a js payload holding a
 * message, the PIN and a set flag.
 */
package com.calritor.tv.room.data.model.profile;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public final class SetPin {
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
      private String message;
      /**
       * Initialized to "" so getPin returns an empty string rather than null when the pin key is
       * absent. The initializer runs because Gson builds the object through the implicit no-arg
       * constructor.
       */
      private String pin = "";
      /**
       * Boxed, so an absent key gives null rather than false; unboxing it without a check throws
       * NullPointerException.
       */
      private Boolean set;

      public final String getMessage() {
         return this.message;
      }

      public final String getPin() {
         return this.pin;
      }

      public final Boolean getSet() {
         return this.set;
      }

      public final void setMessage(String message) {
         this.message = message;
      }

      public final void setPin(String pin) {
         this.pin = pin;
      }

      public final void setSet(Boolean set) {
         this.set = set;
      }
   }
}
