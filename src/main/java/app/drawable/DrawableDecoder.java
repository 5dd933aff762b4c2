package app.drawable;

import android.graphics.drawable.Drawable;

import app.decode.DecodeOptions;
import app.decode.Decoder;
import app.engine.LoadedResource;

public final class DrawableDecoder implements Decoder {
    @Override
    public final LoadedResource decode(Object obj, int width, int height, DecodeOptions options) {
        Drawable drawable = (Drawable) obj;
        if (drawable != null) {
            return new SizedDrawableResource(drawable);
        }
        return null;
    }

    @Override
    public final boolean handles(Object obj, DecodeOptions options) {
        return true;
    }
}
