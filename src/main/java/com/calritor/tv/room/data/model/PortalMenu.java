/*
 * Holds the portal menu entries read from JSON, each with a title and icons for the normal and
 * focused states.
 */
package com.calritor.tv.room.data.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.util.List;

@Keep
public final class PortalMenu {
    /**
     * Filled from the JSON key portal_menu; with no initializer the list stays null until set.
     */
    @SerializedName("portal_menu")
    private List<MenuItem> menu;

    @Keep
    public static final class MenuItem {
        /**
         * This name matches the JSON key icon, while icon_focused is mapped onto the camelCase
         * field below.
         */
        @SerializedName("icon")
        private String icon;
        @SerializedName("icon_focused")
        private String iconFocused;
        private String title;

        public final String getIcon() {
            return this.icon;
        }

        public final String getIconFocused() {
            return this.iconFocused;
        }

        public final String getTitle() {
            return this.title;
        }

        public final void setIcon(String icon) {
            this.icon = icon;
        }

        public final void setIconFocused(String iconFocused) {
            this.iconFocused = iconFocused;
        }

        public final void setTitle(String title) {
            this.title = title;
        }

    }

    public final List<MenuItem> getMenu() {
        return this.menu;
    }

    public final void setMenu(List<MenuItem> menu) {
        this.menu = menu;
    }

}
