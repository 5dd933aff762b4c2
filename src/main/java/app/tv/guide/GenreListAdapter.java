/*
 * Shows genre rows from items in a RecyclerView and brings them in line with a new list through
 * setGenres, which diffs old against new before swapping the contents. getItemViewType returns a
 * layout resource id that onCreateViewHolder inflates as is, picking a smart-group, smart-child or
 * plain row. onBindViewHolder fills the name, count, arrow and icons. For smart genres it asks
 * genreSelector for counts and pin state, and on every row it asks for the selected position.
 * selectedId and focusedView together let a newly bound selected row deactivate the row previously
 * drawn as activated. Focus and key listeners are set on every bind, and focus listeners are
 * cleared on recycle and on detach.
 */
package app.tv.guide;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import android.view.LayoutInflater;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListUpdateCallback;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.ItemFocusListener;
import app.dialog.ViewCallback;
import app.livetv.GenreSelectionCallback;
import app.programs.GenreSelection;

import com.calritor.onlinetv1.R;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class GenreListAdapter extends RecyclerView.Adapter {

    /**
     * Rows in display order; setGenres replaces the contents in place, and getItemAt returns null
     * past its end.
     */
    public final ArrayList<GenreSelection> items;
    /**
     * Consulted on each bind for the counts and pin state of smart genres, and on every row for
     * the position drawn as selected.
     */
    public final GenreSelector<GenreSelection> genreSelector;
    /**
     * Row view last recorded as activated for selectedId; a different row binding with that id
     * deactivates this one first, and recycling this view sets the field back to null.
     */
    public View focusedView;
    public final int debounceDelay;
    /**
     * genreName of the row drawn activated; starts empty and is matched against each row's
     * genreName on bind.
     */
    public String selectedId;
    /**
     * When true, bindIcons hides the expand arrow and may show a selection icon.
     */
    public boolean selectionMode;
    /**
     * Passed to bindIcons inverted, as its notReordering flag.
     */
    public boolean reorderMode;
    /**
     * When false, getItemViewType gives every row the plain layout.
     */
    public boolean groupsEnabled;
    /**
     * genreName of the smart genre whose arrow points down; every other smart genre points left.
     */
    public String expandedId;

    public ViewCallback<GenreSelection> itemListener;

    @Override
    public int getItemCount()
    {
        return this.items.size();
    }

    /**
     * The id is the genreName hash widened to long, so genres with equal names share an id; a null
     * name or a position past the end gives 0.
     */
    @Override
    public long getItemId(final int n)
    {
        final GenreSelection itemAt = this.getItemAt(n);
        final String genreName = itemAt != null ? itemAt.genreName : null;
        int hashCode;
        if (genreName != null)
        {
            hashCode = genreName.hashCode();
        }
        else
        {
            hashCode = 0;
        }
        return hashCode;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int index) {
        final GenreViewHolder viewHolder = (GenreViewHolder) holder;
        Intrinsics.checkNotNullParameter(viewHolder, "holder");
        final GenreSelection itemAt = this.getItemAt(index);
        final GenreSelector<GenreSelection> genreSelector = this.genreSelector;
        if (itemAt != null) {
            // Plain genres take their count from pageIndex, while smart genres ask genreSelector
            // by name.
            final int count;
            if (!itemAt.isSmartGenre) {
                count = itemAt.pageIndex;
            }
            else {
                count = genreSelector.getCount(itemAt.genreName);
            }
            final TextView nameView = viewHolder.nameView;
            // The name "*" shows the localized All label; any other genre shows its deepId.
            if (Intrinsics.areEqual(itemAt.genreName, "*"))
            {
                if (nameView != null) {
                    nameView.setText(R.string.All);
                }
            }
            else if (nameView != null)
            {
                nameView.setText(itemAt.deepId);
            }
            final TextView countView = viewHolder.countView;
            String text;
            // totalCount only decides whether a number follows the label: 0 shows the total_ label
            // alone, otherwise count is appended, so a smart genre whose getCount returns 12 shows
            // the label followed by 12.
            if (itemAt.totalCount == 0)
            {
                if (countView != null) {
                    text = viewHolder.itemView.getContext().getString(R.string.total_);
                    countView.setText(text);
                }
            }
            else if (countView != null)
            {
                text = viewHolder.itemView.getContext().getString(R.string.total_) + count;
                countView.setText(text);
            }
            // Only smart genres set the expand arrow: down when the name equals expandedId, left
            // otherwise, and made visible; other rows leave that icon as it is.
            if (itemAt.isSmartGenre)
            {
                final ImageView expandIcon = viewHolder.expandIcon;
                if (Intrinsics.areEqual(itemAt.genreName, this.expandedId))
                {
                    if (expandIcon != null) {
                        expandIcon.setImageResource(R.drawable.ic_arrow_down);
                    }
                }
                else if (expandIcon != null)
                {
                    expandIcon.setImageResource(R.drawable.ic_arrow_left);
                }
                if (expandIcon != null) {
                    expandIcon.setVisibility(View.VISIBLE);
                }
            }
        }
        if (itemAt != null) {
            final View view = viewHolder.itemView;
            Intrinsics.checkNotNullExpressionValue(view, "holder.itemView");
            // The lock flag is the item's own isPinned for plain genres and genreSelector.isPinned
            // for smart ones; isLive is passed as the checked flag.
            viewHolder.bindIcons(view, itemAt.isFavorite,
                    !itemAt.isSmartGenre ? itemAt.isPinned : genreSelector.isPinned(itemAt.genreName),
                    itemAt.isLive, this.selectionMode, !this.reorderMode);
        }
        if (itemAt != null) {
            // When this row holds selectedId but a different view is recorded, that older view is
            // deactivated before this one is recorded, so the older view does not stay drawn as
            // activated after a rebind.
            if (Intrinsics.areEqual(this.selectedId, itemAt.genreName) && !Intrinsics.areEqual(viewHolder.itemView, this.focusedView)) {
                final View previousView = this.focusedView;
                if (previousView != null) {
                    viewHolder.updateItemState(previousView, false, false);
                }
                this.focusedView = viewHolder.itemView;
            }
            final View view2 = viewHolder.itemView;
            Intrinsics.checkNotNullExpressionValue(view2, "holder.itemView");
            // Activated follows selectedId, while selected follows the position genreSelector
            // reports, so the two states can sit on different rows.
            viewHolder.updateItemState(view2, Intrinsics.areEqual(this.selectedId, itemAt.genreName),
                    genreSelector.getSelectedPosition() == index);
        }
        // Listeners are replaced on every bind, even when no item exists at this index. The click
        // listener does nothing, and focus and key events go to handlers given this adapter, the
        // item, the index and the holder.
        viewHolder.itemView.setOnClickListener(new NoOpClickListener(0));
        viewHolder.itemView.setOnFocusChangeListener(new ItemFocusListener(this, itemAt, index, viewHolder, 3));
        viewHolder.itemView.setOnKeyListener(new RowKeyListener(this, itemAt, index, viewHolder, 1));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // viewType is a layout resource id from getItemViewType, so it is inflated directly.
        final View itemView = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
        Intrinsics.checkNotNullExpressionValue(itemView, "itemView");
        return new GenreViewHolder(itemView);
    }

    @Override
    public void onDetachedFromRecyclerView(final RecyclerView recyclerView) {
        Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
        // Clears focus listeners on the rows still attached so they stop calling into this adapter
        // after it leaves the list.
        for (int childCount = recyclerView.getChildCount(), i = 0; i < childCount; ++i) {
            recyclerView.getChildAt(i).setOnFocusChangeListener(null);
        }
        super.onDetachedFromRecyclerView(recyclerView);
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        final RecyclerView.ViewHolder viewHolder = (GenreViewHolder) holder;
        Intrinsics.checkNotNullParameter(viewHolder, "holder");
        // A recycled view may next show another genre, so it must not stay recorded as the
        // activated row.
        if (Intrinsics.areEqual(viewHolder.itemView, focusedView)) {
            focusedView = null;
        }
        viewHolder.itemView.setOnFocusChangeListener(null);
        super.onViewRecycled(viewHolder);
    }

    /**
     * Positions at or past the end give null instead of throwing; n must not be negative.
     */
    public final GenreSelection getItemAt(final int n) {
        GenreSelection value;
        if (n < this.items.size()) {
            value = this.items.get(n);
        }
        else {
            value = null;
        }
        return value;
    }

    /**
     * Linear scan for the first row whose genreName equals id, returning its index; with rows "*"
     * and "News", the id "News" gives 1. An empty id or no match gives -1.
     */
    public final int indexOfGenre(final String id) {
        Intrinsics.checkNotNullParameter(id, "id");
        if (id.length() == 0) {
            return -1;
        }
        final Iterator<GenreSelection> iterator = this.items.iterator();
        int n = 0;
        while (iterator.hasNext()) {
            final int next = n + 1;
            if (Intrinsics.areEqual(iterator.next().genreName, id)) {
                return n;
            }
            n = next;
        }
        return -1;
    }

    /**
     * Matches the same way as indexOfGenre but returns the row itself, or null for an empty id or
     * no match.
     */
    public final GenreSelection findGenreById(final String id) {
        Intrinsics.checkNotNullParameter(id, "id");
        if (id.length() == 0) {
            return null;
        }
        for (final GenreSelection obj : this.items) {
            if (Intrinsics.areEqual(obj.genreName, id)) {
                return obj;
            }
        }
        return null;
    }

    /**
     * Diffs the current rows against genres before touching items, since the callback reads the
     * old rows from items. Rows are the same item only when they are the same object, and their
     * contents are unchanged only when neither side has isSelected set; moves are detected.
     */
    public final void setGenres(final List<GenreSelection> genres) {
        final DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new DiffUtil.Callback() {
            @Override
            public final int getNewListSize() { return genres.size(); }
            @Override
            public final int getOldListSize() { return GenreListAdapter.this.items.size(); }
            @Override
            public final boolean areContentsTheSame(int oldPosition, int newPosition) { return !GenreListAdapter.this.items.get(oldPosition).isSelected && !genres.get(newPosition).isSelected; }
            @Override
            public final boolean areItemsTheSame(int oldPosition, int newPosition) { return GenreListAdapter.this.items.get(oldPosition) == genres.get(newPosition); }
        }, true);
        // The swap happens only after calculateDiff has read both lists.
        this.items.clear();
        this.items.addAll(genres);
        // Clearing every isSelected flag after the diff means a flag set for this call triggers
        // one change notification and does not carry into the next setGenres.
        for (final GenreSelection obj : this.items) {
            if (obj.isSelected == true) {
                obj.isSelected = false;
            }
        }
        // Forwards each diff step to the matching notify call; the change payload is dropped, so
        // changed rows are fully rebound.
        diffResult.dispatchUpdatesTo(new ListUpdateCallback() {
            @Override
            public final void onRemoved(final int n, final int n2) {
                GenreListAdapter.this.notifyItemRangeRemoved(n, n2);
            }

            @Override
            public final void onMoved(final int n, final int n2) {
                GenreListAdapter.this.notifyItemMoved(n, n2);
            }

            @Override
            public final void onInserted(final int n, final int n2) {
                GenreListAdapter.this.notifyItemRangeInserted(n, n2);
            }

            @Override
            public final void onChanged(final int n, final int n2, final Object o) {
                GenreListAdapter.this.notifyItemRangeChanged(n, n2);
            }
        });
    }

    /**
     * selectedId and expandedId start empty, so they match only a genre with an empty name until
     * set; grouped layouts are on by default.
     */
    public GenreListAdapter(final GenreSelectionCallback genreSelector) {
        this.genreSelector = genreSelector;
        this.selectedId = "";
        this.debounceDelay = 500;
        this.groupsEnabled = true;
        this.expandedId = "";
        this.items = new ArrayList<GenreSelection>();
    }

    /**
     * Returns a layout resource id rather than a small index, because onCreateViewHolder inflates
     * the value directly.
     */
    @Override
    public int getItemViewType(final int n) {
        if (!this.groupsEnabled) {
            return R.layout.row_live_genre;
        }
        final GenreSelection itemAt = this.getItemAt(n);
        if (itemAt == null) {
            return R.layout.row_live_genre;
        }
        if (itemAt.isSmartGenre) {
            return R.layout.row_live_genre_smart_group;
        }
        // A smart-genre child gets the child layout only while its parent, the row whose genreName
        // equals its smartGenreId, is in items; a child of "Sports" falls back to the plain layout
        // when no "Sports" row is present.
        if (!itemAt.isSmartGenreChild) {
            return R.layout.row_live_genre;
        }
        final String smartGenreId = itemAt.smartGenreId;
        final Iterator<GenreSelection> iterator = this.items.iterator();
        boolean parentFound;
        while (true) {
            final boolean hasNext = iterator.hasNext();
            // parentFound stays false unless a row matches before the iterator runs out.
            parentFound = false;
            if (!hasNext) {
                break;
            }
            if (Intrinsics.areEqual(smartGenreId, iterator.next().genreName)) {
                parentFound = true;
                break;
            }
        }
        int layout;
        if (parentFound) {
            layout = R.layout.row_live_genre_smart_child;
        }
        else {
            layout = R.layout.row_live_genre;
        }
        return layout;
    }

    /**
     * Caches the row's views at creation; each may be null when the inflated layout lacks that id,
     * so every use checks first.
     */
    public final class GenreViewHolder extends RecyclerView.ViewHolder {

        public final TextView nameView;
        public final TextView countView;
        public final ImageView expandIcon;
        public final ImageView favIcon;
        public final ImageView lockIcon;
        public final ImageView selectIcon;

        public GenreViewHolder(final View view) {
            super(view);
            nameView = (TextView) view.findViewById(R.id.genre_name);
            countView = (TextView) view.findViewById(R.id.genre_number);
            expandIcon = (ImageView) view.findViewById(R.id.ic_expend);
            favIcon = (ImageView) view.findViewById(R.id.ic_fav);
            lockIcon = (ImageView) view.findViewById(R.id.ic_lock);
            selectIcon = (ImageView) view.findViewById(R.id.ic_select);
        }

        /**
         * Looks its text views up on the given view rather than using the cached fields, so it can
         * restyle another holder's row such as the previous focusedView. For text color, focus
         * takes priority over activated, which takes priority over normal; selected is set last.
         */
        public final void updateItemState(final View view, final boolean activated, final boolean selected) {
            Intrinsics.checkNotNullParameter(view, "v");
            final TextView textView = (TextView)view.findViewById(R.id.genre_name);
            final TextView textView2 = (TextView)view.findViewById(R.id.genre_number);
            view.setActivated(activated);
            int n;
            if (view.hasFocus()) {
                n = R.color.button_text_color_focused;
            }
            else if (activated) {
                n = R.color.button_text_color_actived;
            }
            else {
                n = R.color.button_text_color_normal;
            }
            final int color = view.getContext().getResources().getColor(n, view.getContext().getTheme());
            if (textView != null) {
                textView.setTextColor(color);
            }
            if (textView2 != null) {
                textView2.setTextColor(color);
            }
            view.setSelected(selected);
        }

        /**
         * Uses the cached views when given this holder's own itemView and looks them up otherwise.
         * Fav and lock switch to INVISIBLE, keeping their space in the row.
         */
        public final void bindIcons(final View view, final boolean showFav, final boolean showLock, final boolean checked, final boolean selectionMode, final boolean notReordering) {
            ImageView favView;
            if (Intrinsics.areEqual(view, itemView)) {
                favView = favIcon;
            }
            else {
                favView = (ImageView) view.findViewById(R.id.ic_fav);
            }
            ImageView lockView;
            if (Intrinsics.areEqual(view, itemView)) {
                lockView = lockIcon;
            }
            else {
                lockView = (ImageView) view.findViewById(R.id.ic_lock);
            }
            ImageView expandView;
            if (Intrinsics.areEqual(view, itemView)) {
                expandView = expandIcon;
            }
            else {
                expandView = (ImageView) view.findViewById(R.id.ic_expend);
            }
            ImageView selectView;
            if (Intrinsics.areEqual(view, itemView)) {
                selectView = selectIcon;
            }
            else {
                selectView = (ImageView) view.findViewById(R.id.ic_select);
            }
            if (showFav) {
                if (favView != null) {
                    favView.setVisibility(View.VISIBLE);
                }
            }
            else if (favView != null) {
                favView.setVisibility(View.INVISIBLE);
            }
            if (showLock) {
                if (lockView != null) {
                    lockView.setVisibility(View.VISIBLE);
                }
            }
            else if (lockView != null) {
                lockView.setVisibility(View.INVISIBLE);
            }
            // In selection mode: checked and not reordering shows ic_move, checked and reordering
            // shows ic_checked, unchecked and reordering shows ic_checked_outline, and unchecked
            // and not reordering shows nothing. The value -1 means no icon, which hides the select
            // view.
            int n;
            if (selectionMode) {
                if (checked) {
                    if (notReordering) {
                        n = R.drawable.ic_move;
                    }
                    else {
                        n = R.drawable.ic_checked;
                    }
                }
                else if (!notReordering) {
                    n = R.drawable.ic_checked_outline;
                }
                else {
                    n = -1;
                }
                // Selection mode hides the expand arrow with GONE, freeing its space.
                if (expandView != null) {
                    expandView.setVisibility(View.GONE);
                }
            }
            else {
                n = -1;
            }
            if (n != -1) {
                if (selectView != null) {
                    selectView.setVisibility(View.VISIBLE);
                }
                if (selectView != null) {
                    selectView.setImageResource(n);
                }
            }
            else if (selectView != null) {
                selectView.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Values the adapter needs for smart genres, keyed by genreName, plus the position drawn as
     * selected.
     */
    public interface GenreSelector<T>
    {
        /**
         * Compared with the bound index to set each row's selected state.
         */
        int getSelectedPosition();

        int getCount(String id);

        boolean isPinned(String id);

    }

}
