/*
 * Wraps one page of a series listing. Gson reads the js object into SeriesInfo, whose data list
 * holds VodSeason entries together with the same paging counters used by VodChannels.ChannelInfo.
 */
package com.calritor.tv.room.data.model.vod;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 点播频道剧集信息
 */
@Keep
public final class VodSeries {
    /**
     * Null when the response lacks js, so getSeriesInfo() must be checked before reading data.
     */
    @SerializedName("js")
    private SeriesInfo seriesInfo;

    public final SeriesInfo getSeriesInfo() {
        return seriesInfo;
    }

    public final void setSeriesInfo(SeriesInfo seriesInfo) {
        this.seriesInfo = seriesInfo;
    }

    @Keep
    public static final class SeriesInfo {
        /**
         * The counters are plain ints read from cur_page, max_page_items, selected_item and
         * total_items. Absent keys leave 0, and none is checked against the size of data.
         */
        @SerializedName("cur_page")
        private int curPage;
        /**
         * Null when the data key is missing; otherwise Gson builds each element as a VodSeason
         * from the declared generic type.
         */
        private List<VodSeason> data;
        @SerializedName("max_page_items")
        private int maxPageItems;
        @SerializedName("selected_item")
        private int selectedItem;
        @SerializedName("total_items")
        private int totalItems;

        public final int getCurPage() {
            return curPage;
        }

        public final List<VodSeason> getData() {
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

        public final void setData(List<VodSeason> data) {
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
