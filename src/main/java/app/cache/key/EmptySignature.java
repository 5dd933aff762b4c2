/*
 * Provides one shared Key whose updateDiskCacheKey writes nothing, so mixing it into a digest
 * leaves the digest unchanged; toString returns a fixed label.
 */
package app.cache.key;

import java.security.MessageDigest;

import com.bumptech.glide.load.Key;

public final class EmptySignature implements Key {
    /**
     * Equality is inherited from Object and so is by identity, which is why callers share this one
     * instance.
     */
    public static final EmptySignature EMPTY = new EmptySignature();

    @Override // Key
    public final void updateDiskCacheKey(MessageDigest messageDigest) {
    }

    @Override
    public final String toString() {
        return "EmptySignature";
    }
}
