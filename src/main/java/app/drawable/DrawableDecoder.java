/*
 * Glide decoder that accepts every input, casts it to a Drawable and wraps it in a
 * SizedDrawableResource. A null input decodes to null, and width, height and options are ignored.
 */
package app.drawable;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;

public final class DrawableDecoder implements ResourceDecoder {
    @Override
    public final Resource decode(Object obj, int width, int height, Options options) {
        // Because handles accepts everything, a non-Drawable input fails here with
        // ClassCastException.
        Drawable drawable = (Drawable) obj;
        if (drawable != null) {
            return new SizedDrawableResource(drawable);
        }
        return null;
    }

    @Override
    public final boolean handles(Object obj, Options options) {
        return true;
    }
}
