/*
 * Shows a list of ItemData rows, each with an optional icon, a title and an enable flag, and keeps
 * RecyclerView in step through DiffUtil. setItems snapshots the current rows, diffs them against
 * the new list by id and by full equality, replaces items, and dispatches the inserts, removals
 * and changes through ListUpdateNotifier; a null list clears everything instead. During binding
 * the optional itemCallback is asked whether a row is selected, playing or highlighted.
 * ItemViewHolder.updateState then turns those answers into text color, alpha, selection and a
 * playing icon.
 */
package app.adapters;

import android.view.LayoutInflater;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListUpdateCallback;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.ClickDispatcher;
import app.adapter.ItemFocusListener;
import app.dialog.KeyListenerAdapter;
import app.dialog.ViewEventListener;

import com.bumptech.glide.Glide;
import com.calritor.onlinetv1.R;

import kotlin.jvm.internal.Intrinsics;

import network.http.PlayModeFormatter;

import java.util.ArrayList;
import java.util.List;

public final class VideoDetailAdapter extends RecyclerView.Adapter {
    public ViewEventListener<ItemData> itemCallback;
    /**
     * Created on the first non-null setItems and reused afterwards; it turns DiffUtil updates into
     * this adapter's notify calls.
     */
    public ListUpdateNotifier listUpdateCallback;
    /**
     * Current rows, read by position in getItemCount and onBindViewHolder.
     */
    public final ArrayList items = new ArrayList<>();
    /**
     * Snapshot of the previous rows used as the old list during a diff; setItems empties it again
     * before returning.
     */
    public final ArrayList<ItemData> oldItems = new ArrayList<>();

    public final void setItems(List<ItemData> newItems) {
        ArrayList currentItems = items;
        // A null list clears all rows and refreshes the whole list without diffing.
        if (newItems == null) {
            currentItems.clear();
            notifyDataSetChanged();
            return;
        }
        ArrayList<ItemData> previousItems = this.oldItems;
        previousItems.clear();
        // The old rows are copied before items is rewritten, so the diff callback still reads the
        // previous contents by position.
        previousItems.addAll(currentItems);
        newItems.size();
        // Moves are not detected (last argument false), so reordered rows are reported as removals
        // plus insertions and onMoved is not reached from this diff.
        DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new DiffUtil.Callback() {
            // Contents match only under full ItemData equality, which covers all eight fields
            // including the mutable enable, isChanged and isPlayId flags.
            @Override
            public final boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
                Object oldItem = VideoDetailAdapter.this.oldItems.get(oldItemPosition);
                Intrinsics.checkNotNullExpressionValue(oldItem, "mOldItems[oldItemPosition]");
                return Intrinsics.areEqual((ItemData) oldItem, newItems.get(newItemPosition));
            }

            // Identity is the id alone. Example: old [a, b] and new [a, c] with different ids
            // yield a removal and an insertion at position 1, while keeping b's id with a new
            // title yields one change at position 1.
            @Override
            public final boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
                Object oldItem = VideoDetailAdapter.this.oldItems.get(oldItemPosition);
                Intrinsics.checkNotNullExpressionValue(oldItem, "mOldItems[oldItemPosition]");
                ItemData previous = (ItemData) oldItem;
                String newId = newItems.get(newItemPosition).id;
                return Intrinsics.areEqual(previous.id, newId);
            }

            @Override
            public final int getNewListSize() {
                return newItems.size();
            }

            @Override
            public final int getOldListSize() {
                return VideoDetailAdapter.this.oldItems.size();
            }
        }, false);
        // items takes the new contents before updates are dispatched, since the notifications make
        // RecyclerView read counts and bind rows against the adapter's current data.
        currentItems.clear();
        currentItems.addAll(newItems);
        if (this.listUpdateCallback == null) {
            this.listUpdateCallback = new ListUpdateNotifier();
        }
        ListUpdateCallback callback = this.listUpdateCallback;
        Intrinsics.checkNotNull(callback);
        diffResult.dispatchUpdatesTo(callback);
        // The snapshot is emptied only after dispatch, so it holds no rows between calls.
        previousItems.clear();
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ItemViewHolder holder = (ItemViewHolder) viewHolder;
        Intrinsics.checkNotNullParameter(holder, "holder");
        ItemData item = (ItemData) items.get(position);
        boolean highlightDefault = false;
        // isChanged is cleared on every bind; because equals compares it, this also affects
        // whether the next setItems sees the row's contents as changed.
        item.isChanged = false;
        int icon = item.icon;
        // -1 means no icon, and the icon view is then hidden.
        if (icon != -1) {
            ImageView iconView = holder.iconView;
            iconView.setVisibility(0);
            iconView.setImageResource(icon);
        } else {
            holder.iconView.setVisibility(View.GONE);
        }
        holder.titleView.setText(item.title);
        if (item.enable) {
            // 16 is View.FOCUSABLE_AUTO and 0 is NOT_FOCUSABLE; the 0.4 alpha given to disabled
            // rows is overwritten by updateState below, which derives alpha from the state.
            holder.itemView.setFocusable(16);
        } else {
            holder.itemView.setFocusable(0);
            holder.itemView.setAlpha(0.4F);
        }
        ViewEventListener<ItemData> selectedCallback = itemCallback;
        Boolean highlighted = null;
        Object selectedResult;
        // The callback is asked with code 2 for selection; only a Boolean TRUE counts, and any
        // other result or a missing callback means false. A selected row gets state 3 even when
        // disabled, so it keeps full alpha.
        if (selectedCallback != null) {
            selectedResult = selectedCallback.createView(2, position, item);
        } else {
            selectedResult = null;
        }
        // states: 1 normal, 3 selected, 4 disabled
        int state = Intrinsics.areEqual(selectedResult instanceof Boolean ? (Boolean) selectedResult : null, Boolean.TRUE)
                ? 3 : item.enable ? 1 : 4;
        ViewEventListener<ItemData> playingCallback = itemCallback;
        Object playingResult;
        if (playingCallback != null) {
            // Code 1 decides whether the playing indicator is shown.
            playingResult = playingCallback.createView(1, position, item);
        } else {
            playingResult = null;
        }
        Boolean playingValue;
        if (playingResult instanceof Boolean) {
            playingValue = (Boolean) playingResult;
        } else {
            playingValue = null;
        }
        boolean playing = playingValue != null ? playingValue.booleanValue() : false;
        ViewEventListener<ItemData> highlightCallback = itemCallback;
        Object highlightResult;
        if (highlightCallback != null) {
            // Code 3 forces the activated text color in updateState regardless of state.
            highlightResult = highlightCallback.createView(3, position, item);
        } else {
            highlightResult = null;
        }
        if (highlightResult instanceof Boolean) {
            highlighted = (Boolean) highlightResult;
        }
        holder.updateState(state, highlighted != null ? highlighted.booleanValue() : highlightDefault, playing);
        // Listeners are replaced on every bind so they hold this row's current item and position.
        holder.itemView.setOnClickListener(new ClickDispatcher(position, 7, this, item));
        holder.itemView.setOnFocusChangeListener(new ItemFocusListener(this, item, position, holder, 6));
        holder.itemView.setOnKeyListener(new KeyListenerAdapter(6, this));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup group, int viewType) {
        // Rows keep their layout's own size, unlike the genre list, which resizes its rows.
        View view = LayoutInflater.from(group.getContext()).inflate(R.layout.video_detial_item, group, false);
        Intrinsics.checkNotNullExpressionValue(view, "itemView");
        return new ItemViewHolder(view);
    }

    @Override
    public final void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
        int childCount = recyclerView.getChildCount();
        for (int i = 0; i < childCount; i++) {
            // Clears focus listeners on rows still attached so they stop calling back into this
            // adapter.
            recyclerView.getChildAt(i).setOnFocusChangeListener(null);
        }
        super.onDetachedFromRecyclerView(recyclerView);
    }

    /**
     * One row's data, with value equality over every field, which the diff in setItems relies on.
     */
    public static final class ItemData {
        public final String type;
        public final String id;
        public final String title;
        public final int icon;
        public final Object other;
        public boolean enable;
        public boolean isChanged;
        public boolean isPlayId;

        // bits 8, 0x10 and 0x20 of defaults select the default icon, other and enable values
        public ItemData(String type, String id, String title, int icon, Object other, boolean enable, int defaults) {
            Intrinsics.checkNotNullParameter(id, "id");
            Intrinsics.checkNotNullParameter(title, "title");
            // Example: defaults 0x28 sets bits 8 and 0x20, so icon becomes -1 and enable true
            // whatever was passed, while other is kept.
            int iconValue = (defaults & 8) != 0 ? -1 : icon;
            Object otherValue = (defaults & 0x10) != 0 ? null : other;
            boolean enableValue = (defaults & 0x20) != 0 ? true : enable;
            this.type = type;
            this.id = id;
            this.title = title;
            this.icon = iconValue;
            this.other = otherValue;
            this.enable = enableValue;
            this.isChanged = false;
            this.isPlayId = false;
        }

        @Override
        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof ItemData)) {
                return false;
            }
            obj = (ItemData)obj;
            if (!Intrinsics.areEqual(this.type, ((ItemData)obj).type)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.id, ((ItemData)obj).id)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.title, ((ItemData)obj).title)) {
                return false;
            }
            if (this.icon != ((ItemData)obj).icon) {
                return false;
            }
            if (!Intrinsics.areEqual(this.other, ((ItemData)obj).other)) {
                return false;
            }
            if (this.enable != ((ItemData)obj).enable) {
                return false;
            }
            if (this.isChanged != ((ItemData)obj).isChanged) {
                return false;
            }
            return this.isPlayId == ((ItemData)obj).isPlayId;
        }

        @Override
        public final int hashCode() {
            int result = this.type.hashCode() * 31;
            result = (result + this.id.hashCode()) * 31;
            result = (result + this.title.hashCode()) * 31;
            result = (result + this.icon) * 31;
            Object otherValue = this.other;
            result = (result + (otherValue == null ? 0 : otherValue.hashCode())) * 31;
            result = (result + (this.enable ? 1 : 0)) * 31;
            result = (result + (this.isChanged ? 1 : 0)) * 31;
            return result + (this.isPlayId ? 1 : 0);
        }

        @Override
        public final String toString() {
            StringBuilder stringBuilder = new StringBuilder("ItemData(type=");
            stringBuilder.append(this.type);
            stringBuilder.append(", id=");
            stringBuilder.append(this.id);
            stringBuilder.append(", title=");
            stringBuilder.append(this.title);
            stringBuilder.append(", icon=");
            stringBuilder.append(this.icon);
            stringBuilder.append(", other=");
            stringBuilder.append(this.other);
            stringBuilder.append(", enable=");
            stringBuilder.append(this.enable);
            stringBuilder.append(", isChanged=");
            stringBuilder.append(this.isChanged);
            stringBuilder.append(", isPlayId=");
            stringBuilder.append(this.isPlayId);
            stringBuilder.append(')');
            return stringBuilder.toString();
        }
    }

    public static final class ItemViewHolder
    extends RecyclerView.ViewHolder {
        public final ImageView iconView;
        public final TextView titleView;
        public final TextView subtitleView;
        public final ProgressBar progressBar;
        public final ImageView playingIcon;

        public ItemViewHolder(View view) {
            super(view);
            View found = view.findViewById(R.id.iv);
            Intrinsics.checkNotNullExpressionValue(found, "itemView.findViewById(R.id.iv)");
            this.iconView = (ImageView)found;
            found = view.findViewById(R.id.tv);
            Intrinsics.checkNotNullExpressionValue(found, "itemView.findViewById(R.id.tv)");
            this.titleView = (TextView)found;
            found = view.findViewById(R.id.tv_sub);
            Intrinsics.checkNotNullExpressionValue(found, "itemView.findViewById(R.id.tv_sub)");
            this.subtitleView = (TextView)found;
            found = view.findViewById(R.id.play_progress);
            Intrinsics.checkNotNullExpressionValue(found, "itemView.findViewById(R.id.play_progress)");
            this.progressBar = (ProgressBar)found;
            found = view.findViewById(R.id.iv_playing);
            Intrinsics.checkNotNullExpressionValue(found, "itemView.findViewById(R.id.iv_playing)");
            this.playingIcon = (ImageView)found;
        }

        /**
         * When highlighted, the text uses the activated color; otherwise state 2 gives the focused
         * color, 3 the activated color, and 1 or 4 the normal color. Title and subtitle share that
         * color.
         */
        public final void updateState(int state, boolean highlighted, boolean playing) {
            PlayModeFormatter.checkNotNull(state, "state");
            boolean selected = true;
            int colorRes;
            if (!highlighted) {
                if (state == 0) {
                    throw null;
                }
                int index = state - 1;
                if (index == 1) {
                    colorRes = R.color.button_text_color_focused;
                } else if (index != 2) {
                    colorRes = R.color.button_text_color_normal;
                } else {
                    colorRes = R.color.button_text_color_actived;
                }
            } else {
                colorRes = R.color.button_text_color_actived;
            }
            ImageView icon = this.playingIcon;
            if (playing) {
                icon.setVisibility(0);
                // The playing icon is a drawable resource loaded through Glide and scaled to 40 by
                // 40 pixels.
                Glide.with(icon.getContext()).load(Integer.valueOf(R.drawable.working_portal_blue)).override(40, 40).into(icon);
            } else {
                icon.setVisibility(8);
            }
            int color = this.itemView.getContext().getResources().getColor(colorRes, this.itemView.getContext().getTheme());
            this.titleView.setTextColor(color);
            this.subtitleView.setTextColor(color);
            if (state == 0) {
                throw null;
            }
            int index = state - 1;
            // Alpha by state: 2 and 3 give 1.0, 4 gives 0.4 and 1 gives 0.8, and only state 3
            // marks the row selected. Example: a disabled, unselected row has state 4, so it gets
            // the normal color unless highlighted, alpha 0.4, and is not selected.
            float alpha = index != 1 && index != 2 ? index != 3 ? 0.8f : 0.4f : 1.0f;
            this.itemView.setSelected(state != 3 ? false : selected);
            this.itemView.setAlpha(alpha);
        }
    }

    private final class ListUpdateNotifier
    implements ListUpdateCallback {
        @Override
        public void onRemoved(int position, int count) {
            VideoDetailAdapter.this.notifyItemRangeRemoved(position, count);
        }

        @Override
        public void onMoved(int fromPosition, int toPosition) {
            VideoDetailAdapter.this.notifyItemMoved(fromPosition, toPosition);
        }

        @Override
        public void onInserted(int position, int count) {
            VideoDetailAdapter.this.notifyItemRangeInserted(position, count);
        }

        @Override
        public void onChanged(int position, int count, Object payload) {
            VideoDetailAdapter.this.notifyItemRangeChanged(position, count, payload);
        }
    }
}
