/*
 * RecyclerView adapter for a help menu whose rows show an icon and a label. setItems copies a list
 * into the adapter's own items and redraws. onBindViewHolder picks how to load each icon from its
 * runtime type, and for bitmaps draws a blurred shadow behind the image with applyShadow, either
 * directly or from BitmapTarget once Glide finishes a download.
 */
package app.adapter;

import kotlin.jvm.internal.Intrinsics;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.calritor.onlinetv1.R;


import java.util.ArrayList;
import java.util.List;

public final class HelpMenuAdapter extends RecyclerView.Adapter<HelpMenuAdapter.HelpViewHolder> {

    public static final class HelpViewHolder extends RecyclerView.ViewHolder {
        /**
         * ARGB color int used to tint the shadow drawn by applyShadow.
         */
        public final int shadowColor = -256;
        /**
         * Blur radius in pixels; applyShadow also pads each side of its output by this value plus
         * one.
         */
        public final int shadowRadius = 2;
        public final ImageView icon;
        public final TextView name;

        public HelpViewHolder(View view) {
            super(view);
            View findViewById = view.findViewById(R.id.help_icon);
            Intrinsics.checkNotNullExpressionValue(findViewById, "itemView.findViewById(R.id.help_icon)");
            this.icon = (ImageView) findViewById;
            View findViewById2 = view.findViewById(R.id.help_name);
            Intrinsics.checkNotNullExpressionValue(findViewById2, "itemView.findViewById(R.id.help_name)");
            this.name = (TextView) findViewById2;
        }

        // Draws the bitmap over a blurred, tinted copy of its alpha channel
        public static Bitmap applyShadow(Bitmap bitmap, int i2, int i3) {
            // Output grows by (radius + 1) * 2 on each axis, so with radius 2 a 100x50 source
            // becomes 106x56, leaving room for the blur to spread.
            Bitmap createBitmap = Bitmap.createBitmap(bitmap.getWidth() + ((i2 + 1) * 2), bitmap.getHeight() + ((i2 + 1) * 2), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(createBitmap);
            canvas.drawColor(0, PorterDuff.Mode.CLEAR);
            Paint paint = new Paint();
            paint.setAntiAlias(true);
            paint.setMaskFilter(new BlurMaskFilter((float) i2, BlurMaskFilter.Blur.NORMAL));
            int[] offset = new int[2];
            // extractAlpha fills offset with the position of the blurred alpha bitmap relative to
            // the source. Drawing the shadow at the origin and the source at the negated offset
            // keeps the two aligned.
            Bitmap extractAlpha = bitmap.extractAlpha(paint, offset);
            Paint paint2 = new Paint();
            paint2.setColor(i3);
            canvas.drawBitmap(extractAlpha, 0.0f, 0.0f, paint2);
            // The temporary alpha bitmap is freed only after it has been drawn onto the canvas.
            extractAlpha.recycle();
            canvas.drawBitmap(bitmap, -(float) offset[0], -(float) offset[1], null);
            return createBitmap;
        }
    }

    public final ArrayList<HelpMenuData> items = new ArrayList<>();

    public HelpMenuAdapter() {
    }

    /**
     * A null list empties the adapter; otherwise the entries are copied, so later changes to the
     * caller's list don't reach the rows until setItems is called again.
     */
    public final void setItems(List<HelpMenuData> list) {
        this.items.clear();
        if (list != null) {
            this.items.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public void onBindViewHolder(HelpViewHolder helpViewHolder, int i2) {
        HelpViewHolder holder = helpViewHolder;
        Intrinsics.checkNotNullParameter(holder, "holder");
        Object obj = this.items.get(i2);
        Intrinsics.checkNotNullExpressionValue(obj, "list[position]");
        HelpMenuData data = (HelpMenuData) obj;
        Object obj2 = data.icon;
        boolean isResId = obj2 instanceof Integer;
        ImageView imageView = holder.icon;
        if (isResId) {
            imageView.setImageResource(((Number) obj2).intValue());
        } else if (obj2 instanceof Drawable) {
            imageView.setImageDrawable((Drawable) obj2);
        } else if (obj2 instanceof String) {
            // URLs load asynchronously through Glide with a 5000 ms timeout, and BitmapTarget
            // applies the shadow when the bitmap arrives.
            if (((String) obj2).startsWith("http")) {
                RequestBuilder<Bitmap> loadType = Glide.with(imageView.getContext()).asBitmap().load((String) obj2);
                RequestBuilder<Bitmap> builder = loadType.timeout(5000);
                BitmapTarget bitmapTarget = new BitmapTarget(holder);
                builder.into(bitmapTarget);
            } else if (!((String) obj2).isEmpty() && TextUtils.isDigitsOnly((CharSequence) obj2)) {
                // A non-empty string of digits is parsed as a resource id, so "123" becomes
                // setImageResource(123); a number past int range makes parseInt throw.
                imageView.setImageResource(Integer.parseInt((String) obj2));
            } else {
                // Any other string, including an empty one, is read as a file path, and the icon
                // is cleared if it can't be decoded.
                Bitmap resource = BitmapFactory.decodeFile((String) obj2);
                if (resource != null) {
                    imageView.setImageBitmap(HelpMenuAdapter.HelpViewHolder.applyShadow(resource, holder.shadowRadius, holder.shadowColor));
                } else {
                    imageView.setImageDrawable(null);
                }
            }
        } else if (obj2 instanceof Bitmap) {
            imageView.setImageBitmap(HelpMenuAdapter.HelpViewHolder.applyShadow((Bitmap) obj2, holder.shadowRadius, holder.shadowColor));
        }
        // An icon of any other type, or null, leaves the image unchanged before the label is set.
        holder.name.setText(data.text);
    }

    @Override
    public HelpViewHolder onCreateViewHolder(ViewGroup parent, int i2) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_help, parent, false);
        // 0 is View.NOT_FOCUSABLE, so D-pad focus skips help rows.
        view.setFocusable(0);
        return new HelpViewHolder(view);
    }
}
