/*
 * Gson-mapped account response whose payload sits under the js key and exposes an end date, a MAC
 * and a phone string.
 */
package com.calritor.tv.room.data.model.profile;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public final class AccountInfo {
   @SerializedName("js")
   private Info info;

   public final Info getInfo() {
      return this.info;
   }

   public final void setInfo(Info info) {
      this.info = info;
   }

   /**
    * Has getters but no setters, since Gson fills the fields reflectively; keys absent from the
    * JSON leave their fields null.
    */
   @Keep
   public static final class Info {
      @SerializedName("end_date")
      private String endDate;
      private String mac;
      private String phone;


      public final String getEndDate() {
         return this.endDate;
      }

      public final String getMac() {
         return this.mac;
      }

      public final String getPhone() {
         return this.phone;
      }
   }
}
