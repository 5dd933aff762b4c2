package app.vod;

import com.calritor.tv.room.data.model.vod.Video;
import app.settings2.VodViewModel;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * VideoDetailFragment 的视频选中变化处理器：按当前 video 更新 VideoImagePresenter 的选中位置，
 * 并刷新新旧选中条目。
 */
public final class SelectionChangeHandler extends Lambda implements Function1 {
    public final VideoImagePresenter adapter;
    public final VideoDetailFragment owner;

    public SelectionChangeHandler(VideoImagePresenter videoImagePresenter, VideoDetailFragment videoDetailFragment) {
        super(1);
        this.adapter = videoImagePresenter;
        this.owner = videoDetailFragment;
    }

    @Override // Function1
    public final Object invoke(Object obj) {
        Integer value = (Integer) obj;
        VodViewModel vodViewModel = this.owner.viewModel;
        if (vodViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        // Highlighting stays only while playMode is 1. In any other state the selection ends as
        // -1.
        boolean showSelection = vodViewModel.playMode == 1;
        Video video = vodViewModel.currentVideo;
        VideoImagePresenter videoImagePresenter = this.adapter;
        // Nothing is updated unless the adapter shows its own items (it has no data source).
        if (videoImagePresenter.getItemCount() == videoImagePresenter.items.size()) {
            ArrayList<Object> items = videoImagePresenter.items;
            int indexOf;
            if (video != null) {
                indexOf = items.indexOf(video);
            } else {
                indexOf = -1;
            }
            // Example: if selected is 2 and the video is now at 5, rows 2 and 5 refresh. When
            // playMode is not 1, only row 2 refreshes and the selection becomes -1.
            int oldPosition = videoImagePresenter.getSelectedPosition();
            if (oldPosition != indexOf) {
                if (oldPosition < 0) {
                    oldPosition = -1;
                }
                videoImagePresenter.setSelectedPosition(indexOf);
            } else if (showSelection) {
                oldPosition = -1;
            }
            // The bounds checks keep notifyItemChanged away from -1 and from positions past the
            // end of the list.
            if (oldPosition >= 0 && oldPosition < items.size()) {
                videoImagePresenter.notifyItemChanged(oldPosition);
            }
            if (!showSelection) {
                videoImagePresenter.setSelectedPosition(-1);
            }
            int newPosition = videoImagePresenter.getSelectedPosition();
            if (newPosition >= 0 && newPosition < items.size()) {
                videoImagePresenter.notifyItemChanged(newPosition);
            }
        }
        return Unit.INSTANCE;
    }
}
