/*
 * Gson-mapped localization response that reads only the cut_off_msg value under the js payload,
 * alongside the top-level text string.
 */
package com.calritor.tv.room.data.model.profile;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public final class Localization {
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
       * Any other keys inside js are ignored, because no field maps them.
       */
      @SerializedName("cut_off_msg")
      private String msg;

      public final String getMsg() {
         return this.msg;
      }

      public final void setMsg(String msg) {
         this.msg = msg;
      }
   }
}
