/*
 * Wraps a paged channel response. The JSON key "js" holds a ChannelInfo whose data list carries
 * the RadioChannel entries beside paging counters, and a sibling text value sits next to it.
 */
package com.calritor.tv.room.data.model.radio;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.util.List;

@Keep
public final class RadioChannels {
    /**
     * The field name differs from the key, so the "js" mapping must stay. Without it Gson would
     * look for a key named channelInfo and leave this null.
     */
    @SerializedName("js")
    private ChannelInfo channelInfo;
    private String text;

    @Keep
    public static final class ChannelInfo {
        /**
         * Paging numbers are stored exactly as received, and each stays 0 if absent. Nothing here
         * checks the size of data against maxPageItems or totalItems.
         */
        @SerializedName("cur_page")
        private int curPage;
        /**
         * This is null when the key is missing, so callers must check it before iterating.
         */
        private List<RadioChannel> data;
        @SerializedName("max_page_items")
        private int maxPageItems;
        @SerializedName("selected_item")
        private int selectedItem;
        @SerializedName("total_items")
        private int totalItems;

        public final int getCurPage() {
            return this.curPage;
        }

        public final List<RadioChannel> getData() {
            return this.data;
        }

        public final int getMaxPageItems() {
            return this.maxPageItems;
        }

        public final int getSelectedItem() {
            return this.selectedItem;
        }

        public final int getTotalItems() {
            return this.totalItems;
        }

        public final void setCurPage(int curPage) {
            this.curPage = curPage;
        }

        public final void setData(List<RadioChannel> data) {
            this.data = data;
        }

        public final void setMaxPageItems(int maxPageItems) {
            this.maxPageItems = maxPageItems;
        }

        public final void setSelectedItem(int selectedItem) {
            this.selectedItem = selectedItem;
        }

        public final void setTotalItems(int totalItems) {
            this.totalItems = totalItems;
        }
    }

    public final ChannelInfo getChannelInfo() {
        return this.channelInfo;
    }

    public final String getText() {
        return this.text;
    }

    public final void setChannelInfo(ChannelInfo channelInfo) {
        this.channelInfo = channelInfo;
    }

    public final void setText(String text) {
        this.text = text;
    }
}
