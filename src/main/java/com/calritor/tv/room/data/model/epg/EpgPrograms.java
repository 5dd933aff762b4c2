/*
 * Maps a paged programme response: the "js" key holds a ProgramsInfo with the current page number,
 * page size, selected index, total count and the EpgProgram entries of that page.
 */
package com.calritor.tv.room.data.model.epg;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.util.List;

@Keep
public final class EpgPrograms {
    /**
     * info stays null if the response has no "js" key or that key is null.
     */
    @SerializedName("js")
    private ProgramsInfo info;

    public final ProgramsInfo getInfo() {
        return this.info;
    }

    public final void setInfo(ProgramsInfo programsInfo) {
        this.info = programsInfo;
    }

    @Keep
    public static final class ProgramsInfo {
        /**
         * The four counters are copied as sent. No rule ties totalItems or maxPageItems to the
         * size of data, and absent keys leave 0.
         */
        @SerializedName("cur_page")
        private int curPage;
        /**
         * There is no initialiser, so data is null, not empty, when the key is missing; callers
         * must check it before iterating.
         */
        private List<EpgProgram> data;
        @SerializedName("max_page_items")
        private int maxPageItems;
        @SerializedName("selected_item")
        private int selectedItem;
        @SerializedName("total_items")
        private int totalItems;

        public final int getCurPage() {
            return this.curPage;
        }

        public final List<EpgProgram> getData() {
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

        public final void setData(List<EpgProgram> data) {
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
