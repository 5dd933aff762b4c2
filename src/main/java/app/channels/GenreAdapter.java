/*
 * Fills RecyclerView genre rows from an item source: each bind sets the name and count text, the
 * favourite, lock and selection icons, and the activated or selected colouring. It also installs
 * fresh click, focus and key listeners that capture the adapter, item, position and holder.
 * selectedCode names the active genre, and selectedView tracks the one row view currently drawn as
 * activated for it. When that row view is recycled, the adapter drops it so a reused view is not
 * mistaken for the active row.
 */
package app.channels;

import android.view.LayoutInflater;

import kotlin.jvm.internal.Intrinsics;

import app.adapter.ItemFocusListener;
import app.dialog.ViewCallback;
import app.programs.PlaybackState;
import app.radio.GenreDataSource;
import app.tv.guide.NoOpClickListener;
import app.tv.guide.RowKeyListener;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calritor.onlinetv1.R;

public final class GenreAdapter extends RecyclerView.Adapter {
    /**
     * Fixed at 500 by the constructor.
     */
    public final int debounceMs;

    public final ItemSource<PlaybackState> source;
    /**
     * Row view last styled as showing selectedCode. Bind un-styles it when another view takes over
     * that genre, and recycling clears it.
     */
    public View selectedView;
    /**
     * genreName of the active genre. It starts empty and each bind compares it with the item's
     * genreName to choose the activated style.
     */
    public String selectedCode;
    /**
     * Passed negated as applyIcons' isEditMode, so an unlocked adapter draws rows in edit mode.
     */
    public boolean locked;
    /**
     * When false, bind hides the selection icon on every row, whatever the item's checked state.
     */
    public boolean showSelection;
    public ViewCallback<PlaybackState> viewCallback;

    /**
     * Bind reads items by position and compares getSelectedPosition with the bound position to set
     * each row's selected state.
     */
    public interface ItemSource<T> {
        PlaybackState getItem(int position);
        int getSize();
        int getSelectedPosition();
    }

    public static final class GenreViewHolder extends RecyclerView.ViewHolder {
        public final ImageView favIcon;
        public final ImageView lockIcon;
        public final TextView nameView;
        public final TextView numberView;
        public final ImageView selectIcon;

        /**
         * Looks up the five child views once per holder so later binds reuse them. Each lookup is
         * null-checked, so a layout missing one of these ids fails here.
         */
        public GenreViewHolder(View view) {
            super(view);
            View findViewById = view.findViewById(R.id.genre_name);
            Intrinsics.checkNotNullExpressionValue(findViewById, "itemView.findViewById(R.id.genre_name)");
            this.nameView = (TextView) findViewById;
            View findViewById2 = view.findViewById(R.id.genre_number);
            Intrinsics.checkNotNullExpressionValue(findViewById2, "itemView.findViewById(R.id.genre_number)");
            this.numberView = (TextView) findViewById2;
            View findViewById3 = view.findViewById(R.id.ic_select);
            Intrinsics.checkNotNullExpressionValue(findViewById3, "itemView.findViewById(R.id.ic_select)");
            this.selectIcon = (ImageView) findViewById3;
            View findViewById4 = view.findViewById(R.id.ic_fav);
            Intrinsics.checkNotNullExpressionValue(findViewById4, "itemView.findViewById(R.id.ic_fav)");
            this.favIcon = (ImageView) findViewById4;
            View findViewById5 = view.findViewById(R.id.ic_lock);
            Intrinsics.checkNotNullExpressionValue(findViewById5, "itemView.findViewById(R.id.ic_lock)");
            this.lockIcon = (ImageView) findViewById5;
        }

        /**
         * Visibility 0 shows an icon and 4 hides it while keeping its space, so row columns stay
         * aligned.
         */
        public final void applyIcons(boolean isFavorite, boolean isLockItem, boolean isChanging, boolean showSelection, boolean isEditMode) {
            int iconRes;
            ImageView imageView2 = this.favIcon;
            if (isFavorite) {
                imageView2.setVisibility(0);
            } else {
                imageView2.setVisibility(4);
            }
            ImageView imageView3 = this.lockIcon;
            if (isLockItem) {
                imageView3.setVisibility(0);
            } else {
                imageView3.setVisibility(4);
            }
            // -1 means no selection icon is shown
            if (showSelection) {
                // For example, showSelection true with isChanging false gives the outline icon
                // outside edit mode and no icon in edit mode. With isChanging true, edit mode
                // gives the move icon and otherwise the checked icon.
                if (isChanging) {
                    iconRes = isEditMode ? R.drawable.ic_move : R.drawable.ic_checked;
                } else {
                    iconRes = !isEditMode ? R.drawable.ic_checked_outline : -1;
                }
            } else {
                iconRes = -1;
            }
            ImageView selectIcon = this.selectIcon;
            if (iconRes != -1) {
                selectIcon.setVisibility(0);
                selectIcon.setImageResource(iconRes);
            } else {
                selectIcon.setVisibility(4);
            }
        }

        /**
         * The view may be another holder's row (the previous selectedView), so its children are
         * found from that view rather than from this holder's cached fields.
         */
        public final void applyStyle(View view, boolean activated, boolean selected) {
            TextView nameView;
            TextView numberView;
            Intrinsics.checkNotNullParameter(view, "v");
            if (view == this.itemView) {
                nameView = this.nameView;
            } else {
                View findViewById = view.findViewById(R.id.genre_name);
                Intrinsics.checkNotNullExpressionValue(findViewById, "{\n                v.find…genre_name)\n            }");
                nameView = (TextView) findViewById;
            }
            if (view == this.itemView) {
                numberView = this.numberView;
            } else {
                View findViewById2 = view.findViewById(R.id.genre_number);
                Intrinsics.checkNotNullExpressionValue(findViewById2, "{\n                v.find…nre_number)\n            }");
                numberView = (TextView) findViewById2;
            }
            view.setActivated(activated);
            // Focus takes priority: a focused row uses the focused colour even when activated, an
            // unfocused activated row uses the activated colour, and any other row uses the normal
            // colour.
            int resId = view.hasFocus() ? R.color.button_text_color_focused : activated ? R.color.button_text_color_actived : R.color.button_text_color_normal;
            int color = view.getContext().getResources().getColor(resId, view.getContext().getTheme());
            nameView.setTextColor(color);
            numberView.setTextColor(color);
            view.setSelected(selected);
        }
    }

    public GenreAdapter(GenreDataSource source) {
        this.source = source;
        this.selectedCode = "";
        this.debounceMs = 500;
    }

    @Override
    public int getItemCount() {
        return this.source.getSize();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        GenreViewHolder holder = (GenreViewHolder) viewHolder;
        Intrinsics.checkNotNullParameter(holder, "holder");
        ItemSource<PlaybackState> source = this.source;
        // The item can be null; then text, icons and styling are skipped, but the listeners below
        // are still installed with a null item.
        PlaybackState item = source.getItem(position);
        if (item != null) {
            TextView textView = holder.nameView;
            // The "*" genre shows the localized "All" label; any other genre shows its deepId.
            if (Intrinsics.areEqual(item.genreName, "*")) {
                textView.setText(R.string.All);
            } else {
                String format = item.deepId;
                textView.setText(format);
            }
            // With totalCount 0 only the total label is shown. Otherwise pageIndex is appended
            // directly, e.g. the label followed by 12.
            String obj = item.totalCount == 0
                    ? holder.itemView.getContext().getString(R.string.total_)
                    : holder.itemView.getContext().getString(R.string.total_) + item.pageIndex;
            holder.numberView.setText(obj);
        }
        if (item != null) {
            holder.applyIcons(item.isFavorite, item.isPinned, item.isChecked, this.showSelection, !this.locked);
        }
        if (item != null) {
            View view = holder.itemView;
            // When this row carries the active genre but a different view is tracked, the old view
            // is reset to inactive and unselected first, so only one row looks activated.
            if (Intrinsics.areEqual(this.selectedCode, item.genreName) && !Intrinsics.areEqual(view, this.selectedView)) {
                View view2 = this.selectedView;
                if (view2 != null) {
                    holder.applyStyle(view2, false, false);
                }
                this.selectedView = view;
            }
            View itemView = holder.itemView;
            Intrinsics.checkNotNullExpressionValue(itemView, "holder.itemView");
            // Activated when the genre matches selectedCode; selected when this position equals
            // the source's selected position.
            holder.applyStyle(itemView, Intrinsics.areEqual(this.selectedCode, item.genreName), source.getSelectedPosition() == position);
        }
        // Listeners are replaced on every bind because holders are reused for other items and
        // positions, and the old captured values would be stale.
        holder.itemView.setOnClickListener(new NoOpClickListener(1));
        holder.itemView.setOnFocusChangeListener(new ItemFocusListener(this, item, position, holder, 5));
        holder.itemView.setOnKeyListener(new RowKeyListener(this, item, position, holder, 3));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_live_genre, viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(itemView, "itemView");
        return new GenreViewHolder(itemView);
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder viewHolder) {
        GenreViewHolder holder = (GenreViewHolder) viewHolder;
        Intrinsics.checkNotNullParameter(holder, "holder");
        // Forgets the tracked view once it leaves the screen, so a later bind does not reset
        // styling on a view that now shows another genre.
        if (holder.itemView == this.selectedView) {
            this.selectedView = null;
        }
        super.onViewRecycled(holder);
    }
}
