/*
 * Handles input and selection for the rows of the recall list shown by RecallListFragment, and
 * reads and changes that fragment's public fields directly. Picking a channel looks it up in the
 * shared LiveViewModel history. On a match it closes the dialog and passes the history entry to
 * the fragment's listener. One key clears the whole history and the displayed list, and another
 * clicks the focused row. The remaining ViewCallback hooks do nothing.
 */
package com.calritor.tv.presenters.live;

import android.view.KeyEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.calritor.tvrecyclerview.VerticalGridView;

import app.datasource.GenreChannelPosition;
import app.dialog.ViewCallback;
import app.programs.ChannelInfo;
import app.programs.EpgEntry;
import app.settings2.LiveViewModel;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Intrinsics;

import java.util.Iterator;

public final class RecallItemActionListener implements ViewCallback {
    /**
     * The owning dialog. The callbacks here need its viewModel and grid to be set, which its
     * onCreate and onCreateView do.
     */
    public final RecallListFragment fragment;

    @Override // app.dialog.ViewCallback
    public final void onClear() {
    }

    @Override // app.dialog.ViewCallback
    public final boolean onInvoke(Function0 delayedAction) {
        return false;
    }

    public RecallItemActionListener(RecallListFragment recallListFragment) {
        this.fragment = recallListFragment;
    }

    @Override // app.dialog.ViewCallback
    public final boolean onSelect(Object obj) {
        ChannelInfo channelInfo = (ChannelInfo) obj;
        return false;
    }

    @Override // app.dialog.ViewCallback
    public final boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
        boolean isKeyDown;
        // Key code 135: only the first key-down (repeat count 0) clicks the focused row and
        // consumes the event. Repeats and key-ups fall through and return false.
        if (keyCode == 135) {
            isKeyDown = keyEvent != null && keyEvent.getAction() == 0;
            if (isKeyDown && keyEvent.getRepeatCount() == 0) {
                if (view != null) {
                    view.callOnClick();
                }
                return true;
            }
        } else {
            if (keyCode != 165) {
                return false;
            }
            isKeyDown = keyEvent != null && keyEvent.getAction() == 0;
            // Key code 165 follows the same first-press rule. It wipes the view model's history
            // and the fragment's displayed list together, so the grid and the stored history stay
            // in step.
            if (isKeyDown && keyEvent.getRepeatCount() == 0) {
                // Clear the recall history and refresh the list
                final RecallListFragment recallListFragment = this.fragment;
                LiveViewModel viewModel = recallListFragment.viewModel;
                if (viewModel != null) {
                    viewModel.getStatusHistory().clear();
                    recallListFragment.vbFragmentRecallListBinding2.clear();
                    VerticalGridView verticalGridView = recallListFragment.vbFragmentRecallListBinding;
                    if (verticalGridView != null) {
                        RecyclerView.Adapter adapter = verticalGridView.getAdapter();
                        if (adapter != null) {
                            // Both lists are cleared in place, so the adapter must be told to
                            // redraw. True is returned even when no adapter is attached.
                            adapter.notifyDataSetChanged();
                        }
                        return true;
                    }
                    // Reached only if the grid was never set in onCreateView. This call throws, so
                    // the throw below never runs.
                    Intrinsics.throwUninitializedPropertyAccessException("recall_list");
                    throw null;
                }
                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                throw null;
            }
        }
        return false;
    }

    @Override // app.dialog.ViewCallback
    public final void onUpdate(int position, Object obj) {
        ChannelInfo channelInfo = (ChannelInfo) obj;
    }

    @Override // app.dialog.ViewCallback
    public final void onBind(Object obj, int position, boolean hasFocus) {
        ChannelInfo channelInfo = (ChannelInfo) obj;
    }

    @Override // app.dialog.ViewCallback
    public final void onDispatch(EpgEntry epgEntry, ViewCallback.Direction direction) {
    }

    @Override // app.dialog.ViewCallback
    public final void onChange(int position, Object obj) {
        GenreChannelPosition genreChannelPosition;
        ChannelInfo channelInfo = (ChannelInfo) obj;
        // A null item is ignored.
        if (channelInfo != null) {
            RecallListFragment recallListFragment = this.fragment;
            LiveViewModel viewModel = recallListFragment.viewModel;
            if (viewModel != null) {
                // Linear search for the first history entry whose chnId equals the chosen
                // channel's id. If none matches, genreChannelPosition ends as null. For example,
                // history [A, B] and chosen channel B stops on B.
                Iterator<GenreChannelPosition> it = viewModel.getStatusHistory().iterator();
                while (true) {
                    if (!it.hasNext()) {
                        genreChannelPosition = null;
                        break;
                    }
                    genreChannelPosition = it.next();
                    if (Intrinsics.areEqual(genreChannelPosition.chnId, channelInfo.channelId)) {
                        break;
                    }
                }
                // Only a matching entry dismisses the dialog. If the activity does not implement
                // RecallSelectListener, the listener is null and the dialog simply closes.
                if ((genreChannelPosition != null ? genreChannelPosition : null) != null) {
                    recallListFragment.dismiss();
                    RecallListFragment.RecallSelectListener recallSelectListener = recallListFragment.listener;
                    if (recallSelectListener != null) {
                        recallSelectListener.onRecallSelected(genreChannelPosition);
                        return;
                    }
                    return;
                }
                return;
            }
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
    }
}
