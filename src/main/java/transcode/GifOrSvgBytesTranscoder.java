package transcode;

import android.graphics.Picture;
import android.graphics.drawable.PictureDrawable;

import java.nio.ByteBuffer;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.SimpleResource;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.util.ByteBufferUtil;

import com.caverock.androidsvg.SVG;

public final class GifOrSvgBytesTranscoder implements ResourceTranscoder {

    // 0 turns a GIF into its bytes, any other value renders an SVG into a PictureDrawable.
    public final int kind;

    public GifOrSvgBytesTranscoder(int kind) {
        this.kind = kind;
    }

    @Override
    public final Resource transcode(Resource vodSubcomponent, Options cardPresenter) {
        int kind = this.kind;
        Object obj = vodSubcomponent.get();
        switch (kind) {
            case 0: {
                // Reads through a read-only view, so the decoder's own buffer position and limit
                // stay untouched.
                ByteBuffer asReadOnlyBuffer = ((GifDrawable) obj).getBuffer().asReadOnlyBuffer();
                // Copies from index 0 up to the limit, whatever the current position. A limit
                // of 4096 gives a 4096-byte array.
                byte[] bytes = ByteBufferUtil.toBytes(asReadOnlyBuffer);
                return new SimpleResource(bytes);
            }
            default: {
                SVG svgValue = (SVG) obj;
                // The document's width and height give the picture size, rounded up (10.2 becomes
                // 11 pixels); a missing one follows the viewBox aspect ratio, and with no usable
                // size the picture is a fixed 512 by 512.
                Picture picture = svgValue.renderToPicture();
                return new SimpleResource(new PictureDrawable(picture));
            }
        }
    }
}
