/*
 * Binds a RecyclerView of channel rows from a data source, asking it for each row by position and
 * the current search query. Each bind builds a four-digit number and resolves the logo address
 * against the server base URL. It then updates the row's active, selected and text-colour look,
 * refreshes the icons, and attaches fresh focus and key listeners that share this adapter's
 * selection fields. selectedId names the channel drawn as active, and selectedHolder points at the
 * holder that draws it. Binding, key handling and recycling each update selectedHolder.
 * ChannelViewHolder does the view work, asking the data source for flags and the selection
 * listener for title timing.
 */
package app.channels;

import android.view.LayoutInflater;

import app.programs.Channel;

import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.dialog.ViewCallback;

import app.adapter.ItemFocusListener2;

import app.glide.ProtocolUtils;

import com.bumptech.glide.Glide;
import com.calritor.onlinetv1.R;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import kotlin.text.StringsKt;

import java.util.Arrays;
import java.util.List;

public final class ChannelListAdapter extends RecyclerView.Adapter {

    /**
     * getChannel may return null, and the adapter then shows a loading row. getChannelFlag is
     * called with flag 1 during bind to pick the numbering and with flag 5 in updateFocus to hide
     * the playing indicator.
     */
    public interface ChannelDataSource<T> {
        Channel getChannel(int position, String query);
        int getSelectedPosition();
        Boolean getChannelFlag(int flag, Channel item);
        int getCount(String query);
    }

    /**
     * Optional; each use checks it for null. It gets onChange on short presses, onClear on long
     * holds, and onInvoke to decide when the title is selected.
     */
    public ViewCallback<Channel> selectionListener;

    public final ChannelDataSource<Channel> dataSource;
    /**
     * The holder currently drawn as active, or null. It is cleared in onViewRecycled, so a holder
     * reused for another row is not later switched off as if it still showed the selected channel.
     */
    public ChannelViewHolder selectedHolder;
    /**
     * In milliseconds; it is compared with a key event's time minus its down time.
     */
    public final int clickThreshold;
    /**
     * Compared with Channel.channelId during bind; it starts as an empty string.
     */
    public String selectedId;
    public boolean editable;
    public boolean readOnly;
    public boolean dimmed;

    /**
     * Fetched from ProtocolUtils the first time a relative logo is met, then kept for the
     * adapter's lifetime.
     */
    public String baseUrl;
    /**
     * Passed to every count and lookup on the data source, so changing it changes which rows
     * exist.
     */
    public String query;

    public ChannelListAdapter(ChannelDataSource<Channel> dataSource) {
        super();
        this.dataSource = dataSource;
        clickThreshold = 500;
        selectedId = "";
        query = "";
    }

    /**
     * Set by getItemCount to the most recent row count.
     */
    public int selectedPosition;

    @Override
    public final int getItemCount() {
        // The count comes from the data source on each call and is not cached for the query.
        return selectedPosition = dataSource.getCount(query);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row view itself.
        View row = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_live_channel, parent, false);
        return new ChannelViewHolder(row);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ChannelViewHolder channelHolder = (ChannelViewHolder) holder;
        String text = "loading";
        ChannelDataSource<Channel> ds = dataSource;
        Channel item = ds.getChannel(position, query);
        Boolean isHiddenObj = ds.getChannelFlag(1, item);
        // A null flag result counts as false.
        Boolean isHidden  = isHiddenObj instanceof Boolean ? isHiddenObj : null;
        if (isHidden == null) {
            isHidden = false;
        }
        String logo = null;
        // A row with no channel yet shows "loading" and the default icon. Its number is "----"
        // when flag 1 is set; otherwise it is the position plus one, so position 0 shows "0001".
        if (item == null) {
            String no;
            if(isHidden) {
                no = "----";
            } else {
                String format = "%04d";
                int initByte = position + 1;
                no = String.format(format, Arrays.copyOf(new Object[]{Integer.valueOf(initByte)}, 1));
            }
            channelHolder.bind(no, text, logo);
        } else {
            String no;
            // With flag 1 set, the row shows the channel's own number (37 shows "0037"). Otherwise
            // it shows position plus one, so position 4 shows "0005". Numbers above 9999 print in
            // full.
            if (isHidden) {
                String format = "%04d";
                int initByte = item.number;
                no = String.format(format, Arrays.copyOf(new Object[]{Integer.valueOf(initByte)}, 1));
            } else {
                String format = "%04d";
                int initByte = position + 1;
                no = String.format(format, Arrays.copyOf(new Object[]{Integer.valueOf(initByte)}, 1));
            }
            text = item.title;
            String logo_url = item.logo;
            if (logo_url == null) {
                logo = null;
            } else {
                logo = logo_url;
                // Relative logo paths are resolved against the server base URL.
                if (!StringsKt.contains(logo_url, "://", false)) {
                    if (baseUrl == null) {
                        baseUrl = ProtocolUtils.INSTANCE.getServerBaseUrl();
                    }
                    // For example, with base B, the logo "img/a.png" becomes B + "/img/a.png", and
                    // "/img/a.png" gets no extra slash.
                    if (StringsKt.startsWith(logo, "/", false)) {
                        logo = baseUrl + logo;
                    } else {
                        logo = baseUrl + '/' + logo;
                    }
                }
            }
            channelHolder.bind(no, text, logo);
        }
        // When this row shows the selected channel but the marker is on another holder, the old
        // holder is switched off first, so one row draws active.
        if (Intrinsics.areEqual(selectedId, (item != null) ? item.channelId : null) && !Intrinsics.areEqual(channelHolder, selectedHolder)) {
            ChannelViewHolder holder2 = selectedHolder;
            if (holder2 != null) {
                holder2.updateFocus(false, false, dimmed);
            }
            selectedHolder = channelHolder;
        }
        // The row is active when its channelId equals selectedId, and selected when the data
        // source's selected position equals this position.
        channelHolder.updateFocus(Intrinsics.areEqual(selectedId, (item != null) ? item.channelId : null), ds.getSelectedPosition() == position, dimmed);
        if (item != null) {
            // locked is passed as the hidden flag, ageRating above zero as the status flag, and
            // !readOnly as canMove.
            channelHolder.updateIcons(
                    item.favorite > 0,
                    item.locked,
                    item.ageRating > 0,
                    item.checked,
                    editable,
                    !readOnly,
                    item.timeShift > 0
            );
        }
        // Both listeners are replaced on each bind, so they always carry this bind's channel and
        // position.
        channelHolder.itemView.setOnFocusChangeListener(new ItemFocusListener2(this, item, position, channelHolder, 4));
        channelHolder.itemView.setOnKeyListener(new ChannelKeyListener(this, item, position, channelHolder));
    }
    /**
     * The base implementation calls the two-argument bind, so a payload update rebinds the whole
     * row.
     */
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
        super.onBindViewHolder(holder, position, payloads);
    }


    /**
     * Inner class, so it reads the adapter's dataSource and selectionListener.
     */
    public final class ChannelViewHolder extends RecyclerView.ViewHolder {

        public final TextView channelIdView;
        public final TextView titleView;
        public final ImageView logoView;
        public final ImageView playingView;
        public final ImageView timeShiftView;
        public final ImageView favView;
        public final ImageView lockView;
        public final ImageView selectView;

        public ChannelViewHolder(View view) {
            super(view);
            // The row layout must hold each id with the matching view type; a wrong type throws
            // ClassCastException here.
            View findViewById = view.findViewById(R.id.channel_id);
            channelIdView = (TextView) findViewById;
            View findViewById2 = view.findViewById(R.id.channel_title);
            titleView = (TextView) findViewById2;
            View findViewById3 = view.findViewById(R.id.channel_img);
            logoView = (ImageView) findViewById3;
            View findViewById4 = view.findViewById(R.id.channel_playing);
            playingView = (ImageView) findViewById4;
            View findViewById5 = view.findViewById(R.id.ic_timeShift);
            timeShiftView = (ImageView) findViewById5;
            View findViewById6 = view.findViewById(R.id.ic_fav);
            favView = (ImageView) findViewById6;
            View findViewById7 = view.findViewById(R.id.ic_lock);
            lockView = (ImageView) findViewById7;
            View findViewById8 = view.findViewById(R.id.ic_select);
            selectView = (ImageView) findViewById8;
        }

        /**
         * Hidden icons use INVISIBLE, so they keep their space and the row layout does not shift.
         */
        public final void updateIcons(boolean favorite, boolean hidden, boolean status, boolean checked, boolean editable, boolean canMove, boolean hasTimeShift) {
            if (hasTimeShift) {
                timeShiftView.setVisibility(View.VISIBLE);
            } else {
                timeShiftView.setVisibility(View.INVISIBLE);
            }
            if (favorite) {
                favView.setVisibility(View.VISIBLE);
            } else {
                favView.setVisibility(View.INVISIBLE);
            }
            if (hidden || status) {
                // If both hidden and status are set, ic_lock2 is shown. Hidden alone shows
                // ic_locked, and status alone shows ic_lock_group.
                lockView.setImageResource(
                        (hidden && status) ?
                                R.drawable.ic_lock2 :
                                (hidden ? R.drawable.ic_locked : R.drawable.ic_lock_group)
                );
                lockView.setVisibility(View.VISIBLE);
            } else {
                lockView.setVisibility(View.INVISIBLE);
            }
            // If editable and checked, the icon is ic_move when canMove is true and ic_checked
            // when it is false. If editable and unchecked, ic_checked_outline shows only when
            // canMove is false. Editable, unchecked and movable leaves idx at -1, so the VISIBLE
            // set just before is undone below.
            int idx = -1;
            if (editable) {
                selectView.setVisibility(View.VISIBLE);
                if (checked) {
                    idx = canMove ? R.drawable.ic_move: R.drawable.ic_checked;
                } else if (!canMove){
                    idx = R.drawable.ic_checked_outline;
                }
            }
            if (idx != -1) {
                selectView.setVisibility(View.VISIBLE);
                selectView.setImageResource(idx);
            } else {
                selectView.setVisibility(View.INVISIBLE);
            }
        }

        public final void updateFocus(boolean active, boolean selected, boolean dimmed) {
            itemView.setActivated(active);

            int colorRes;
            // Text colour goes by priority: focused first, then active, then normal.
            if (itemView.hasFocus()) {
                titleView.isSelected();
                titleView.hasFocus();
                colorRes = R.color.button_text_color_focused;
            } else {
                if (active) {
                    colorRes = R.color.button_text_color_actived;
                } else {
                    colorRes = R.color.button_text_color_normal;
                }
            }
            Resources resources = itemView.getContext().getResources();
            // getColor with a Theme argument needs API 23 or later.
            int color = resources.getColor(colorRes, itemView.getContext().getTheme());
            channelIdView.setTextColor(color);
            titleView.setTextColor(color);
            // A null flag 5 counts as not TRUE. The indicator is an animated drawable that Glide
            // loads at 40 by 40 pixels.
            if (active && !dimmed && !Intrinsics.areEqual(dataSource.getChannelFlag(5, null), Boolean.TRUE)) {
                playingView.setVisibility(View.VISIBLE);
                Glide.with(playingView.getContext())
                        .load(Integer.valueOf(R.drawable.working_portal_blue))
                        .override(40, 40)
                        .into(playingView);
            } else {
                playingView.setVisibility(View.INVISIBLE);
            }
            // Mirrors whether this position is the data source's selected position.
            itemView.setSelected(selected);
            if (itemView.hasFocus()) {
                titleView.isSelected();
                titleView.hasFocus();

                // Handed to the listener, which may run it later to start the title marquee.
                final class SelectTitle extends Lambda<Unit> implements Function0<Unit> {
                    SelectTitle() {
                        super(0);
                    }

                    @Override
                    public final Unit invoke() {
                        ChannelViewHolder.this.titleView.setSelected(true);
                        ChannelViewHolder.this.titleView.isSelected();
                        return Unit.INSTANCE;
                    }
                }

                // With no listener, or if it returns false, the title is selected at once. A true
                // result leaves it unselected until SelectTitle runs.
                boolean getSelectedPosition = false;
                ViewCallback<Channel> callback = selectionListener;
                if (callback != null) {
                    getSelectedPosition = callback.onInvoke(new SelectTitle());
                }
                titleView.setSelected(!getSelectedPosition);
            } else {
                // A row without focus never keeps its title selected.
                titleView.setSelected(false);
            }
        }

        public final void bind(String channelIdx, String loading, String logo) {
            channelIdView.setText(channelIdx);
            titleView.setText(loading);
            // The tag holds the last logo bound to this holder. Clearing happens only when the
            // logo changes, so rebinding the same logo keeps the old image until the new load
            // finishes.
            Object tag = logoView.getTag();
            if (tag == null || !Intrinsics.areEqual(tag, logo)){
                if(logo == null){
                    Glide.with(logoView.getContext()).clear(logoView);
                    // For a null logo, Glide's pending request is cleared first, so a late load
                    // cannot replace the default icon.
                    logoView.setImageResource(R.drawable.icon_app_radio);
                } else {
                    logoView.setImageDrawable(null);
                }
            }
            boolean empty = true;
            if (logo != null) {
                if (logo.length() != 0) {
                    empty = false;
                }
            }
            if (!empty) {
                // Loads give up after 5000 ms and fall back to the default icon on any error.
                Glide
                        .with(logoView.getContext())
                        .load(logo)
                        .timeout(5000)
                        .error(R.drawable.icon_app_radio)
                        .into(logoView);
            }
            // Saved after the load starts, so the next bind compares against this logo.
            logoView.setTag(logo);
        }
    }

    @Override
    public final void onViewRecycled(RecyclerView.ViewHolder holder) {
        ChannelViewHolder channelHolder = (ChannelViewHolder) holder;
        // A recycled holder that was drawn active is forgotten, so binds and key presses never
        // switch off a holder that now shows another row.
        if (Intrinsics.areEqual(channelHolder, selectedHolder)) {
            selectedHolder = null;
        }
        super.onViewRecycled(channelHolder);
    }
}
