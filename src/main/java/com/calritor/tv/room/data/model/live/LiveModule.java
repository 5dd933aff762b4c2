/*
 * Maps a response whose "js" key holds a Module, plus a top-level text string. Module has four
 * string lists of module names, two launcher URLs and a template string. Everything is stored as
 * sent, and this class neither checks nor combines the lists.
 */
package com.calritor.tv.room.data.model.live;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.util.List;

@Keep
public final class LiveModule {
    @SerializedName("js")
    private Module module;
    private String text;

    public final Module getModule() {
        return this.module;
    }

    public final String getText() {
        return this.text;
    }

    public final void setModule(Module module) {
        this.module = module;
    }

    public final void setText(String text) {
        this.text = text;
    }

    @Keep
    public static final class Module {
        /**
         * The four lists are independent. Nothing here requires disabled, restricted or switchable
         * names to appear in allModules, and a name may occur in several lists or more than once.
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

        /**
         * Stores the given reference without copying, so later changes to the caller's list show
         * through getAllModules; the other list setters behave the same way.
         */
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
