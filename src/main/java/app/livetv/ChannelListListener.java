/*
 * Reacts to events from the live-TV channel list for a LiveTvFragment, using two channel adapters.
 * onBind records the selected row as the view model's status. When that row differs from the
 * current index, it also resets the selected EPG day and schedules a focus reset. onChange either
 * moves the selection along the list while a view has focus, or dismisses the panel, or selects
 * the genre and runs an EpgResetAction directly or through loadChannelList. onInvoke defers
 * callbacks through the fragment's delayed-task queue. The selection, update, key and dispatch
 * callbacks do nothing beyond a cast, and the two that return a value return false.
 */
package app.livetv;

import android.view.KeyEvent;
import android.view.View;

import app.dialog.OverlayController;
import app.dialog.ViewCallback;
import app.datasource.GenreChannelPosition;
import app.programs.ChannelInfo;
import app.programs.EpgEntry;
import app.programs.GenreSelection;
import app.settings2.LiveViewModel;
import app.tv.guide.LiveChannelsAdapter;
import app.widget.SelectableGridView;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class ChannelListListener implements ViewCallback<ChannelInfo> {
    public final LiveTvFragment fragment;
    /**
     * Its item count bounds the wraparound in onChange, and it is handed to each EpgResetAction.
     */
    public final LiveChannelsAdapter channelAdapter;
    /**
     * Read only in onBind, for its last-update time.
     */
    public final LiveChannelsAdapter programAdapter;

    public ChannelListListener(LiveTvFragment fragment, LiveChannelsAdapter primary, LiveChannelsAdapter secondary) {
        this.fragment = fragment;
        this.channelAdapter = primary;
        this.programAdapter = secondary;
    }

    @Override
    public final boolean onSelect(Object obj) {
        ChannelInfo channelInfo = (ChannelInfo) obj;
        return false;
    }

    @Override
    public final void onUpdate(int position, Object obj) {
        ChannelInfo channelInfo = (ChannelInfo) obj;
    }

    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
        return false;
    }

    @Override
    public final void onBind(ChannelInfo obj, int position, boolean isSelected) {
        Object obj2;
        ChannelInfo channelInfo = (ChannelInfo) obj;
        LiveTvFragment liveTvFragment = this.fragment;
        if (liveTvFragment.isDetached() || liveTvFragment.isRemoving() || !isSelected) {
            return;
        }
        long currentTimeMillis = System.currentTimeMillis();
        long j = this.programAdapter.getLastUpdate();
        LiveViewModel liveViewModel = liveTvFragment.viewModel;
        if (liveViewModel == null) {
            // viewModel is a late-initialised field; reading it before it is set throws instead of
            // yielding null, and every access in this class repeats that check.
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        // Captured before updateStatus runs, so the comparison below uses the index as it stood
        // before this row's status was written.
        int currentIndex = liveViewModel.getCurrentIndex();
        LiveViewModel liveViewModel2 = liveTvFragment.viewModel;
        if (liveViewModel2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        String currentGenreId = liveViewModel2.getCurrentGenreId();
        if (channelInfo != null && channelInfo.channelId != null) {
            obj2 = channelInfo.channelId;
        } else {
            obj2 = "";
        }
        // A null channel or null channel id becomes an empty id rather than a null one.
        liveViewModel2.updateStatus(new GenreChannelPosition(position, currentGenreId, (String) obj2));
        LiveViewModel liveViewModel3 = liveTvFragment.viewModel;
        if (liveViewModel3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        if (currentIndex != position) {
            GenreChannelPosition currentStatus = liveViewModel3.getStatus();
            // When the new status equals the previous one, the selected day follows the playing
            // day; otherwise it goes back to today.
            if (Intrinsics.areEqual(liveViewModel3.getPreviousStatus(), currentStatus)) {
                LiveViewModel liveViewModel4 = liveTvFragment.viewModel;
                if (liveViewModel4 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }
                String today = liveViewModel4.getPlayDay();
                Intrinsics.checkNotNullParameter(today, "day");
                liveViewModel4.setSelectedDay(today);
                LiveViewModel liveViewModel5 = liveTvFragment.viewModel;
                if (liveViewModel5 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }
            } else {
                LiveViewModel liveViewModel6 = liveTvFragment.viewModel;
                if (liveViewModel6 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }
                liveViewModel6.setSelectedDay(liveViewModel6.getToday());
                LiveViewModel liveViewModel7 = liveTvFragment.viewModel;
                if (liveViewModel7 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }
                liveViewModel7.getToday();
            }
            // Deferred by 400 ms; ResetFocusAction then refreshes the EPG day and sets focus to
            // the current entry.
            liveTvFragment.postDelayedTask(6, 400L, new ResetFocusAction(liveTvFragment));
            // In view mode 1 the EPG title is also refreshed at once.
            if (liveTvFragment.viewMode == 1) {
                liveTvFragment.updateEpgTitle();
            }
        }
        // While some view holds focus (focusedViewId not -1), the fragment's counter is bumped, as
        // EpgScrollListener does on scroll.
        if (liveTvFragment.focusedViewId != -1) {
            liveTvFragment.bumpCounter();
        }
    }

    @Override
    public final void onClear() {
        // Clearing the list hands control to the fragment's focus-move handling.
        this.fragment.handleFocusMove();
    }

    @Override
    public final void onChange(int position, Object obj) {
        ChannelInfo channelInfo = (ChannelInfo) obj;
        LiveTvFragment liveTvFragment = this.fragment;
        if (liveTvFragment.focusedViewId != -1) {
            // On tab "8" the row's isLive flag is toggled and the selection moves one row down,
            // wrapping at the end. With 5 items, position 2 goes to 3 and position 4 goes to 0. An
            // empty list leaves the selection as it is.
            if (Intrinsics.areEqual(liveTvFragment.currentTab, "8")) {
                if (channelInfo != null) {
                    channelInfo.isLive = !channelInfo.isLive;
                }
                int itemCount = this.channelAdapter.getItemCount();
                if (itemCount > 0) {
                    if (position + 1 < itemCount) {
                        SelectableGridView selectableGridView = liveTvFragment.channelsView;
                        if (selectableGridView != null) {
                            selectableGridView.setSelectedPosition(position + 1);
                            return;
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("channels_view");
                            throw null;
                        }
                    }
                    SelectableGridView selectableGridView2 = liveTvFragment.channelsView;
                    if (selectableGridView2 != null) {
                        selectableGridView2.setSelectedPosition(0);
                        return;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("channels_view");
                        throw null;
                    }
                }
                return;
            }
            // Tab "4" switches the fragment to tab "8", re-enables selection in the channel
            // adapter and restores the channel scroll.
            if (Intrinsics.areEqual(liveTvFragment.currentTab, "4")) {
                this.channelAdapter.canSelect = true;
                liveTvFragment.currentTab = "8";
                liveTvFragment.restoreChannelScroll();
                return;
            }
            return;
        }
        LiveViewModel liveViewModel = liveTvFragment.viewModel;
        if (liveViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        // When syncStatus is true, play mode is not 2 and no channel overlay is showing, the
        // fragment is dismissed and nothing else runs.
        if (liveViewModel.syncStatus()) {
            LiveViewModel liveViewModel2 = liveTvFragment.viewModel;
            if (liveViewModel2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                throw null;
            }
            if (liveViewModel2.getPlayMode() != 2) {
                OverlayController overlayController = liveTvFragment.channelHost;
                if (!(overlayController != null && overlayController.isShowing())) {
                    liveTvFragment.dismiss();
                    return;
                }
            }
        }
        LiveViewModel liveViewModel3 = liveTvFragment.viewModel;
        if (liveViewModel3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        String currentGenreId = liveViewModel3.getCurrentGenreId();
        LiveViewModel liveViewModel4 = liveTvFragment.viewModel;
        if (liveViewModel4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        GenreSelection genre = liveViewModel4.getGenre(currentGenreId);
        // The genre is marked selected only while the edge is not reached and the adapter is
        // ready.
        if (!liveTvFragment.edgeReached && liveTvFragment.isAdapterReady) {
            LiveViewModel liveViewModel5 = liveTvFragment.viewModel;
            if (liveViewModel5 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                throw null;
            }
            liveViewModel5.setSelectedGenre(currentGenreId);
        }
        LiveTvFragment liveTvFragment2 = this.fragment;
        // Built on every change, but it runs only when both the genre and the channel are
        // non-null.
        EpgResetAction action = new EpgResetAction(this.channelAdapter, liveTvFragment2, currentGenreId, channelInfo, position);
        liveTvFragment2.getClass();
        if (genre != null && channelInfo != null) {
            // A pinned or ranked genre (rank above 0) that is already the selected genre runs the
            // reset at once, skipping the lock and type check below.
            if (genre.isPinned || genre.rank > 0) {
                LiveViewModel liveViewModel6 = liveTvFragment2.viewModel;
                if (liveViewModel6 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }
                if (liveViewModel6.isSelectedGenreId(genre.genreName)) {
                    action.invoke();
                    return;
                }
            }
            // An unlocked channel of type 0 also skips the list load (its password).
            if (!channelInfo.isLocked() && channelInfo.type == 0) {
                action.invoke();
            } else {
                // Locked channels and channels of other types go through loadChannelList, which
                // receives the reset action.
                liveTvFragment2.loadChannelList(action);
            }
        }
    }

    @Override
    public final boolean onInvoke(Function0 callback) {
        this.fragment.postDelayedTask(3, 1000L, callback);
        return true;
    }

    @Override
    public final void onDispatch(EpgEntry entry, ViewCallback.Direction direction) {
        // Only casts the entry, which throws for a non-null entry that is not a ChannelInfo.
        ChannelInfo channelInfo = (ChannelInfo) (Object) entry;
    }
}
