/*
 * Observer run with a VodViewModel.PlayStatus that refreshes the VOD play-controls overlay. It
 * restarts the hide timer when a film is loaded, then sets the title from the view model's
 * buildTitle. It then shows or hides the previous and next buttons depending on whether
 * findNeighbor finds a neighbor of the current node in each direction. Each view and the view
 * model are read from the fragment and throw the uninitialized-property exception when unset. Past
 * the timer step, vodItem and currentNode must be non-null.
 */
package app.vod;

import android.view.View;
import android.widget.TextView;

import java.util.Objects;

import app.programs.VodInfo2;
import app.settings2.VodViewModel;
import com.calritor.tv.presenters.vod.VodPlayControlsFragment;
import kotlin.Pair;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class DetailBinder extends Lambda<Unit> implements Function1<Object, Unit> {
    public final VodPlayControlsFragment presenter;

    public DetailBinder(VodPlayControlsFragment vodPlayControlsFragment) {
        super(1);
        this.presenter = vodPlayControlsFragment;
    }

    @Override
    public Unit invoke(Object t) {
        // A status that is not a PlayStatus fails with ClassCastException here, before any view
        // changes.
        VodViewModel.PlayStatus playStatus = (VodViewModel.PlayStatus) t;
        VodPlayControlsFragment vodPlayControlsFragment = this.presenter;
        if (vodPlayControlsFragment.vodItem != null) {
            // Skipped when no film is loaded, but the title step below then throws on the null
            // vodItem.
            vodPlayControlsFragment.resetHideTimer();
        }
        Objects.toString(playStatus);
        TextView textView = vodPlayControlsFragment.titleText;
        if (textView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tv_vod_title");
            throw null;
        }
        VodViewModel vodViewModel = vodPlayControlsFragment.viewModel;
        if (vodViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        VodInfo2 vodInfo2 = vodPlayControlsFragment.vodItem;
        Intrinsics.checkNotNull(vodInfo2);
        Intrinsics.checkNotNullExpressionValue(playStatus, "it");
        // The false flag is passed straight to buildTitle; what it selects is decided there.
        textView.setText(vodViewModel.buildTitle(vodInfo2, playStatus, false));
        VodViewModel vodViewModel2 = vodPlayControlsFragment.viewModel;
        if (vodViewModel2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        Object node = vodViewModel2.currentNode;
        Intrinsics.checkNotNull(node);
        VodViewModel vodViewModel3 = vodPlayControlsFragment.viewModel;
        if (vodViewModel3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        Object node2 = vodViewModel3.currentNode;
        Intrinsics.checkNotNull(node2);
        // true asks for the neighbor before the current node, and false below asks for the one
        // after it.
        Pair<Object, VodViewModel.PlayStatus> previous = vodViewModel3.findNeighbor(node2, true);
        View view = vodPlayControlsFragment.prevButton;
        if (view == null) {
            Intrinsics.throwUninitializedPropertyAccessException("btn_prev");
            throw null;
        }
        // 0 is View.VISIBLE and 4 is View.INVISIBLE, so a hidden button keeps its layout space and
        // the other button does not shift.
        view.setVisibility(previous != null ? 0 : 4);
        VodViewModel vodViewModel4 = vodPlayControlsFragment.viewModel;
        if (vodViewModel4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        Object node3 = vodViewModel4.currentNode;
        Intrinsics.checkNotNull(node3);
        Pair<Object, VodViewModel.PlayStatus> next = vodViewModel4.findNeighbor(node3, false);
        View view2 = vodPlayControlsFragment.nextButton;
        if (view2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("btn_next");
            throw null;
        }
        view2.setVisibility(next == null ? 4 : 0);
        return Unit.INSTANCE;
    }
}
