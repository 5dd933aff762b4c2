/*
 * RecyclerView adapter that renders ItemData rows from the shared items list, each inflated from
 * edit_box_item into an icon, a title and a trailing more icon. New data enters through
 * updateItems, which rewrites items in place and calls notifyDataSetChanged. onBindViewHolder
 * passes each row and the adapter-wide editable flag to ItemViewHolder.bind, which picks the icon,
 * text color and focusability. It then attaches fresh click and focus listeners built from the
 * adapter, item, position and holder.
 */
package app.adapter;

import android.view.LayoutInflater;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.dialog.ViewCallback;
import com.calritor.onlinetv1.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import kotlin.collections.CollectionsKt;

public final class EditBoxAdapter extends RecyclerView.Adapter {
    /**
     * Holds ItemData elements; updateItems changes its contents but never swaps the list object,
     * and onBindViewHolder indexes it by adapter position.
     */
    public final ArrayList items = new ArrayList<>();
    /**
     * Read on every bind; when true, an icon is drawn only for selected items.
     */
    public boolean editable;
    public ViewCallback<ItemData> selectionListener;
    public Integer selectedPosition;

    public static final class ItemData {
        /**
         * Marks icon or iconDisable as having no drawable resource; bind tests against it.
         */
        public static final int DEFAULT = -1;
        public final String id;
        public final String title;
        public final int icon;
        public final int iconDisable;
        public boolean focusable;
        public boolean isSelected;
        public final boolean hasNext;

        // Each set bit of defaultMask replaces the matching argument with its default value.
        public ItemData(String id, String title, int icon, int iconDisable, boolean focusable, boolean isSelected, boolean hasNext, int defaultMask) {
            // Bits 4, 8, 0x10, 0x20 and 0x40 cover icon, iconDisable, focusable, isSelected and
            // hasNext, while id and title are always kept. Example: mask 0x24 with icon 7 and
            // isSelected true yields icon -1 and isSelected false.
            this.id = id;
            this.title = title;
            this.icon = (defaultMask & 4) != 0 ? DEFAULT : icon;
            this.iconDisable = (defaultMask & 8) != 0 ? DEFAULT : iconDisable;
            this.focusable = (defaultMask & 0x10) != 0 ? true : focusable;
            this.isSelected = (defaultMask & 0x20) != 0 ? false : isSelected;
            this.hasNext = (defaultMask & 0x40) != 0 ? false : hasNext;
        }

        @Override
        public final boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof ItemData)) {
                return false;
            }
            ItemData other = (ItemData) o;
            // All seven fields must match; id and title go through Objects.equals, so two null ids
            // count as equal.
            if (!Objects.equals(this.id, other.id)) {
                return false;
            }
            if (!Objects.equals(this.title, other.title)) {
                return false;
            }
            if (this.icon != other.icon) {
                return false;
            }
            if (this.iconDisable != other.iconDisable) {
                return false;
            }
            if (this.focusable != other.focusable) {
                return false;
            }
            if (this.isSelected != other.isSelected) {
                return false;
            }
            return this.hasNext == other.hasNext;
        }

        @Override
        public final int hashCode() {
            // Folds the same seven fields as equals with factor 31; id and title are dereferenced
            // here, so both must be non-null before hashing.
            int result = this.id.hashCode() * 31;
            result = (result + this.title.hashCode()) * 31;
            result = (result + this.icon) * 31;
            result = (result + this.iconDisable) * 31;
            result = (result + (this.focusable ? 1 : 0)) * 31;
            result = (result + (this.isSelected ? 1 : 0)) * 31;
            return result + (this.hasNext ? 1 : 0);
        }

        @Override
        public final String toString() {
            return "ItemData(id=" + id + ", title=" + title + ", icon=" + icon + ", iconDisable=" + iconDisable + ", focusAble=" + focusable
                    + ", isSelected=" + isSelected + ", hasNext=" + hasNext + ")";
        }
    }
    /**
     * Looks up its three child views once by id; the casts require iv, tv and iv_more in the
     * layout to be ImageView, TextView and ImageView.
     */
    public static final class ItemViewHolder extends RecyclerView.ViewHolder {
        public final ImageView iconView;
        public final TextView titleView;
        public final ImageView moreIconView;

        public ItemViewHolder(View view) {
            super(view);
            View findViewById = view.findViewById(R.id.iv);
            this.iconView = (ImageView) findViewById;
            View findViewById2 = view.findViewById(R.id.tv);
            this.titleView = (TextView) findViewById2;
            View findViewById3 = view.findViewById(R.id.iv_more);
            this.moreIconView = (ImageView) findViewById3;
        }

        public final void applyState(int status) {
            int colorRes;
            // 0 stands for a missing state
            if (status == 0) {
                // Throwing null raises NullPointerException, so status 0 never reaches the color
                // lookup.
                throw null;
            }
            // Status is one-based: 2 gives the focused color, 3 actived, 4 disable, and any other
            // nonzero value normal. Example: bind passes 4 for a non-focusable item, so ordinal 3
            // picks button_text_color_disable.
            int ordinal = status - 1;
            if (ordinal == 1) {
                colorRes = R.color.button_text_color_focused;
            } else if (ordinal == 2) {
                colorRes = R.color.button_text_color_actived;
            } else if (ordinal == 3) {
                colorRes = R.color.button_text_color_disable;
            } else {
                colorRes = R.color.button_text_color_normal;
            }
            this.titleView.setTextColor(this.titleView.getContext().getResources().getColor(colorRes, this.titleView.getContext().getTheme()));
        }

        public final void bind(ItemData itemData, boolean editable) {
            // With icon DEFAULT the icon view is cleared and shown empty, as the layout has it.
            if (itemData.icon != ItemData.DEFAULT) {
                // Visibility is reset first because a recycled holder may still be INVISIBLE from
                // an earlier bind.
                this.iconView.setVisibility(View.VISIBLE);
                if (editable) {
                    if (itemData.isSelected) {
                        this.iconView.setImageResource(itemData.icon);
                    } else {
                        // INVISIBLE hides the icon but keeps its layout space, unlike GONE.
                        this.iconView.setVisibility(View.INVISIBLE);
                    }
                } else if (itemData.focusable) {
                    this.iconView.setImageResource(itemData.icon);
                } else if (itemData.iconDisable != ItemData.DEFAULT) {
                    this.iconView.setImageResource(itemData.iconDisable);
                } else {
                    this.iconView.setImageResource(itemData.icon);
                }
            } else {
                this.iconView.setImageDrawable(null);
                this.iconView.setVisibility(View.VISIBLE);
            }
            this.titleView.setText(itemData.title);
            // Status 1 is normal and 4 is disabled; focusability is set in both branches because
            // recycled item views keep the value from their previous item.
            int status = 1;
            if (!itemData.focusable) {
                this.itemView.setFocusable(false);
                status = 4;
            } else {
                this.itemView.setFocusable(true);
            }
            applyState(status);
            // The more icon appears only for items that are both focusable and have hasNext.
            if (!itemData.hasNext || !itemData.focusable) {
                this.moreIconView.setVisibility(View.INVISIBLE);
            } else {
                this.moreIconView.setVisibility(View.VISIBLE);
            }
        }
    }

    // A list of the same size only has its focus flags copied; the view refreshes only when something changed.
    public final void updateItems(List<ItemData> list) {
        ArrayList current = this.items;
        boolean changed = true;
        // With equal sizes, each index compares only focusable and copies the new flag onto the
        // existing item; the list is replaced only if some flag differed.
        if (current.size() == list.size()) {
            boolean focusChanged = false;
            int index = 0;
            for (Object element : current) {
                int next = index + 1;
                // Raises an exception rather than going on with an index that has wrapped
                // negative.
                if (index < 0) {
                    CollectionsKt.throwIndexOverflow();
                    throw null;
                }
                ItemData itemData = (ItemData) element;
                if (list.get(index).focusable != itemData.focusable) {
                    itemData.focusable = list.get(index).focusable;
                    focusChanged = true;
                }
                index = next;
            }
            // Example: old focusables [true, true] and new [true, false] set changed, so items
            // becomes the new list; new [true, true] with other titles leaves items and the screen
            // untouched.
            changed = focusChanged;
        }
        // A different size, including an empty new list, always replaces the contents;
        // notifyDataSetChanged then rebinds every visible row.
        if (changed) {
            current.clear();
            // addAll copies the element references, so later edits to the caller's list do not
            // reach items, though the ItemData objects are shared.
            current.addAll(list);
            notifyDataSetChanged();
        }
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
        ItemData itemData = (ItemData) this.items.get(position);
        itemViewHolder.bind(itemData, this.editable);
        // New listeners replace those from any earlier bind of this recycled view, and they
        // capture the item and the position at bind time.
        itemViewHolder.itemView.setOnClickListener(new ItemClickListener(this, itemData, position, itemViewHolder));
        itemViewHolder.itemView.setOnFocusChangeListener(new ItemFocusListener2(this, itemData, position, itemViewHolder, 0));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; viewType is ignored
        // since every row uses one layout.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.edit_box_item, parent, false);
        return new ItemViewHolder(itemView);
    }
}
