/*
 * Gson-mapped token response with a top-level text string and, under js, a token with its hash, a
 * random string and a not_valid value.
 */
package com.calritor.tv.room.data.model.profile;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public final class Token {
   private String text;
   @SerializedName("js")
   private Info tokenInfo;

   public final String getText() {
      return this.text;
   }

   public final Info getTokenInfo() {
      return this.tokenInfo;
   }

   public final void setText(String text) {
      this.text = text;
   }

   public final void setTokenInfo(Info tokenInfo) {
      this.tokenInfo = tokenInfo;
   }

   @Keep
   public static final class Info {
      private String hash;
      /**
       * A boxed Integer, so null marks a missing not_valid key and stays distinct from an explicit
       * 0.
       */
      @SerializedName("not_valid")
      private Integer notValid;
      /**
       * Starts as "", so getRandom returns an empty string instead of null when random is missing
       * from the JSON. The initializer survives because Gson builds the object through the
       * implicit no-arg constructor.
       */
      private String random = "";
      private String token;

      public final String getHash() {
         return this.hash;
      }

      public final Integer getNotValid() {
         return this.notValid;
      }

      public final String getRandom() {
         return this.random;
      }

      public final String getToken() {
         return this.token;
      }

      public final void setHash(String hash) {
         this.hash = hash;
      }

      public final void setNotValid(Integer notValid) {
         this.notValid = notValid;
      }

      public final void setRandom(String random) {
         this.random = random;
      }

      public final void setToken(String token) {
         this.token = token;
      }
   }
}
