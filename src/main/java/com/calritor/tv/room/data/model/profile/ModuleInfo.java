/*
 * Gson-mapped response describing modules. Its js payload holds four lists of module names, two
 * launcher URLs and a template string. The lists are plain JSON string arrays. Nothing in these
 * classes checks how they relate, for example that a disabled module also appears in all_modules.
 */
package com.calritor.tv.room.data.model.profile;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.util.List;

@Keep
public final class ModuleInfo {
   @SerializedName("js")
   private Module module;

   public final Module getModule() {
      return this.module;
   }

   public final void setModule(Module module) {
      this.module = module;
   }

   /**
    * Every field is null when its key is absent, including the lists, so callers must null-check
    * before iterating rather than expect an empty list.
    */
   @Keep
   public static final class Module {
      /**
       * Getters return the stored list itself and setters replace it wholesale, so changing a list
       * obtained from a getter changes this object's state.
       */
      @SerializedName("all_modules")
      private List<String> allModules;
      @SerializedName("disabled_modules")
      private List<String> disabledModules;
      @SerializedName("launcher_profile_url")
      private String launcherProfileUrl;
      @SerializedName("launcher_url")
      private String launcherUrl;
      @SerializedName("restricted_modules")
      private List<String> restrictedModules;
      @SerializedName("switchable_modules")
      private List<String> switchableModules;
      private String template;

      public final List<String> getAllModules() {
         return this.allModules;
      }

      public final List<String> getDisabledModules() {
         return this.disabledModules;
      }

      public final String getLauncherProfileUrl() {
         return this.launcherProfileUrl;
      }

      public final String getLauncherUrl() {
         return this.launcherUrl;
      }

      public final List<String> getRestrictedModules() {
         return this.restrictedModules;
      }

      public final List<String> getSwitchableModules() {
         return this.switchableModules;
      }

      public final String getTemplate() {
         return this.template;
      }

      public final void setAllModules(List<String> allModules) {
         this.allModules = allModules;
      }

      public final void setDisabledModules(List<String> disabledModules) {
         this.disabledModules = disabledModules;
      }

      public final void setLauncherProfileUrl(String launcherProfileUrl) {
         this.launcherProfileUrl = launcherProfileUrl;
      }

      public final void setLauncherUrl(String launcherUrl) {
         this.launcherUrl = launcherUrl;
      }

      public final void setRestrictedModules(List<String> restrictedModules) {
         this.restrictedModules = restrictedModules;
      }

      public final void setSwitchableModules(List<String> switchableModules) {
         this.switchableModules = switchableModules;
      }

      public final void setTemplate(String template) {
         this.template = template;
      }
   }
}
