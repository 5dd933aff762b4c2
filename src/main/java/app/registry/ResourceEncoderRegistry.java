/*
 * Looks up the ResourceEncoder for a resource class by scanning registered entries in insertion
 * order.
 */
package app.registry;

import com.bumptech.glide.load.ResourceEncoder;

import java.util.ArrayList;

public final class ResourceEncoderRegistry {
    public final ArrayList entries = new ArrayList();

    public static final class ResourceEncoderEntry<T> {
        public final Class<T> handledClass;

        public final ResourceEncoder<T> encoder;

        public ResourceEncoderEntry(Class<T> cls, ResourceEncoder<T> encoder) {
            this.handledClass = cls;
            this.encoder = encoder;
        }
    }

    /**
     * The first entry whose class equals cls or is a supertype of it wins, so earlier and broader
     * entries shadow later ones. The method returns null when nothing matches, including when the
     * list is empty.
     */
    public final synchronized <Z> ResourceEncoder<Z> encoderFor(Class<Z> cls) {
        int size = this.entries.size();
        for (int i = 0; i < size; i++) {
            ResourceEncoderEntry resourceEncoderEntry = (ResourceEncoderEntry) this.entries.get(i);
            if (resourceEncoderEntry.handledClass.isAssignableFrom(cls)) {
                return resourceEncoderEntry.encoder;
            }
        }
        return null;
    }
}
