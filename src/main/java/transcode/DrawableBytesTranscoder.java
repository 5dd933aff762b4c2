/*
 * Turns a drawable resource into bytes by choosing a transcoder from the drawable's type. A
 * BitmapDrawable's bitmap is wrapped in a BitmapResource tied to the pool and handed to the bitmap
 * transcoder. A GifDrawable's resource goes to the GIF transcoder. Any other drawable gives null.
 */
package transcode;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;
import com.bumptech.glide.load.resource.gif.GifDrawable;

public final class DrawableBytesTranscoder implements ResourceTranscoder<Drawable, byte[]> {

    public final BitmapPool bitmapPool;

    public final ResourceTranscoder<Bitmap, byte[]> bitmapBytesTranscoder;

    public final ResourceTranscoder<GifDrawable, byte[]> gifBytesTranscoder;

    /**
     * The third transcoder reads its input as a GIF only when its kind is 0. Any other kind casts
     * the input to SVG, which a GifDrawable would fail.
     */
    public DrawableBytesTranscoder(BitmapPool bitmapPool, BitmapBytesTranscoder bitmapBytesTranscoder, GifOrSvgBytesTranscoder gifOrSvgBytesTranscoder) {
        this.bitmapPool = bitmapPool;
        this.bitmapBytesTranscoder = bitmapBytesTranscoder;
        this.gifBytesTranscoder = gifOrSvgBytesTranscoder;
    }

    @Override
    public final Resource<byte[]> transcode(Resource<Drawable> vodSubcomponent, Options cardPresenter) {
        Drawable drawable = vodSubcomponent.get();
        if (drawable instanceof BitmapDrawable) {
            return this.bitmapBytesTranscoder.transcode(BitmapResource.obtain(((BitmapDrawable) drawable).getBitmap(), this.bitmapPool), cardPresenter);
        }
        if (drawable instanceof GifDrawable) {
            // The raw cast passes the original Drawable resource unchanged, and the GIF transcoder
            // reads it as a GifDrawable.
            return ((ResourceTranscoder) this.gifBytesTranscoder).transcode(vodSubcomponent, cardPresenter);
        }
        return null;
    }
}
