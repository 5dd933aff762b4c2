/*
 * Glide transcoder that wraps a bitmap resource in a lazily built BitmapDrawable resource that
 * uses the given Resources.
 */
package transcode;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.bitmap.LazyBitmapDrawableResource;

public final class BitmapDrawableTranscoder implements ResourceTranscoder<Bitmap, BitmapDrawable> {

    public final Resources resources;

    public BitmapDrawableTranscoder(Resources resources) {
        this.resources = resources;
    }

    @Override
    public final Resource<BitmapDrawable> transcode(Resource<Bitmap> vodSubcomponent, Options cardPresenter) {
        // A null input returns null instead of failing inside Glide's factory.
        if (vodSubcomponent == null) {
            return null;
        }
        return LazyBitmapDrawableResource.obtain(this.resources, vodSubcomponent);
    }
}
