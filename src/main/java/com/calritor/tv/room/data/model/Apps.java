/*
 * List of app entries, each with an id, a title, a URL and an icon.
 */
package com.calritor.tv.room.data.model;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public final class Apps {
    /**
     * It has no initializer, so getApps returns null until setApps or deserialization supplies a
     * list.
     */
    private List<App> apps;

    @Keep
    public static final class App {
        private final String icon;
        private final String id;
        private final String title;
        private final String url;

        /**
         * Entries are immutable: every field is set once here and exposed only through getters.
         */
        public App(String id, String title, String url, String icon) {
            this.id = id;
            this.title = title;
            this.url = url;
            this.icon = icon;
        }

        public final String getIcon() {
            return this.icon;
        }

        public final String getId() {
            return this.id;
        }

        public final String getTitle() {
            return this.title;
        }

        public final String getUrl() {
            return this.url;
        }
    }

    public final List<App> getApps() {
        return this.apps;
    }

    public final void setApps(List<App> apps) {
        this.apps = apps;
    }

}
