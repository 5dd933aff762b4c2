package app.radio;

import com.calritor.tv.presenters.vod.VodFragment;

import app.base.BaseDialogFragment;
import app.widget.SelectableGridView;

/**
 * One runnable serves two screens. Type 0 casts the fragment to RadioFragment and scrolls its
 * channel grid. Any other type casts it to VodFragment and scrolls its categories grid. A type
 * that does not match the fragment throws ClassCastException.
 */
public final class ScrollRunnable implements Runnable {
    public final int type;
    public final BaseDialogFragment fragment;
    public final j4.q_2 position;

    public ScrollRunnable(BaseDialogFragment baseDialogFragment, j4.q_2 intHolder, int type) {
        this.type = type;
        this.fragment = baseDialogFragment;
        this.position = intHolder;
    }

    @Override
    public final void run() {
        int type = this.type;
        j4.q_2 intHolder = this.position;
        BaseDialogFragment baseDialogFragment = this.fragment;
        switch (type) {
            case 0:
                RadioFragment radioFragment = (RadioFragment) baseDialogFragment;
                j4.i_2.f(radioFragment, "this$0");
                j4.i_2.f(intHolder, "$position");
                SelectableGridView selectableGridView = radioFragment.channelsView;
                // A null grid does not return quietly; it ends in the throw below.
                if (selectableGridView != null) {
                    selectableGridView.scrollToPosition(intHolder.c);
                    return;
                } else {
                    j4.i_2.l("channels_view");
                    throw null;
                }
            default:
                VodFragment vodFragment = (VodFragment) baseDialogFragment;
                int companion = VodFragment.COMPANION;
                j4.i_2.f(vodFragment, "this$0");
                j4.i_2.f(intHolder, "$position");
                SelectableGridView selectableGridView2 = vodFragment.categoriesView;
                // Same rule as the type 0 branch: a null categories grid ends in the throw.
                if (selectableGridView2 != null) {
                    selectableGridView2.scrollToPosition(intHolder.c);
                    return;
                } else {
                    j4.i_2.l("categories_view");
                    throw null;
                }
        }
    }
}
