/*
 * Glide ResourceDecoder that turns an InputStream holding an animated GIF into a GifDrawable.
 * handles reads the stream header with the given parsers and accepts only GIFs. decode buffers the
 * whole stream in memory and then delegates to the ByteBuffer GIF decoder.
 */
package app.gif;

import android.util.Log;

import com.bumptech.glide.load.ImageHeaderParser;
import com.bumptech.glide.load.ImageHeaderParserUtils;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.load.resource.gif.ByteBufferGifDecoder;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.load.resource.gif.GifOptions;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

public final class StreamGifDecoder implements ResourceDecoder {

    public final List<ImageHeaderParser> parsers;
    public final ResourceDecoder<ByteBuffer, GifDrawable> decoder;
    public final ArrayPool arrayPool;

    public StreamGifDecoder(List<ImageHeaderParser> parsers, ByteBufferGifDecoder decoder, ArrayPool arrayPool) {
        this.parsers = parsers;
        this.decoder = decoder;
        this.arrayPool = arrayPool;
    }

    @Override
    public Resource decode(Object source, int width, int height, Options options) throws IOException {
        byte[] buffer = null;
        InputStream is = (InputStream) source;
        // Data is copied in 16 KB chunks into a buffer that grows as needed, so memory use reaches
        // the full file size plus the extra copy made by toByteArray.
        final ByteArrayOutputStream baos = new ByteArrayOutputStream(16384);
        try {
            final byte[] temp = new byte[16384];
            for (int i = is.read(temp); i != -1; i = is.read(temp)) {
                baos.write(temp, 0, i);
            }
            baos.flush();
        } catch (IOException e) {
            if (Log.isLoggable("StreamGifDecoder", 5)) {
                Log.w("StreamGifDecoder", "Error reading data from stream", e);
            }
            return null;
        }
        buffer = baos.toByteArray();

        Resource<GifDrawable> result = null;
        if (buffer != null) {
            ByteBuffer byteBuffer = ByteBuffer.wrap(buffer);
            result = decoder.decode(byteBuffer, width, height, options);
        }
        return result;
    }

    @Override
    public boolean handles(Object source, Options options) throws IOException {
        // When animation is disabled in the options, this decoder declines and leaves the stream
        // to other decoders.
        if (options.get(GifOptions.DISABLE_ANIMATION)) {
            return false;
        }
        // Any type other than GIF, unknown types included, is rejected.
        ImageHeaderParser.ImageType type = ImageHeaderParserUtils.getType(parsers, (InputStream) source, arrayPool);
        return type == ImageHeaderParser.ImageType.GIF;
    }
}
