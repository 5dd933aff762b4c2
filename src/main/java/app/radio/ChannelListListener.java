/*
 * Callbacks from the channel list widget to the radio fragment. Binding the selected row records
 * the new genre/channel position in the repository and picks which day the view model shows. A
 * click either toggles items in the edit section or starts playback of the channel, and locked or
 * age-rated channels go through a dialog first. Delayed actions are queued on the fragment's
 * handler. Most branches depend on whether activeFocusId is -1 and on the currentSection string,
 * both fragment fields that other classes here also change.
 */
package app.radio;

import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;

import app.channels.ChannelListAdapter;
import app.datasource.GenreChannelPosition;
import app.dialog.ViewCallback;
import app.programs.Channel;
import app.programs.EpgEntry;
import app.programs.PlaybackState;
import app.settings2.RadioViewModel;
import app.widget.SelectableGridView;
import com.calritor.tv.room.data.DataRepository;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class ChannelListListener implements ViewCallback<Channel> {
    public final RadioFragment presenter;
    public final ChannelListAdapter adapter;

    public ChannelListListener(RadioFragment presenter, ChannelListAdapter adapter) {
        this.presenter = presenter;
        this.adapter = adapter;
    }

    @Override
    public final void onClear() {
        this.presenter.getClass();
    }

    @Override
    public final boolean onSelect(Object obj) {
        Channel channel = (Channel) obj;
        return false;
    }

    @Override
    public final void onUpdate(int i, Object obj) {
        Channel channel = (Channel) obj;
    }

    @Override
    public final void onBind(Channel obj, int i, boolean z) {
        Channel channel = (Channel) obj;
        // Only a bind that reports the row as selected (z is true) updates state; other binds
        // return without effect.
        if (z) {
            RadioFragment presenter = this.presenter;
            RadioViewModel viewModel = presenter.viewModel;
            if (viewModel == null) {
                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                throw null;
            }
            DataRepository repository = viewModel.dataRepository;
            // The previous channel position is read before setCurrentStatus overwrites it, so the
            // comparison below can tell whether the selection moved.
            int i2 = repository.getCurrentStatus().chPos;
            RadioViewModel viewModel2 = presenter.viewModel;
            if (viewModel2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                throw null;
            }
            String genreId = viewModel2.getCurrentGenreId();
            String datePart;
            // A null channel, or one without an id, is stored with an empty channel id.
            if (channel == null || (datePart = channel.channelId) == null) {
                datePart = "";
            }
            GenreChannelPosition pos = new GenreChannelPosition(i, genreId, datePart);
            viewModel2.dataRepository.setCurrentStatus(pos);
            // The play counter is incremented on every selected bind, including a re-bind of the
            // same position.
            viewModel2.incrementPlayCounter();
            RadioViewModel viewModel3 = presenter.viewModel;
            if (viewModel3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                throw null;
            }
            // The day is handled only when the position changed. For example, moving from position
            // 3 to 4 compares the new current status with lastStatus. If they are equal, the day
            // saved in lastDay is restored; otherwise currentDay resets to today.
            if (i2 != i) {
                GenreChannelPosition oldItem = viewModel3.getCurrentStatus();
                GenreChannelPosition newItem = viewModel3.lastStatus;
                if (Intrinsics.areEqual(newItem, oldItem)) {
                    RadioViewModel viewModel4 = presenter.viewModel;
                    if (viewModel4 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                        throw null;
                    }
                    String str = viewModel4.lastDay;
                    Intrinsics.checkNotNullParameter(str, "day");
                    viewModel4.currentDay = str;
                    if (presenter.viewModel == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                        throw null;
                    }
                } else {
                    RadioViewModel viewModel5 = presenter.viewModel;
                    if (viewModel5 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                        throw null;
                    }
                    viewModel5.currentDay = viewModel5.getToday();
                    RadioViewModel viewModel6 = presenter.viewModel;
                    if (viewModel6 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                        throw null;
                    }
                    viewModel6.getToday();
                }
            }
            // While a focus id is active, the fragment's refresh counter is advanced, as the two
            // scroll listeners also do.
            if (presenter.activeFocusId != -1) {
                presenter.bumpRefreshCounter();
            }
        }
    }

    @Override
    public final void onChange(int i, Object obj) {
        Channel item = (Channel) obj;
        RadioFragment presenter = this.presenter;
        // With a focus id active, the click acts on the list itself rather than on playback.
        if (presenter.activeFocusId != -1) {
            // Section "8" is the editing mode that a click in section "4" switches to below.
            boolean editing = Intrinsics.areEqual(presenter.currentSection, "8");
            ChannelListAdapter adapter = this.adapter;
            if (editing) {
                // Toggle the item and move the selection to the next one, wrapping around
                if (item != null) {
                    item.checked ^= true;
                }
                // Wrap example: with 5 items, clicking index 4 gives next = 5, which is not below
                // 5, so the selection returns to 0. With no items, the selection is left
                // unchanged.
                int itemCount = adapter.getItemCount();
                if (itemCount > 0) {
                    int next = i + 1;
                    SelectableGridView channelsView;
                    if (next < itemCount) {
                        channelsView = presenter.channelsView;
                        if (channelsView == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("channels_view");
                            throw null;
                        }
                    } else {
                        channelsView = presenter.channelsView;
                        if (channelsView == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("channels_view");
                            throw null;
                        }
                        next = 0;
                    }
                    channelsView.setSelectedPosition(next);
                }
            } else if (Intrinsics.areEqual(presenter.currentSection, "4")) {
                // In section "4", the first click only makes the adapter editable, switches the
                // section to "8" and redraws. Toggling starts with the next click.
                adapter.editable = true;
                presenter.currentSection = "8";
                presenter.refreshChannelItems();
            }
        } else {
            // With no focus id, the click plays the channel.
            RadioViewModel viewModel = presenter.viewModel;
            if (viewModel == null) {
                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                throw null;
            }
            DataRepository repository = viewModel.dataRepository;
            GenreChannelPosition pos = repository.getCurrentStatus();
            GenreChannelPosition savedPos = repository.getPlayStatus();
            // The channel counts as already playing if the current and play status are equal. It
            // also counts if they differ but share a channel id; in that case the play status is
            // first set to the current one.
            boolean updated = Intrinsics.areEqual(pos, savedPos);
            if (!updated && Intrinsics.areEqual(pos.chnId, savedPos.chnId)) {
                repository.setPlayStatus(pos);
                updated = true;
            }
            if (updated) {
                RadioViewModel viewModel2 = presenter.viewModel;
                if (viewModel2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }
                // Clicking the channel that is already playing closes the fragment, unless
                // playMode is 1. In that case the click continues as for any other channel.
                if (viewModel2.playMode != 1) {
                    presenter.dismiss();
                    return;
                }
            }
            RadioViewModel viewModel3 = presenter.viewModel;
            if (viewModel3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                throw null;
            }
            String genreName = viewModel3.getCurrentGenreId();
            RadioViewModel viewModel4 = presenter.viewModel;
            if (viewModel4 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                throw null;
            }
            PlaybackState genreItem = viewModel4.findGenre(genreName);
            // The current genre is made the view model's genre only when the route has not changed
            // and unusedFlag is set, which FocusChannelsAction does.
            if (!presenter.routeChanged && presenter.unusedFlag) {
                RadioViewModel viewModel5 = presenter.viewModel;
                if (viewModel5 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }
                viewModel5.setCurrentGenres(genreName);
            }
            // RadioGenreUpdate carries the position, fragment, adapter, channel and genre id. It
            // is either run directly or handed to showChannelListDialog.
            RadioGenreUpdate radioGenreUpdate = new RadioGenreUpdate(i, presenter, this.adapter, item, genreName);
            presenter.getClass();
            // Nothing happens when the genre is not found or the clicked channel is null.
            if (genreItem != null && item != null) {
                boolean unlocked = false;
                // A pinned or ranked genre counts as unlocked only if it is the current genre. A
                // locked or age-rated channel (ageRating not 0) that is not unlocked has its
                // update passed to showChannelListDialog instead of being run.
                if (genreItem.isPinned || genreItem.rank > 0) {
                    RadioViewModel viewModel6 = presenter.viewModel;
                    if (viewModel6 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                        throw null;
                    }
                    unlocked = viewModel6.isCurrentGenre(genreItem.genreName);
                }
                if (!unlocked && (item.locked || item.ageRating != 0)) {
                    presenter.showChannelListDialog(radioGenreUpdate);
                    return;
                }
                radioGenreUpdate.invoke();
            }
        }
    }

    @Override
    public final boolean onInvoke(Function0<Unit> delayedAction) {
        RadioFragment presenter = this.presenter;
        presenter.getClass();
        // The action is queued as message what 3 after 1000 ms. Pending what-3 messages are
        // removed first, so only the latest action is kept: for example, two calls 500 ms apart
        // run just the second. The method always returns true.
        Message obtain = Message.obtain();
        obtain.what = 3;
        obtain.obj = delayedAction;
        Handler handler = presenter.handler;
        handler.removeMessages(3);
        handler.sendMessageDelayed(obtain, 1000L);
        return true;
    }

    @Override
    public final boolean onKey(View view, int i, KeyEvent keyEvent) {
        return false;
    }

    @Override
    public final void onDispatch(EpgEntry epgEntry, ViewCallback.Direction direction) {
        Channel channel = (Channel) (Object) epgEntry;
    }
}
