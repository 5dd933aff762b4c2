package app.drawable;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import androidx.appcompat.widget.l_2;

import app.engine.LoadedResource;
import app.engine.Preparable;
import app.gif.GifDrawable;

/**
 * Wraps a drawable for the loading engine.
 */
public abstract class DrawableResource<T extends Drawable> implements LoadedResource, Preparable {
    public final T drawable;

    public DrawableResource(T drawable) {
        l_2.p(drawable);
        this.drawable = drawable;
    }

    @Override // LoadedResource
    public final Object get() {
        T drawable = this.drawable;
        Drawable.ConstantState constantState = drawable.getConstantState();
        return constantState == null ? drawable : constantState.newDrawable();
    }

    @Override // Preparable
    public void initialize() {
        Bitmap bitmap;
        T drawable = this.drawable;
        if (drawable instanceof BitmapDrawable) {
            bitmap = ((BitmapDrawable) drawable).getBitmap();
        } else if (!(drawable instanceof GifDrawable)) {
            return;
        } else {
            bitmap = ((GifDrawable) drawable).state.frameLoader.firstFrame;
        }
        bitmap.prepareToDraw();
    }
}
