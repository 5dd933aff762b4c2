/*
 * Holds the filter options for VOD listings as the list under the js key, each ItemInfo carrying
 * an id and a title.
 */
package com.calritor.tv.room.data.model.vod;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 点播频道筛选项
 */
@Keep
public final class VodFilter {

    @SerializedName("js")
    private List<ItemInfo> list;

    @Keep
    public static final class ItemInfo {
        /**
         * Both start as empty strings, so an item missing either key yields "" instead of null.
         */
        private String id = "";
        private String title = "";

        public final String getId() {
            return id;
        }

        public final String getTitle() {
            return title;
        }

        public final void setId(String id) {
            this.id = id;
        }

        public final void setTitle(String title) {
            this.title = title;
        }
    }

    public final List<ItemInfo> getList() {
        return list;
    }

    public final void setList(List<ItemInfo> list) {
        this.list = list;
    }
}
