/*
 * Glide transcoder that compresses a bitmap resource into JPEG bytes at quality 100 and returns
 * the bytes as a new resource.
 */
package transcode;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.SimpleResource;

public final class BitmapBytesTranscoder implements ResourceTranscoder<Bitmap, byte[]> {

    public final Bitmap.CompressFormat compressFormat;

    public final int quality;

    public BitmapBytesTranscoder() {
        Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.JPEG;
        this.compressFormat = compressFormat;
        this.quality = 100;
    }

    @Override
    public final Resource<byte[]> transcode(Resource<Bitmap> vodSubcomponent, Options cardPresenter) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        vodSubcomponent.get().compress(this.compressFormat, this.quality, byteArrayOutputStream);
        // The input resource is recycled right after compression, so callers must not use it
        // afterwards. The returned byte array is separate from the bitmap and stays valid.
        vodSubcomponent.recycle();
        return new SimpleResource(byteArrayOutputStream.toByteArray());
    }
}
