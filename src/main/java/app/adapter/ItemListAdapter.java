/*
 * RecyclerView adapter that shows each string of a list as one simple text row. On every bind it
 * attaches fresh focus and key listeners that refer back to this adapter, and for focus also to
 * the row's position.
 */
package app.adapter;

import android.view.LayoutInflater;

import kotlin.jvm.internal.Intrinsics;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.dialog.ResultListener;

import com.calritor.onlinetv1.R;

import java.util.List;


public final class ItemListAdapter extends RecyclerView.Adapter<ItemListAdapter.ItemViewHolder> {
    /**
     * Held by reference, not copied, so callers that change it must notify the adapter themselves.
     */
    public final List<String> items;
    public View.OnKeyListener keyListener;
    public ResultListener<Integer> focusCallback;

    public ItemListAdapter(List<String> list) {
        Intrinsics.checkNotNullParameter(list, "list");
        items = list;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        final String value = items.get(position);
        Intrinsics.checkNotNullParameter(value, "value");
        holder.nameView.setText(value);
        // Listeners are replaced on each bind, so a recycled view always carries the position it
        // currently shows.
        holder.itemView.setOnFocusChangeListener(new ItemFocusListener(this, position));
        holder.itemView.setOnKeyListener(new ItemKeyListener(1, this));
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_simple, parent, false);
        // Rows take the parent's current pixel width minus 16, so a 400-pixel parent gives 384.
        // The width is read only when the row is created.
        view.getLayoutParams().width = parent.getWidth() - 16;
        return new ItemViewHolder(view);
    }

    public static final class ItemViewHolder extends RecyclerView.ViewHolder {

        public final TextView nameView;

        public ItemViewHolder(View itemView) {
            super(itemView);
            View findViewById = itemView.findViewById(R.id.tv);
            Intrinsics.checkNotNullExpressionValue(findViewById, "itemView.findViewById(R.id.tv)");
            nameView = (TextView) findViewById;
        }
    }

}
