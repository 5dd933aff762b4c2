/*
 * Keeps a raw list for EncoderPair entries, each of which binds a resource class to the Glide
 * Encoder that writes values of that class.
 */
package app.registry;

import com.bumptech.glide.load.Encoder;

import java.util.ArrayList;

public final class EncoderRegistry {
    public final ArrayList encoders = new ArrayList();

    public static final class EncoderPair<T> {
        public final Class<T> resourceClass;

        public final Encoder<T> encoder;

        public EncoderPair(Class<T> cls, Encoder<T> encoder) {
            this.resourceClass = cls;
            this.encoder = encoder;
        }
    }
}
