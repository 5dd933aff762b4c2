package com.calritor.tv.presenters.local;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

/**
 * Holds the video list, the selected index and the progress of the current item. PvrListFragment
 * gets it from the activity-scoped provider, so it lives as long as the activity.
 */
public final class PvrVideoViewModel extends ViewModel {
    /**
     * Список элементов.
     */
    public final ArrayList<Object> items = new ArrayList<>();
    /**
     * Позиция выбранного элемента.
     */
    public final MutableLiveData<Integer> selectedPosition;
    /**
     * Позиция выбранного элемента.
     */
    public final MutableLiveData<Integer> selectedPositionData;
    /**
     * Прогресс проигрывания.
     */
    public final PlayProgress progress = new PlayProgress();

    /**
     * Инициализация.
     */
    public PvrVideoViewModel() {
        super();
        MutableLiveData<Integer> event = new MutableLiveData<>();
        selectedPositionData = event;
        // Both fields hold the same object; selectedPosition is an alias of selectedPositionData.
        selectedPosition = selectedPositionData;
    }

    /**
     * Находит новый индекс для элемента с указанным индексом, смещая его в заданном направлении.
     * @param index текущий индекс элемента.
     * @param previous смещение: true - назад, false - вперед.
     * @return новый индекс элемента.
     */
    public final int findAdjacentIndex(int index, boolean previous) {
        // Returns -1 when there is no neighbour. With three items, index 1 gives 0 going back and
        // 2 going forward, index 2 gives -1 forward, and index 0 gives -1 back. A negative index
        // gives -1 in both directions.
        if (index < 0) {
            return -1;
        } else {
            if (previous) {
                // Going back does not consult items, so any positive index yields index - 1.
                return index > 0 ? index - 1 : -1;
            } else {
                index++;
                return index < this.items.size() ? index : -1;
            }
        }
    }

    /**
     * Возвращает элемент по индексу.
     * @param index индекс элемента.
     * @return элемент по индексу.
     */
    public final Object getItem(int index) {
        ArrayList<Object> list = this.items;
        // An out-of-range index returns null instead of throwing.
        if ((index >= 0 && index < list.size() ? 1 : 0) != 0) {
            return list.get(index);
        } else {
            return null;
        }
    }

    /**
     * Устанавливает выбранный элемент по индексу.
     * @param index индекс элемента.
     */
    public final void selectItem(int index) {
        // Progress is zeroed before postValue receives the new index, so the new selection starts from
        // zero.
        progress.position = 0;
        progress.duration = 0;
        selectedPositionData.postValue(index);
    }

    /**
     * Информация о текущем видео.
     */
    public static final class PlayNodeInfo {
        /**
         * Наименование видео.
         */
        public final String title;

        /**
         * Продолжительность.
         */
        public final long duration;

        /**
         * Инициализация.
         * @param title наименование видео.
         * @param duration продолжительность.
         */
        public PlayNodeInfo(String title, long duration) {
            super();
            Intrinsics.checkNotNullParameter(title, "title");
            this.title = title;
            this.duration = duration;
        }

        @Override
        public final boolean equals(Object other) {
            if (this == other) {
                return true;
            } else if (!(other instanceof PlayNodeInfo)) {
                return false;
            } else {
                PlayNodeInfo playNodeInfo = (PlayNodeInfo) other;
                return Intrinsics.areEqual(this.title, playNodeInfo.title) && this.duration == playNodeInfo.duration;
            }
        }

        @Override
        public final int hashCode() {
            // Consistent with equals. title is never null because the constructor rejects null.
            var result = this.title.hashCode();
            return Long.hashCode(this.duration) + result * 31;
        }

        @Override
        public final String toString() {
            return "PlayNodeInfo(title=" + this.title + ", duration=" + this.duration + ")";
        }
    }

    /**
     * Прогресс проигрывания.
     * @param position текущая позиция.
     * @param duration продолжительность.
     */
    public static final class PlayProgress {
        /**
         * Текущая позиция.
         */
        public int position;

        /**
         * Продолжительность.
         */
        public int duration;

        public PlayProgress() {
            super();
            position = 0;
            duration = 0;
        }

        /**
         * position and duration are mutable and take part in equals and hashCode, so an instance
         * must not change while it is held as a hash key.
         */
        @Override
        public final boolean equals(Object other) {
            if (this == other) {
                return true;
            } else if (!(other instanceof PlayProgress)) {
                return false;
            } else {
                PlayProgress playProgress = (PlayProgress) other;
                return this.position == playProgress.position && this.duration == playProgress.duration;
            }
        }

        @Override
        public final int hashCode() {
            var result = Integer.hashCode(this.position);
            return Integer.hashCode(this.duration) + result * 31;
        }

        @Override
        public final String toString() {
            return "PlayProgress(position=" + this.position + ", duration=" + this.duration + ')';
        }
    }
}
