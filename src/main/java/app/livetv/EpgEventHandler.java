/*
 * Reacts to events from the EPG day list of a LiveTvFragment. Only binding and key handling do
 * work. When a day item is bound as selected, the day grid selects it, the view model's selected
 * day becomes the item's fMysql string, and that day's entries are requested for the current
 * channel if one is set. An up or down key-down resets the fragment's EPG focus state to
 * FOCUS_CURRENT but returns false, so the key is not consumed. The other callbacks only cast their
 * argument or return false.
 */
package app.livetv;

import android.view.KeyEvent;
import android.view.View;

import app.dialog.ViewCallback;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function0;
import app.programs.EpgEntry;
import app.settings2.LiveViewModel;
import app.tv.guide.LiveEpgAdapter;
import app.widget.SelectableGridView;
import com.calritor.tv.room.data.model.epg.EpgWeek;

public final class EpgEventHandler implements ViewCallback<EpgWeek.Data> {
    public final LiveTvFragment owner;

    public EpgEventHandler(LiveTvFragment liveTvFragment) {
        this.owner = liveTvFragment;
    }

    @Override // app.dialog.ViewCallback
    public final void onChange(int i, Object obj) {
        EpgWeek.Data data = (EpgWeek.Data) obj;
    }

    @Override // app.dialog.ViewCallback
    public final void onClear() {
    }

    @Override // app.dialog.ViewCallback
    public final boolean onInvoke(Function0 action) {
        return false;
    }

    @Override // app.dialog.ViewCallback
    public final boolean onSelect(Object obj) {
        EpgWeek.Data data = (EpgWeek.Data) obj;
        return false;
    }

    @Override // app.dialog.ViewCallback
    public final void onUpdate(int i, Object obj) {
        EpgWeek.Data data2 = (EpgWeek.Data) obj;
    }

    @Override // app.dialog.ViewCallback
    public final void onBind(EpgWeek.Data obj, int i, boolean z) {
        String fMysql;
        EpgWeek.Data data2 = (EpgWeek.Data) obj;
        LiveTvFragment liveTvFragment = this.owner;
        LiveViewModel liveViewModel = liveTvFragment.viewModel;
        if (liveViewModel != null) {
            String currentChannelId = liveViewModel.getCurrentChannelId();
            // Nothing happens unless z is true and the item has a non-null fMysql. viewModel is
            // checked before this, so an uninitialised view model throws even for unselected
            // items.
            if (!z || data2 == null || (fMysql = data2.getFMysql()) == null) {
                return;
            }

            SelectableGridView day_view = liveTvFragment.dayView;
            if (day_view != null) {
                // The grid's selection follows the bound index i.
                day_view.setSelectedPosition(i);
                LiveViewModel liveViewModel2 = liveTvFragment.viewModel;
                if (liveViewModel2 != null) {
                    liveViewModel2.setSelectedDay(fMysql);
                    if (liveViewModel2 != null) {
                        String chnId = liveViewModel2.getCurrentChannelId();
                        // With an empty channel id no EPG entries are requested, but the selected
                        // day is still stored.
                        if (chnId.length() > 0) {
                            LiveViewModel liveViewModel3 = liveTvFragment.viewModel;
                            if (liveViewModel3 != null) {
                                liveViewModel3.setEpgEntry(chnId, fMysql, null);
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                                throw null;
                            }
                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                        throw null;
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("day_view");
                throw null;
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
    }

    @Override // app.dialog.ViewCallback
    public final boolean onKey(View view, int i, KeyEvent keyEvent) {
        LiveTvFragment liveTvFragment = this.owner;
        // Repeats and key-up events are ignored, so holding a key resets the focus state only once
        // per press.
        if (keyEvent == null || keyEvent.getRepeatCount() != 0 || keyEvent.getAction() != 0) {
            return false;
        }
        if (i == 19 || i == 20) {
            // 19 and 20 are KEYCODE_DPAD_UP and KEYCODE_DPAD_DOWN; returning false lets the key
            // carry on to other handlers.
            liveTvFragment.epgCallback = LiveEpgAdapter.FocusState.FOCUS_CURRENT;
            return false;
        }
        return false;
    }

    @Override // app.dialog.ViewCallback
    public final void onDispatch(EpgEntry entry, ViewCallback.Direction direction) {
        EpgWeek.Data data = (EpgWeek.Data) (Object) entry;
    }
}
