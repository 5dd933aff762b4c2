/*
 * Base Glide resource for a non-null drawable. On each get it hands out a fresh copy built from
 * the drawable's constant state, when there is one.
 */
package app.drawable;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.engine.Initializable;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.util.Preconditions;

public abstract class DrawableResource<T extends Drawable> implements Resource, Initializable {
    public final T drawable;

    public DrawableResource(T drawable) {
        // Throws when the drawable is null, so get and initialize never need a null check.
        Preconditions.checkNotNull(drawable);
        this.drawable = drawable;
    }

    @Override // Resource
    public final Object get() {
        T drawable = this.drawable;
        Drawable.ConstantState constantState = drawable.getConstantState();
        // newDrawable gives each caller its own instance that shares the constant state, so
        // changing bounds or alpha on one does not affect another. A drawable without a constant
        // state is returned as the same shared object.
        return constantState == null ? drawable : constantState.newDrawable();
    }

    @Override // Initializable
    public void initialize() {
        Bitmap bitmap;
        T drawable = this.drawable;
        if (drawable instanceof BitmapDrawable) {
            bitmap = ((BitmapDrawable) drawable).getBitmap();
        } else if (!(drawable instanceof GifDrawable)) {
            return;
        } else {
            bitmap = ((GifDrawable) drawable).getFirstFrame();
        }
        bitmap.prepareToDraw();
    }
}
