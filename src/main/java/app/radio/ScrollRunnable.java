/*
 * Scrolls a fragment's grid to a position held in a shared IntRef. The type picks the target: 0
 * means a RadioFragment and its channelsView, and any other value means a VodFragment and its
 * categories_view.
 */
package app.radio;

import com.calritor.tv.presenters.vod.VodFragment;

import app.base.BaseDialogFragment;
import app.widget.SelectableGridView;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

public final class ScrollRunnable implements Runnable {
    public final int type;
    public final BaseDialogFragment fragment;
    /**
     * The position is read from the IntRef when the runnable runs, not when it is built, so any
     * change to its element made before then is the position scrolled to.
     */
    public final Ref.IntRef position;

    public ScrollRunnable(BaseDialogFragment baseDialogFragment, Ref.IntRef intHolder, int type) {
        this.type = type;
        this.fragment = baseDialogFragment;
        this.position = intHolder;
    }

    @Override
    public final void run() {
        int type = this.type;
        Ref.IntRef intHolder = this.position;
        BaseDialogFragment baseDialogFragment = this.fragment;
        switch (type) {
            case 0:
                // The fragment must match the type: type 0 needs a RadioFragment and every other
                // type a VodFragment, otherwise the cast throws.
                RadioFragment radioFragment = (RadioFragment) baseDialogFragment;
                Intrinsics.checkNotNullParameter(radioFragment, "this$0");
                Intrinsics.checkNotNullParameter(intHolder, "$position");
                SelectableGridView selectableGridView = radioFragment.channelsView;
                // Throws rather than skipping when the grid has not been assigned yet.
                if (selectableGridView != null) {
                    selectableGridView.scrollToPosition(intHolder.element);
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("channels_view");
                    throw null;
                }
            default:
                VodFragment vodFragment = (VodFragment) baseDialogFragment;
                Intrinsics.checkNotNullParameter(vodFragment, "this$0");
                Intrinsics.checkNotNullParameter(intHolder, "$position");
                SelectableGridView selectableGridView2 = vodFragment.categories_view;
                if (selectableGridView2 != null) {
                    selectableGridView2.scrollToPosition(intHolder.element);
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("categories_view");
                    throw null;
                }
        }
    }
}
