package app.gif;

import android.util.Log;

import com.bumptech.glide.load.ImageHeaderParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

import t0.j;

import w0.v_2;

/**
 * Reads the whole stream into memory, then hands it to the ByteBuffer GIF decoder. Memory use
 * grows with the full file size.
 */
public final class StreamGifDecoder implements j {

    public final List<ImageHeaderParser> parsers;
    public final j<ByteBuffer, GifDrawable> decoder;
    public final x0.b_2 arrayPool;

    public StreamGifDecoder(List<ImageHeaderParser> parsers, ByteBufferGifDecoder decoder, x0.b_2 arrayPool) {
        this.parsers = parsers;
        this.decoder = decoder;
        this.arrayPool = arrayPool;
    }

    @Override
    public v_2 a(Object source, int width, int height, t0.h_2 options) throws IOException {
        byte[] buffer = null;
        InputStream is = (InputStream) source;
        final ByteArrayOutputStream baos = new ByteArrayOutputStream(16384);
        try {
            final byte[] temp = new byte[16384];
            // Copies the stream in 16 KB chunks until read returns -1.
            for (int i = is.read(temp); i != -1; i = is.read(temp)) {
                baos.write(temp, 0, i);
            }
            baos.flush();
        } catch (IOException e) {
            Log.isLoggable("StreamGifDecoder", 5);
            // A read failure yields null rather than propagating the IOException.
            return null;
        }
        buffer = baos.toByteArray();

        v_2<GifDrawable> result = null;
        if (buffer != null) {
            ByteBuffer byteBuffer = ByteBuffer.wrap(buffer);
            result = decoder.a(byteBuffer, width, height, options);
        }
        return result;
    }

    @Override
    public boolean b(Object source, t0.h_2 options) throws IOException {
        // When animation is disabled this decoder declines every source, whatever its content.
        if (options.c(GifOptions.DISABLE_ANIMATION)) {
            return false;
        }
        // Only the header is inspected; anything not identified as GIF is declined.
        ImageHeaderParser.ImageType type = com.bumptech.glide.load.a_2.b(arrayPool, (InputStream) source, parsers);
        return type == ImageHeaderParser.ImageType.GIF;
    }
}
