/*
 * Glide target that receives a downloaded bitmap for a help row, draws it over a shadow using the
 * row's radius and color, and shows the result in the row's icon.
 */
package app.adapter;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

public final class BitmapTarget extends CustomTarget<Bitmap> {

    public final HelpMenuAdapter.HelpViewHolder holder;

    public BitmapTarget(HelpMenuAdapter.HelpViewHolder helpViewHolder) {
        this.holder = helpViewHolder;
    }

    @Override
    public final void onLoadCleared(Drawable drawable) {
    }

    @Override
    public final void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
        HelpMenuAdapter.HelpViewHolder holder = this.holder;
        // applyShadow returns a new, larger bitmap, and the icon shows that copy rather than the
        // resource Glide delivered.
        Bitmap shadow = HelpMenuAdapter.HelpViewHolder.applyShadow(resource, holder.shadowRadius, holder.shadowColor);
        holder.icon.setImageBitmap(shadow);
    }
}
