package transcode;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

import resource.SimpleResource;

import options.CardPresenter;

import engine.VodSubcomponent;

public final class BitmapBytesTranscoder implements ResourceTranscoder<Bitmap, byte[]> {

    public final Bitmap.CompressFormat compressFormat;

    public final int quality;

    /**
     * Output is always JPEG at quality 100, the top of the 0 to 100 range.
     */
    public BitmapBytesTranscoder() {
        Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.JPEG;
        this.compressFormat = compressFormat;
        this.quality = 100;
    }

    @Override
    public final VodSubcomponent<byte[]> transcode(VodSubcomponent<Bitmap> vodSubcomponent, CardPresenter cardPresenter) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        // Compress before recycle(): the bitmap is read from the resource, and this method
        // recycles that resource, so callers must not reuse it.
        vodSubcomponent.get().compress(this.compressFormat, this.quality, byteArrayOutputStream);
        vodSubcomponent.recycle();
        return new SimpleResource(byteArrayOutputStream.toByteArray());
    }
}
