/*
 * Posted task that moves a grid selection in a LiveTvFragment to the position held in a shared
 * Ref.IntRef. Mode 0 selects that position in the genre grid without a range check. Any other mode
 * selects it in the channel grid only if the channel adapter has more items than the position.
 * Both branches throw UninitializedPropertyAccessException when the grid they need is not set.
 */
package app.livetv;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Ref;
import kotlin.jvm.internal.Intrinsics;
import app.widget.SelectableGridView;

/**
 * Applies a position held in an Ref.IntRef once the runnable runs, so a value written after posting
 * is still used.
 */
public final class PositionRunnable implements Runnable {
    /**
     * 0 picks the genre grid; every other value picks the channel grid.
     */
    public final int mode;
    public final LiveTvFragment owner;
    public final Ref.IntRef target;

    public PositionRunnable(LiveTvFragment liveTvFragment, Ref.IntRef intHolder, int i) {
        this.mode = i;
        this.owner = liveTvFragment;
        this.target = intHolder;
    }

    @Override // java.lang.Runnable
    public final void run() {
        LiveTvFragment liveTvFragment = this.owner;
        Ref.IntRef intHolder = this.target;
        switch (this.mode) {
            case 0:
                Intrinsics.checkNotNullParameter(liveTvFragment, "this$0");
                Intrinsics.checkNotNullParameter(intHolder, "$toPosition");
                SelectableGridView genre_view = liveTvFragment.genreView;
                if (genre_view != null) {
                    genre_view.setSelectedPosition(intHolder.element);
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("genre_view");
                throw null;
            default:
                Intrinsics.checkNotNullParameter(liveTvFragment, "this$0");
                Intrinsics.checkNotNullParameter(intHolder, "$position");
                RecyclerView channels_view = liveTvFragment.channelsView;
                if (channels_view == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("channels_view");
                    throw null;
                }
                RecyclerView.Adapter adapter = channels_view.getAdapter();
                // A missing adapter counts as zero items, so nothing is selected.
                int count = adapter != null ? adapter.getItemCount() : 0;
                int position = intHolder.element;
                // Example: with 10 channels, position 9 is selected, but position 10 is skipped
                // without any error.
                if (count > position) {
                    SelectableGridView channels_view2 = liveTvFragment.channelsView;
                    if (channels_view2 != null) {
                        channels_view2.setSelectedPosition(position);
                        return;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("channels_view");
                    throw null;
                }
                return;
        }
    }
}
