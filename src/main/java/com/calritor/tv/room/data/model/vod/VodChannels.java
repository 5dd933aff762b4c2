/*
 * Wraps one page of the VOD channel list, with a sibling text string. Gson reads the top-level js
 * object into ChannelInfo, whose data list holds VodChannel entries. The paging numbers sit next
 * to the list, and nothing here checks that they agree with the list's size.
 */
package com.calritor.tv.room.data.model.vod;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 点播频道信息
 */
@Keep
public final class VodChannels {
    /**
     * Null when the js key is absent, so callers reach the channels through
     * getChannelInfo().getData() only after two null checks.
     */
    @SerializedName("js")
    private ChannelInfo channelInfo;
    private String text;

    public final ChannelInfo getChannelInfo() {
        return channelInfo;
    }

    public final String getText() {
        return text;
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
         * The paging counters are ints, so missing keys read as 0 rather than null.
         */
        @SerializedName("cur_page")
        private int curPage;
        /**
         * Gson builds each element as a VodChannel from the declared generic type; the list is
         * null if the data key is absent.
         */
        private List<VodChannel> data;
        @SerializedName("max_page_items")
        private int maxPageItems;
        @SerializedName("selected_item")
        private int selectedItem;
        @SerializedName("total_items")
        private int totalItems;

        public final int getCurPage() {
            return curPage;
        }

        public final List<VodChannel> getData() {
            return data;
        }

        public final int getMaxPageItems() {
            return maxPageItems;
        }

        public final int getSelectedItem() {
            return selectedItem;
        }

        public final int getTotalItems() {
            return totalItems;
        }

        public final void setCurPage(int curPage) {
            this.curPage = curPage;
        }

        public final void setData(List<VodChannel> data) {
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
