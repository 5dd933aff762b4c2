package app.adapter;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

/**
 * Shows a loaded bitmap with the same shadow applied to local bitmaps and files.
 */
public final class BitmapTarget extends n1.c_2<Bitmap> {

    public final HelpMenuAdapter.HelpViewHolder holder;

    public BitmapTarget(HelpMenuAdapter.HelpViewHolder helpViewHolder) {
        this.holder = helpViewHolder;
    }

    @Override
    public final void i(Drawable drawable) {
    }

    @Override
    public final void j(Object obj) {
        // The loaded resource is expected to be a Bitmap; anything else makes the cast throw.
        Bitmap resource = (Bitmap) obj;
        HelpMenuAdapter.HelpViewHolder holder = this.holder;
        Bitmap shadow = HelpMenuAdapter.HelpViewHolder.applyShadow(resource, holder.shadowRadius, holder.shadowColor);
        holder.icon.setImageBitmap(shadow);
    }
}
