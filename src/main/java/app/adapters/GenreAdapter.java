/*
 * Shows genre rows from a GenreSource and sizes each row to a tenth of the list's inner height.
 * Binding picks each row's title. A special entry named SearchId shows an image layout and falls
 * back to the Search string when its title is empty. The name is colored through
 * GenreViewHolder.applyState, depending on focus and on whether the item's name equals selectedId.
 * Each bind attaches fresh click, focus and key listeners, while recycling and detaching clear
 * focus listeners and the remembered focusedView.
 */
package app.adapters;

import android.view.LayoutInflater;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.adapter.ItemFocusListener2;
import app.adapter.ItemKeyListener;
import app.adapter.ProgramClickListener;
import app.dialog.ViewCallback;
import app.programs.ProgramList;
import app.vod.VodDataSourceAdapter;

import com.calritor.onlinetv1.R;

import kotlin.jvm.internal.Intrinsics;

import network.http.PlayModeFormatter;

public final class GenreAdapter extends RecyclerView.Adapter {
    /**
     * Supplies the row count and the item for each position; getItem may yield null, which binding
     * tolerates by showing no title and the non-search layout.
     */
    public final GenreSource<ProgramList> genres;
    /**
     * Compared with each item's name during bind to choose the activated color; colors are set
     * only in bind, so rows must be rebound to show a new selection.
     */
    public String selectedId;
    public ViewCallback<ProgramList> pagingData;
    public View focusedView;
    public View.OnKeyListener keyListener;

    public GenreAdapter(VodDataSourceAdapter source) {
        genres = source;
        selectedId = "";
    }

    @Override
    public final int getItemCount() {
        return genres.getCount();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        GenreViewHolder holder = (GenreViewHolder) viewHolder;
        Intrinsics.checkNotNullParameter(holder, "holder");
        ProgramList item = genres.getItem(position);
        String title = null;
        // Only a non-null item can match the name, so item is non-null inside the search branch
        // below.
        boolean isSearch = Intrinsics.areEqual(item != null ? item.name : null, "SearchId");
        View imageLayout = holder.imageLayout;
        if (isSearch) {
            // 0 and 8 are View.VISIBLE and View.GONE, so the image layout shows only for the
            // search entry.
            imageLayout.setVisibility(0);
            String name = item.title;
            if (name == null || name.length() == 0) {
                title = holder.itemView.getContext().getString(R.string.Search);
            } else {
                title = item.title;
            }
        } else {
            imageLayout.setVisibility(8);
            if (item != null) {
                title = item.title;
            }
        }
        holder.nameView.setText(title);
        // The selected row gets state 2 (focused color) while it has focus, 3 (actived color)
        // otherwise; other rows get state 2 while they have focus, else 1 (normal color).
        if (item != null && Intrinsics.areEqual(item.name, selectedId)) {
            View itemView;
            int state;
            if (holder.itemView.hasFocus()) {
                itemView = holder.itemView;
                Intrinsics.checkNotNullExpressionValue(itemView, "holder.itemView");
                state = 2;
            } else {
                itemView = holder.itemView;
                Intrinsics.checkNotNullExpressionValue(itemView, "holder.itemView");
                state = 3;
            }
            holder.applyState(itemView, state);
        } else {
            holder.applyState(holder.itemView, holder.itemView.hasFocus() ? 2 : 1);
        }
        // Listeners are replaced on every bind so each holds this row's current item and position
        // rather than those from an earlier binding.
        holder.itemView.setOnClickListener(new ProgramClickListener(this, item, position, 4));
        holder.itemView.setOnFocusChangeListener(new ItemFocusListener2(this, item, position, holder, 5));
        holder.itemView.setOnKeyListener(new ItemKeyListener(4, this));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup group, int viewType) {
        View view = LayoutInflater.from(group.getContext()).inflate(R.layout.row_vod_genre, group, false);
        Intrinsics.checkNotNullExpressionValue(view, "itemView");
        RecyclerView.ViewHolder holder = new GenreViewHolder(view);
        ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
        group.getHeight();
        group.getPaddingTop();
        group.getPaddingBottom();
        // Example: a list 1000 px high with 20 px top and 30 px bottom padding gives (1000 - 50) /
        // 10 = 95 px rows, with integer division dropping any remainder.
        int height = group.getHeight();
        int paddingTop = group.getPaddingTop();
        // ten rows fill the list height
        layoutParams.height = (height - (group.getPaddingBottom() + paddingTop)) / 10;
        return holder;
    }

    @Override
    public final void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
        int childCount = recyclerView.getChildCount();
        for (int i = 0; i < childCount; i++) {
            // Focus listeners on rows still attached are cleared so they stop calling back into
            // this adapter once it leaves the list.
            recyclerView.getChildAt(i).setOnFocusChangeListener(null);
        }
        super.onDetachedFromRecyclerView(recyclerView);
    }

    @Override
    public final void onViewRecycled(RecyclerView.ViewHolder viewHolder) {
        RecyclerView.ViewHolder holder = (GenreViewHolder) viewHolder;
        Intrinsics.checkNotNullParameter(holder, "holder");
        // The remembered focused row is forgotten if it is the one being recycled, so it is not
        // left pointing at a view about to show another item; bind installs a new focus listener.
        if (Intrinsics.areEqual(holder.itemView, focusedView)) {
            focusedView = null;
        }
        holder.itemView.setOnFocusChangeListener(null);
        super.onViewRecycled(holder);
    }

    public interface GenreSource<T> {
        int getCount();

        ProgramList getItem(int position);
    }

    public static final class GenreViewHolder
    extends RecyclerView.ViewHolder {
        public final TextView nameView;
        public final View imageLayout;

        public GenreViewHolder(View view) {
            super(view);
            View found = view.findViewById(R.id.genre_name);
            Intrinsics.checkNotNullExpressionValue(found, "itemView.findViewById(R.id.genre_name)");
            this.nameView = (TextView)found;
            found = view.findViewById(R.id.img_layout);
            Intrinsics.checkNotNullExpressionValue(found, "itemView.findViewById(R.id.img_layout)");
            this.imageLayout = found;
        }

        /**
         * Sets the name color from state: 2 gives the focused color, 3 the activated color, and
         * other nonzero states the normal color, e.g. state 3 gives index 2. For a view other than
         * this holder's row, the name view is looked up inside that view.
         */
        public final void applyState(View view, int state) {
            PlayModeFormatter.checkNotNull(state, "state");
            TextView textView;
            if (view == this.itemView) {
                textView = this.nameView;
            } else {
                View found = view.findViewById(R.id.genre_name);
                Intrinsics.checkNotNullExpressionValue(found, "{\n                v.find\u2026genre_name)\n            }");
                textView = (TextView)found;
            }
            if (state == 0) {
                throw null;
            }
            int index = state - 1;
            int colorRes = index != 1 ? (index != 2 ? R.color.button_text_color_normal : R.color.button_text_color_actived) : R.color.button_text_color_focused;
            textView.setTextColor(view.getContext().getResources().getColor(colorRes, view.getContext().getTheme()));
        }
    }
}
