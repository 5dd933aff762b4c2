package app.registry;

import codec.DataEncoder;

import java.util.ArrayList;

public final class EncoderRegistry {
    public final ArrayList encoders = new ArrayList();

    /**
     * Pairs a data encoder with the class it takes; both share type T, so they cannot disagree.
     */
    public static final class EncoderPair<T> {
        public final Class<T> resourceClass;

        public final DataEncoder<T> encoder;

        public EncoderPair(Class<T> cls, DataEncoder<T> encoder) {
            this.resourceClass = cls;
            this.encoder = encoder;
        }
    }
}
