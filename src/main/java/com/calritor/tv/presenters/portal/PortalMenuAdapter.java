/*
 * Feeds a RecyclerView with portal menu rows described by MenuItemData. Each bind reads one item
 * and sets the row's visibility and size, its expand indicator from market, and its two type
 * markers from type. It then sets the title and icon, followed by fresh focus and click listeners.
 * MenuItemData carries the row state, optional sub-items, a parent id and the click callback, and
 * its equals, hashCode and toString cover all nine fields.
 */
package com.calritor.tv.presenters.portal;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import android.view.LayoutInflater;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.ClickDispatcher;
import app.menu.ViewFocusListener;
import com.calritor.onlinetv1.R;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import network.http.PlayModeFormatter;

import java.util.ArrayList;
import java.util.List;

public final class PortalMenuAdapter extends RecyclerView.Adapter<PortalMenuAdapter.MenuViewHolder> {
    public final List<MenuItemData> items;

    /**
     * The given list is stored as is, so later changes by the caller are what the adapter reads.
     */
    public PortalMenuAdapter(ArrayList arrayList) {
        this.items = arrayList;
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final int getItemViewType(int i) {
        // The view type is the item's type, but onCreateViewHolder inflates the same layout for
        // every type.
        return this.items.get(i).type;
    }

    @Override
    public final void onBindViewHolder(MenuViewHolder menuViewHolder, final int i) {
        MenuViewHolder menuViewHolder2 = menuViewHolder;
        Intrinsics.checkNotNullParameter(menuViewHolder2, "holder");
        List<MenuItemData> list = this.items;
        final MenuItemData menuItemData = list.get(i);
        ViewGroup.LayoutParams layoutParams = menuViewHolder2.itemView.getLayoutParams();
        // Visible rows take MATCH_PARENT (-1) in both directions. Hidden rows become GONE with a 0
        // by 0 size, so they take no space while still being counted in getItemCount.
        if (menuItemData.visibility) {
            menuViewHolder2.itemView.setVisibility(View.VISIBLE);
            layoutParams.width = -1;
            layoutParams.height = -1;
            // market picks the indicator: 2 down arrow, 3 left arrow, 4 radio button, 5 normal
            // radio button. Any other value leaves it INVISIBLE, so the row keeps its spacing.
            // Hidden rows skip this and keep whatever a recycled holder last showed.
            int i2 = menuItemData.market;
            ImageView imageView = menuViewHolder2.expandView;
            if (i2 == 2) {
                imageView.setImageResource(R.drawable.ic_arrow_down);
                imageView.setVisibility(View.VISIBLE);
            } else if (i2 == 3) {
                imageView.setVisibility(View.VISIBLE);
                imageView.setImageResource(R.drawable.ic_arrow_left);
            } else if (i2 == 4) {
                imageView.setImageResource(R.drawable.ic_radio_button);
                imageView.setVisibility(View.VISIBLE);
            } else if (i2 != 5) {
                imageView.setVisibility(View.INVISIBLE);
            } else {
                imageView.setImageResource(R.drawable.ic_radio_button_normal);
                imageView.setVisibility(View.VISIBLE);
            }
        } else {
            menuViewHolder2.itemView.setVisibility(View.GONE);
            layoutParams.width = 0;
            layoutParams.height = 0;
        }
        ImageView imageView2 = menuViewHolder2.typeTwoView;
        ImageView imageView3 = menuViewHolder2.typeOneView;
        // type 2 shows both markers, type 1 only the first, and any other value hides both.
        int i3 = menuItemData.type;
        if (i3 == 2) {
            imageView3.setVisibility(View.VISIBLE);
            imageView2.setVisibility(View.VISIBLE);
        } else if (i3 == 1) {
            imageView3.setVisibility(View.VISIBLE);
        } else {
            imageView3.setVisibility(View.GONE);
        }
        // Needed because the type 1 branch leaves the second marker untouched, and a recycled
        // holder may still show it from a type 2 item.
        if (i3 != 2) {
            imageView2.setVisibility(View.GONE);
        }
        menuViewHolder2.titleView.setText(menuItemData.title);
        // icon is set as the view's background, not as its image source.
        menuViewHolder2.imageView.setBackgroundResource(menuItemData.icon);
        // Setting these listeners on each bind replaces the previous ones, so a recycled row never
        // acts on an earlier position's item.
        menuViewHolder2.itemView.setOnFocusChangeListener(new ViewFocusListener(1, menuViewHolder2));
        menuViewHolder2.itemView.setOnClickListener(new ClickDispatcher(i, 4, menuItemData, this));
    }

    @Override
    public final MenuViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        // attachToRoot is false because RecyclerView attaches the row itself.
        View e = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_menu_type1, viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(e, "itemView");
        return new MenuViewHolder(e);
    }

    public static final class MenuViewHolder extends RecyclerView.ViewHolder {
        public static final int defaultType = 0;
        public final ImageView expandView;
        public final ImageView imageView;
        public final TextView titleView;
        public final ImageView typeOneView;
        public final ImageView typeTwoView;

        /**
         * Each of the five views is looked up once per holder; a layout missing one of these ids
         * fails the null check and throws.
         */
        public MenuViewHolder(View view) {
            super(view);
            View findViewById = view.findViewById(R.id.menu_title);
            Intrinsics.checkNotNullExpressionValue(findViewById, "itemView.findViewById(R.id.menu_title)");
            this.titleView = (TextView) findViewById;
            View findViewById2 = view.findViewById(R.id.menu_img);
            Intrinsics.checkNotNullExpressionValue(findViewById2, "itemView.findViewById(R.id.menu_img)");
            this.imageView = (ImageView) findViewById2;
            View findViewById3 = view.findViewById(R.id.menu_expend);
            Intrinsics.checkNotNullExpressionValue(findViewById3, "itemView.findViewById(R.id.menu_expend)");
            this.expandView = (ImageView) findViewById3;
            View findViewById4 = view.findViewById(R.id.menu_type_1);
            Intrinsics.checkNotNullExpressionValue(findViewById4, "itemView.findViewById(R.id.menu_type_1)");
            this.typeOneView = (ImageView) findViewById4;
            View findViewById5 = view.findViewById(R.id.menu_type_2);
            Intrinsics.checkNotNullExpressionValue(findViewById5, "itemView.findViewById(R.id.menu_type_2)");
            this.typeTwoView = (ImageView) findViewById5;
        }
    }

    /**
     * title, visibility, market and parentId are mutable, and equals and hashCode read them, so
     * changing them on an item held in a hash-based collection loses it there.
     */
    public static final class MenuItemData {
        public final int id;
        public final int icon;
        public int market;
        public int parentId;
        public String title;
        public final Function1<MenuItemData, Boolean> onClickListener;
        public final List<MenuItemData> subItems;
        public final int type;
        public boolean visibility;

        public MenuItemData(int i, String str, int i2, int i3, boolean z, int i4, ArrayList arrayList, Function1 function1, int i5) {
            // Bits of the mask select default values for omitted arguments
            i2 = (i5 & 4) != 0 ? -1 : i2;
            i3 = (i5 & 8) != 0 ? 0 : i3;
            z = (i5 & 16) != 0 ? true : z;
            i4 = (i5 & 32) != 0 ? 1 : i4;
            boolean z2 = false;
            // parentId is never taken from an argument: bit 128 gives -1, otherwise 0. A mask of
            // 124 (4+8+16+32+64) gives icon -1, type 0, visible, market 1, no sub-items and
            // parentId 0.
            if ((i5 & 128) != 0) {
                z2 = true;
            }
            PlayModeFormatter.checkNotNull(i4, "market");
            arrayList = (i5 & 64) != 0 ? null : arrayList;
            int i6 = z2 ? -1 : 0;
            this.id = i;
            this.title = str;
            this.icon = i2;
            this.type = i3;
            this.visibility = z;
            this.market = i4;
            this.subItems = arrayList;
            this.parentId = i6;
            this.onClickListener = function1;
        }

        /**
         * throw null always raises a NullPointerException, so items come only from the
         * nine-argument constructor.
         */
        public MenuItemData() {
            throw null;
        }

        @Override
        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof MenuItemData)) {
                return false;
            }
            MenuItemData menuItemData = (MenuItemData) obj;
            if (this.id != menuItemData.id) {
                return false;
            }
            if (!Intrinsics.areEqual(this.title, menuItemData.title)) {
                return false;
            }
            if (this.icon != menuItemData.icon) {
                return false;
            }
            if (this.type != menuItemData.type) {
                return false;
            }
            if (this.visibility != menuItemData.visibility) {
                return false;
            }
            if (this.market != menuItemData.market) {
                return false;
            }
            if (!Intrinsics.areEqual(this.subItems, menuItemData.subItems)) {
                return false;
            }
            if (this.parentId != menuItemData.parentId) {
                return false;
            }
            return Intrinsics.areEqual(this.onClickListener, menuItemData.onClickListener);
        }

        @Override
        public final int hashCode() {
            // The hash runs in field order: id, title, icon, type, visibility, market, subItems,
            // parentId, then the callback. Each step multiplies by 31, and a null subItems list
            // counts as 0.
            // market is an enum held as its ordinal plus one.
            int e = (((Integer.hashCode(this.id) * 31 + this.title.hashCode()) * 31 + Integer.hashCode(this.icon)) * 31 + Integer.hashCode(this.type)) * 31;
            boolean z = this.visibility;
            int i = z ? 1 : 0;
            int c = ((this.market - 1) + ((e + i) * 31)) * 31;
            List<MenuItemData> list = this.subItems;
            // Unlike equals, this needs title and onClickListener to be non-null, since their
            // hashCode is called directly.
            return this.onClickListener.hashCode() + ((c + (list == null ? 0 : list.hashCode())) * 31 + Integer.hashCode(this.parentId)) * 31;
        }

        @Override
        public final String toString() {
            int i = this.id;
            String str = this.title;
            int i2 = this.icon;
            int i3 = this.type;
            boolean z = this.visibility;
            String m = String.valueOf(this.market);
            List<MenuItemData> list = this.subItems;
            int i4 = this.parentId;
            Function1<MenuItemData, Boolean> function1 = this.onClickListener;
            StringBuilder sb = new StringBuilder("ItemData(id=");
            sb.append(i);
            sb.append(", title=");
            sb.append(str);
            sb.append(", icon=");
            sb.append(i2);
            sb.append(", type=");
            sb.append(i3);
            sb.append(", visibility=");
            sb.append(z);
            sb.append(", market=");
            sb.append(m);
            sb.append(", subItems=");
            sb.append(list);
            sb.append(", parentId=");
            sb.append(i4);
            sb.append(", onClickListener=");
            sb.append(function1);
            sb.append(")");
            return sb.toString();
        }
    }
}
