package transcode;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import bitmap.BitmapDrawableResource;

import options.CardPresenter;

import engine.VodSubcomponent;

public final class BitmapDrawableTranscoder implements ResourceTranscoder<Bitmap, BitmapDrawable> {

    public final Resources resources;

    /**
     * These resources are passed to every BitmapDrawableResource this transcoder builds.
     */
    public BitmapDrawableTranscoder(Resources resources) {
        this.resources = resources;
    }

    @Override
    public final VodSubcomponent<BitmapDrawable> transcode(VodSubcomponent<Bitmap> vodSubcomponent, CardPresenter cardPresenter) {
        // A null input yields null instead of a wrapper, so callers must handle a missing result.
        if (vodSubcomponent == null) {
            return null;
        }
        return new BitmapDrawableResource(this.resources, vodSubcomponent);
    }
}
