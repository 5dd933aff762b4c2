/*
 * Handles the D-pad center key on one channel row, using the channel, position and holder the
 * adapter passed in when it bound the row. A short press tells the adapter's selection listener
 * about the channel. If the row shows the adapter's selected id, it also moves the active marker
 * to this holder, and it then refreshes the row icons. A long hold clears the selection. The
 * listener reads and writes the adapter's public fields directly, so it shares selection state
 * with the adapter's binding code.
 */
package app.channels;

import app.channels.ChannelListAdapter.ChannelViewHolder;
import app.programs.Channel;

import android.view.KeyEvent;
import android.view.View;

import app.dialog.ViewCallback;

import kotlin.jvm.internal.Intrinsics;

public final class ChannelKeyListener implements View.OnKeyListener {

    public final ChannelListAdapter adapter;
    public final Channel channel;
    public final int position;
    public final ChannelViewHolder holder;

    public ChannelKeyListener(ChannelListAdapter adapter, Channel channel, int position, ChannelViewHolder holder) {
        this.adapter = adapter;
        this.channel = channel;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public final boolean onKey(View v, int keyCode, KeyEvent event) {
        ChannelListAdapter adapter = this.adapter;
        ChannelViewHolder holder = this.holder;
        // Other keys return false, so they go on to normal handling such as focus movement.
        if (keyCode != KeyEvent.KEYCODE_DPAD_CENTER) {
            return false;
        } else {
            Channel item = channel;
            // A short press ends in an ACTION_UP less than clickThreshold ms after the down time;
            // for example, a release at 120 ms against 500 counts. A release at exactly 500 ms
            // matches neither branch, but the event is still consumed.
            if (event.getAction() == KeyEvent.ACTION_UP && (event.getEventTime() - event.getDownTime() < adapter.clickThreshold)) {
                ViewCallback<Channel> callback = adapter.selectionListener;
                if (callback != null) {
                    callback.onChange(position, item);
                }
                // The active marker moves only if this row's id equals the adapter's selected id
                // and the row is not yet activated.
                if (Intrinsics.areEqual(adapter.selectedId, item != null ? item.id : null) && !v.isActivated()) {
                    holder.updateFocus(true, true, adapter.dimmed);
                    ChannelViewHolder holder2 = adapter.selectedHolder;
                    if (holder2 != null) {
                        holder2.updateFocus(false, false, adapter.dimmed);
                    }

                    adapter.selectedHolder = holder;
                }
                if (item != null) {
                    holder.updateIcons(
                            item.favorite > 0,
                            item.locked,
                            item.ageRating > 0,
                            item.checked,
                            adapter.editable,
                            !adapter.readOnly,
                            item.timeShift > 0
                    );
                }
            } else if (event.getAction() == KeyEvent.ACTION_DOWN && (event.getEventTime() - event.getDownTime() > adapter.clickThreshold)){
                // Key repeats during a hold come as ACTION_DOWN with the first down time, so each
                // repeat after the threshold (for example at 700 ms) clears again.
                ViewCallback<Channel> callback = adapter.selectionListener;
                if (callback != null) {
                    callback.onClear();
                }
            }
        }
        // Every center-key event is consumed, including the ACTION_DOWN that starts a press.
        return true;
    }
}
