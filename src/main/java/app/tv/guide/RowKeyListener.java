/*
 * One key listener shared by five kinds of list row; kind decides which adapter, item and holder
 * types the stored references are cast to. Each kind treats DPAD_CENTER the same way and consumes
 * it. A key-up released before the adapter's threshold counts as a short press, reports onChange
 * with the position and item, and refreshes the row. A key-down whose press has already lasted
 * longer than the threshold reports onClear. Other keys go to the adapter's own callback or key
 * listener, or are left unhandled, depending on kind.
 */
package app.tv.guide;

import android.view.KeyEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.channels.GenreAdapter;
import app.adapters.VodFilmAdapter;
import app.dialog.ViewCallback;
import app.programs.ChannelInfo;
import app.programs.GenreSelection;
import app.programs.PlaybackState;
import app.programs.VodInfo2;
import app.ui.list.PvrVideoAdapter;

import com.calritor.tv.room.data.model.live.PvrVideo;

import kotlin.jvm.internal.Intrinsics;

public final class RowKeyListener implements View.OnKeyListener {
    /**
     * Cast according to kind; a kind that doesn't match the adapter's class throws
     * ClassCastException on the first key.
     */
    public final RecyclerView.Adapter adapter;
    public final RecyclerView.ViewHolder holder;
    public final Object item;
    /**
     * 0 is LiveChannelsAdapter, 1 GenreListAdapter, 2 PvrVideoAdapter, 3 GenreAdapter, and any
     * other value VodFilmAdapter.
     */
    public final int kind;
    /**
     * Position captured when the listener was built and passed to onChange.
     */
    public final int position;

    public RowKeyListener(RecyclerView.Adapter adapter, Object obj, int i, RecyclerView.ViewHolder viewHolder, int i2) {
        this.kind = i2;
        this.adapter = adapter;
        this.item = obj;
        this.position = i;
        this.holder = viewHolder;
    }

    // Key 23 is DPAD_CENTER (short press selects, long press clears), 174 is BOOKMARK.
    @Override // android.view.View.OnKeyListener
    public final boolean onKey(View view, int i, KeyEvent keyEvent) {
        boolean onKey;
        int i2 = this.kind;
        int i3 = this.position;
        RecyclerView.ViewHolder viewHolder = this.holder;
        Object obj = this.item;
        RecyclerView.Adapter adapter = this.adapter;
        boolean z = false;
        switch (i2) {
            case 0:
                LiveChannelsAdapter liveChannelsAdapter = (LiveChannelsAdapter) adapter;
                ChannelInfo channelInfo = (ChannelInfo) obj;
                LiveChannelsAdapter.ChannelViewHolder channelViewHolder = (LiveChannelsAdapter.ChannelViewHolder) viewHolder;
                Intrinsics.checkNotNullParameter(liveChannelsAdapter, "this$0");
                Intrinsics.checkNotNullParameter(channelViewHolder, "$holder");
                if (i == 23) {
                    int action = keyEvent.getAction();
                    int i4 = liveChannelsAdapter.delayMillis;
                    // E.g. with a 500 ms threshold, a release after 200 ms selects. A held key
                    // whose repeated key-downs reach 600 ms clears, and its later release at 600
                    // ms or more does nothing. A press of exactly 500 ms matches neither branch.
                    if (action == 1 && keyEvent.getEventTime() - keyEvent.getDownTime() < i4) {
                        ViewCallback viewCallback = liveChannelsAdapter.selectionOwner;
                        if (viewCallback != null) {
                            viewCallback.onChange(i3, channelInfo);
                        }
                        // The focus look moves here only when the channel's channelId matches
                        // selectedId and the row is not yet activated. This holder is marked
                        // first, then the previous focusedHolder is reset and replaced by this
                        // one.
                        if (Intrinsics.areEqual(liveChannelsAdapter.getSelectedChannelId(), channelInfo != null ? channelInfo.channelId : null) && !view.isActivated()) {
                            channelViewHolder.bindFocus(true, true, liveChannelsAdapter.dimmed);
                            LiveChannelsAdapter.ChannelViewHolder channelViewHolder2 = liveChannelsAdapter.focusedHolder;
                            if (channelViewHolder2 != null) {
                                channelViewHolder2.bindFocus(false, false, liveChannelsAdapter.dimmed);
                            }
                            liveChannelsAdapter.focusedHolder = channelViewHolder;
                        }
                        if (channelInfo != null) {
                            // Icons are refreshed from the channel: three of its counters become
                            // greater-than-zero flags, and the adapter's canSelect is passed
                            // inverted.
                            channelViewHolder.bindIcons(channelInfo.position > 0, channelInfo.isEnabled, channelInfo.type > 0, channelInfo.isLive, liveChannelsAdapter.showChecked, !liveChannelsAdapter.canSelect, channelInfo.priority > 0);
                        }
                    } else if (keyEvent.getAction() == 0 && keyEvent.getEventTime() - keyEvent.getDownTime() > i4) {
                        ViewCallback viewCallback2 = liveChannelsAdapter.selectionOwner;
                        if (viewCallback2 != null) {
                            viewCallback2.onClear();
                        }
                    }
                    // The center key is consumed on every action, so the view's own click handling
                    // for it doesn't run.
                    return true;
                }
                // Other keys go to selectionOwner; the result is false when there is none.
                ViewCallback viewCallback3 = liveChannelsAdapter.selectionOwner;
                if (viewCallback3 != null) {
                    onKey = viewCallback3.onKey(view, i, keyEvent);
                    z = onKey;
                }
                return z;
            case 1:
                GenreListAdapter genreListAdapter = (GenreListAdapter) adapter;
                GenreSelection genreSelection = (GenreSelection) obj;
                GenreListAdapter.GenreViewHolder genreViewHolder = (GenreListAdapter.GenreViewHolder) viewHolder;
                Intrinsics.checkNotNullParameter(genreListAdapter, "this$0");
                Intrinsics.checkNotNullParameter(genreViewHolder, "$holder");
                if (i == 23) {
                    int action2 = keyEvent.getAction();
                    int i5 = genreListAdapter.debounceDelay;
                    if (action2 == 1 && keyEvent.getEventTime() - keyEvent.getDownTime() < i5) {
                        ViewCallback viewCallback4 = genreListAdapter.itemListener;
                        if (viewCallback4 != null) {
                            viewCallback4.onChange(i3, genreSelection);
                        }
                        if (genreSelection != null) {
                            View view2 = genreViewHolder.itemView;
                            Intrinsics.checkNotNullExpressionValue(view2, "holder.itemView");
                            // For a smart genre the pinned flag comes from genreSelector by name,
                            // otherwise from the selection itself; reorderMode is passed inverted.
                            genreViewHolder.bindIcons(view2, genreSelection.isFavorite, !genreSelection.isSmartGenre ? genreSelection.isPinned : genreListAdapter.genreSelector.isPinned(genreSelection.genreName), genreSelection.isLive, genreListAdapter.selectionMode, !genreListAdapter.reorderMode);
                        }
                    } else if (keyEvent.getAction() == 0 && keyEvent.getEventTime() - keyEvent.getDownTime() > i5) {
                        ViewCallback viewCallback5 = genreListAdapter.itemListener;
                        if (viewCallback5 != null) {
                            viewCallback5.onClear();
                        }
                    }
                    return true;
                }
                // Keys other than center are left unhandled for this kind.
                return false;
            case 2:
                PvrVideoAdapter pvrVideoAdapter = (PvrVideoAdapter) adapter;
                PvrVideo pvrVideo = (PvrVideo) obj;
                PvrVideoAdapter.PvrVideoViewHolder pvrVideoViewHolder = (PvrVideoAdapter.PvrVideoViewHolder) viewHolder;
                Intrinsics.checkNotNullParameter(pvrVideoAdapter, "this$0");
                Intrinsics.checkNotNullParameter(pvrVideoViewHolder, "$holder");
                if (i != 23) {
                    View.OnKeyListener onKeyListener;
                    // Keys other than center and 174 go straight to the adapter's keyListener, or
                    // return false when it is absent.
                    if (i != 174) {
                        onKeyListener = pvrVideoAdapter.keyListener;
                        if (onKeyListener == null) {
                            return z;
                        }
                    } else {
                        ViewCallback<PvrVideo> viewCallback6;
                        boolean onSelect;
                        // Key 174 acts only on key-up; if onSelect returns true the key is
                        // consumed, otherwise it falls through to keyListener, as its key-down
                        // does.
                        if (keyEvent.getAction() == 1 && (viewCallback6 = pvrVideoAdapter.itemCallback) != null) {
                            onSelect = viewCallback6.onSelect(pvrVideo);
                        } else {
                            onSelect = false;
                        }
                        if (onSelect) {
                            return onSelect;
                        }
                        onKeyListener = pvrVideoAdapter.keyListener;
                        if (onKeyListener == null) {
                            return z;
                        }
                    }
                    z = onKeyListener.onKey(view, i, keyEvent);
                } else {
                    int action3 = keyEvent.getAction();
                    int i6 = pvrVideoAdapter.debounceMs;
                    if (action3 == 1 && keyEvent.getEventTime() - keyEvent.getDownTime() < i6) {
                        ViewCallback viewCallback7 = pvrVideoAdapter.itemCallback;
                        if (viewCallback7 != null) {
                            viewCallback7.onChange(i3, pvrVideo);
                        }
                        // After a short press the row is rebound from the video.
                        pvrVideoViewHolder.bind(pvrVideo);
                    } else if (keyEvent.getAction() == 0 && keyEvent.getEventTime() - keyEvent.getDownTime() > i6) {
                        ViewCallback viewCallback8 = pvrVideoAdapter.itemCallback;
                        if (viewCallback8 != null) {
                            viewCallback8.onClear();
                        }
                    }
                    return true;
                }
                return z;
            case 3:
                GenreAdapter genreAdapter = (GenreAdapter) adapter;
                PlaybackState playbackState = (PlaybackState) obj;
                GenreAdapter.GenreViewHolder genreViewHolder2 = (GenreAdapter.GenreViewHolder) viewHolder;
                Intrinsics.checkNotNullParameter(genreAdapter, "this$0");
                Intrinsics.checkNotNullParameter(genreViewHolder2, "$holder");
                if (i == 23) {
                    int action4 = keyEvent.getAction();
                    int i7 = genreAdapter.debounceMs;
                    if (action4 == 1 && keyEvent.getEventTime() - keyEvent.getDownTime() < i7) {
                        ViewCallback viewCallback9 = genreAdapter.viewCallback;
                        if (viewCallback9 != null) {
                            viewCallback9.onChange(i3, playbackState);
                        }
                        if (playbackState != null) {
                            // Icons are redrawn from the playback state, with the adapter's locked
                            // flag passed inverted.
                            genreViewHolder2.applyIcons(playbackState.isFavorite, playbackState.isPinned, playbackState.isLive, genreAdapter.showSelection, !genreAdapter.locked);
                        }
                    } else if (keyEvent.getAction() == 0 && keyEvent.getEventTime() - keyEvent.getDownTime() > i7) {
                        ViewCallback viewCallback10 = genreAdapter.viewCallback;
                        if (viewCallback10 != null) {
                            viewCallback10.onClear();
                        }
                    }
                    return true;
                }
                // Keys other than center are left unhandled for this kind.
                return false;
            default:
                VodFilmAdapter vodFilmAdapter = (VodFilmAdapter) adapter;
                VodInfo2 vodInfo2 = (VodInfo2) obj;
                VodFilmAdapter.VodFilmViewHolder vodFilmViewHolder = (VodFilmAdapter.VodFilmViewHolder) viewHolder;
                Intrinsics.checkNotNullParameter(vodFilmAdapter, "this$0");
                Intrinsics.checkNotNullParameter(vodFilmViewHolder, "$holder");
                if (i != 23) {
                    View.OnKeyListener onKeyListener2;
                    if (i != 174) {
                        onKeyListener2 = vodFilmAdapter.keyListener;
                        if (onKeyListener2 == null) {
                            return z;
                        }
                    } else {
                        ViewCallback<VodInfo2> viewCallback11;
                        boolean onSelect2;
                        // Key 174 follows the same path as kind 2, with pagingFlow as the callback
                        // that may consume it.
                        if (keyEvent.getAction() == 1 && (viewCallback11 = vodFilmAdapter.pagingFlow) != null) {
                            onSelect2 = viewCallback11.onSelect(vodInfo2);
                        } else {
                            onSelect2 = false;
                        }
                        if (onSelect2) {
                            return onSelect2;
                        }
                        onKeyListener2 = vodFilmAdapter.keyListener;
                        if (onKeyListener2 == null) {
                            return z;
                        }
                    }
                    z = onKeyListener2.onKey(view, i, keyEvent);
                } else {
                    int action5 = keyEvent.getAction();
                    // This branch uses pageSize as the press-length threshold in milliseconds.
                    int i8 = vodFilmAdapter.getPageSize();
                    // A short press reports onChange to pagingFlow and rebinds the row; a long
                    // hold reports onClear to it.
                    if (action5 == 1 && keyEvent.getEventTime() - keyEvent.getDownTime() < i8) {
                        ViewCallback item = vodFilmAdapter.pagingFlow;
                        if (item != null) {
                            item.onChange(i3, vodInfo2);
                        }
                        vodFilmViewHolder.bind(vodInfo2);
                    } else if (keyEvent.getAction() == 0 && keyEvent.getEventTime() - keyEvent.getDownTime() > i8) {
                        ViewCallback<VodInfo2> viewCallback12 = vodFilmAdapter.pagingFlow;
                        if (viewCallback12 != null) {
                            viewCallback12.onClear();
                        }
                    }
                    return true;
                }
                return z;
        }
    }
}
