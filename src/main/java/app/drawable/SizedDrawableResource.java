/*
 * Glide resource for any drawable. Its byte size is estimated from the intrinsic pixel count, and
 * recycling frees nothing.
 */
package app.drawable;

import android.graphics.drawable.Drawable;

public final class SizedDrawableResource extends DrawableResource<Drawable> {
    public SizedDrawableResource(Drawable drawable) {
        super(drawable);
    }

    @Override
    public final Class<Drawable> getResourceClass() {
        return (Class<Drawable>) drawable.getClass();
    }

    @Override
    public final int getSize() {
        Drawable drawable = this.drawable;
        // Example: 100×50 gives 20000. An intrinsic dimension of -1 times 100 gives a negative
        // product, so 1 is used.
        return Math.max(1, drawable.getIntrinsicHeight() * drawable.getIntrinsicWidth() * 4);
    }

    @Override
    public final void recycle() {
    }
}
