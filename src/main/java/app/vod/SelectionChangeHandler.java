package app.vod;

import com.calritor.tv.room.data.model.vod.Video;
import app.settings2.VodViewModel;

import java.util.ArrayList;

/**
 * VideoDetailFragment 的视频选中变化处理器：按当前 video 更新 VideoImagePresenter 的选中位置，
 * 并刷新新旧选中条目。
 */
public final class SelectionChangeHandler extends j4.j implements i4.l_2 {
    public final VideoImagePresenter adapter;
    public final VideoDetailFragment owner;

    public SelectionChangeHandler(VideoImagePresenter videoImagePresenter, VideoDetailFragment videoDetailFragment) {
        super(1);
        this.adapter = videoImagePresenter;
        this.owner = videoDetailFragment;
    }

    @Override // i4.l_2
    public final Object l(Object obj) {
        Integer value = (Integer) obj;
        VodViewModel vodViewModel = this.owner.viewModel;
        if (vodViewModel == null) {
            j4.i_2.l("viewModel");
            throw null;
        }
        // Highlighting stays only while loadState is 1. In any other state the selection ends as
        // -1.
        boolean showSelection = vodViewModel.loadState == 1;
        Video video = vodViewModel.currentVideo;
        VideoImagePresenter videoImagePresenter = this.adapter;
        // Nothing is updated unless source is null.
        if (videoImagePresenter.source == null) {
            ArrayList<Object> items = videoImagePresenter.items;
            int indexOf;
            if (video != null) {
                indexOf = items.indexOf(video);
            } else {
                indexOf = -1;
            }
            // Example: if selected is 2 and the video is now at 5, rows 2 and 5 refresh. When
            // loadState is not 1, only row 2 refreshes and the selection becomes -1.
            int oldPosition = videoImagePresenter.selectedPosition;
            if (oldPosition != indexOf) {
                if (oldPosition < 0) {
                    oldPosition = -1;
                }
                videoImagePresenter.selectedPosition = indexOf;
            } else if (showSelection) {
                oldPosition = -1;
            }
            // The bounds checks keep notifyItemChanged away from -1 and from positions past the
            // end of the list.
            if (oldPosition >= 0 && oldPosition < items.size()) {
                videoImagePresenter.notifyItemChanged(oldPosition);
            }
            if (!showSelection) {
                videoImagePresenter.selectedPosition = -1;
            }
            int newPosition = videoImagePresenter.selectedPosition;
            if (newPosition >= 0 && newPosition < items.size()) {
                videoImagePresenter.notifyItemChanged(newPosition);
            }
        }
        return z3.f_2.a;
    }
}
