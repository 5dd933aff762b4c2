/*
 * Combines a wrapped cache key with an int so that the same key paired with different size values
 * yields different digests, different equality results and usually different hashes.
 */
package app.cache.key;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.util.Util;

public final class IntPairKey implements Key {
    public final int size;
    public final Key wrappedKey;

    public IntPairKey(int size, Key key) {
        this.size = size;
        this.wrappedKey = key;
    }

    @Override // Key
    public final void updateDiskCacheKey(MessageDigest messageDigest) {
        this.wrappedKey.updateDiskCacheKey(messageDigest);
        // The int goes in as four big-endian bytes after the wrapped key's bytes; for example,
        // size 256 appends 00 00 01 00.
        messageDigest.update(ByteBuffer.allocate(4).putInt(this.size).array());
    }

    @Override // Key
    public final boolean equals(Object obj) {
        if (obj instanceof IntPairKey) {
            IntPairKey other = (IntPairKey) obj;
            // Compares size first, so keys that differ only in size are rejected without calling
            // the wrapped key's equals.
            return this.size == other.size && this.wrappedKey.equals(other.wrappedKey);
        }
        return false;
    }

    @Override // Key
    public final int hashCode() {
        return Util.hashCode(this.wrappedKey, this.size);
    }
}
