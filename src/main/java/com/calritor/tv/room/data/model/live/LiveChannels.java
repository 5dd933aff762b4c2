/*
 * Maps a paged channel list: the "js" key holds a ChannelInfo with the current page, page size,
 * selected index, total count and the LiveChannel entries of that page, next to a top-level text
 * string.
 */
package com.calritor.tv.room.data.model.live;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.util.List;

@Keep
public final class LiveChannels {
    /**
     * channelInfo stays null when "js" is absent or null.
     */
    @SerializedName("js")
    private ChannelInfo channelInfo;
    private String text;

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

    @Keep
    public static final class ChannelInfo {
        /**
         * The paging counters are stored as sent with no cross-check. For example, totalItems 45
         * with maxPageItems 14 says nothing here about how many entries data holds.
         */
        @SerializedName("cur_page")
        private int curPage;
        /**
         * data is null, not empty, when the key is missing, so check it before iterating.
         */
        private List<LiveChannel> data;
        @SerializedName("max_page_items")
        private int maxPageItems;
        @SerializedName("selected_item")
        private int selectedItem;
        @SerializedName("total_items")
        private int totalItems;

        public final int getCurPage() {
            return this.curPage;
        }

        public final List<LiveChannel> getData() {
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

        public final void setData(List<LiveChannel> data) {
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
}
