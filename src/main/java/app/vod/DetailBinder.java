package app.vod;

import android.view.View;
import android.widget.TextView;

import java.util.Objects;

import app.programs.VodInfo2;
import app.settings2.VodViewModel;
import com.calritor.tv.presenters.vod.VodPlayControlsFragment;
import kotlin.Pair;

/**
 * Play-status observer that rewrites the title and shows prev and next only when a neighbor
 * exists.
 */
public final class DetailBinder extends j4.j implements i4.l_2 {
    public final VodPlayControlsFragment presenter;

    public DetailBinder(VodPlayControlsFragment vodPlayControlsFragment) {
        super(1);
        this.presenter = vodPlayControlsFragment;
    }

    @Override
    public Object l(Object t) {
        VodViewModel.PlayStatus playStatus = (VodViewModel.PlayStatus) t;
        VodPlayControlsFragment vodPlayControlsFragment = this.presenter;
        // The hide timer is reset only while an item is loaded.
        if (vodPlayControlsFragment.vodItem != null) {
            vodPlayControlsFragment.resetHideTimer();
        }
        Objects.toString(playStatus);
        TextView textView = vodPlayControlsFragment.titleText;
        if (textView == null) {
            j4.i_2.l("tv_vod_title");
            throw null;
        }
        VodViewModel vodViewModel = vodPlayControlsFragment.viewModel;
        if (vodViewModel == null) {
            j4.i_2.l("viewModel");
            throw null;
        }
        VodInfo2 vodInfo2 = vodPlayControlsFragment.vodItem;
        j4.i_2.c(vodInfo2);
        j4.i_2.e(playStatus, "it");
        textView.setText(vodViewModel.buildTitle(vodInfo2, playStatus, false));
        VodViewModel vodViewModel2 = vodPlayControlsFragment.viewModel;
        if (vodViewModel2 == null) {
            j4.i_2.l("viewModel");
            throw null;
        }
        Object node = vodViewModel2.currentNode;
        j4.i_2.c(node);
        VodViewModel.logNode(node);
        VodViewModel vodViewModel3 = vodPlayControlsFragment.viewModel;
        if (vodViewModel3 == null) {
            j4.i_2.l("viewModel");
            throw null;
        }
        Object node2 = vodViewModel3.currentNode;
        j4.i_2.c(node2);
        // The lookup with true drives the prev button, and the one with false drives next. A null
        // result hides that button.
        Pair<Object, VodViewModel.PlayStatus> previous = vodViewModel3.findNeighbor(node2, true);
        View view = vodPlayControlsFragment.prevButton;
        if (view == null) {
            j4.i_2.l("btn_prev");
            throw null;
        }
        // 4 is View.INVISIBLE, not GONE, so a hidden button keeps its layout slot. 0 is VISIBLE.
        view.setVisibility(previous != null ? 0 : 4);
        VodViewModel vodViewModel4 = vodPlayControlsFragment.viewModel;
        if (vodViewModel4 == null) {
            j4.i_2.l("viewModel");
            throw null;
        }
        Object node3 = vodViewModel4.currentNode;
        j4.i_2.c(node3);
        Pair<Object, VodViewModel.PlayStatus> next = vodViewModel4.findNeighbor(node3, false);
        View view2 = vodPlayControlsFragment.nextButton;
        if (view2 == null) {
            j4.i_2.l("btn_next");
            throw null;
        }
        view2.setVisibility(next == null ? 4 : 0);
        return z3.f_2.a;
    }
}
