package app.cache.key;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

import q1.j;

import t0.f_2;

/**
 * Cache key that pairs a wrapped key with an int. Both parts feed the digest, equals and hashCode,
 * so keys that differ only in size stay distinct.
 */
public final class IntPairKey implements f_2 {
    public final int size;
    public final f_2 wrappedKey;

    public IntPairKey(int size, f_2 key) {
        this.size = size;
        this.wrappedKey = key;
    }

    @Override // t0.f_2
    public final void b(MessageDigest messageDigest) {
        this.wrappedKey.b(messageDigest);
        // The size is appended after the wrapped key's bytes as four big-endian bytes, e.g. 300
        // adds 00 00 01 2C.
        messageDigest.update(ByteBuffer.allocate(4).putInt(this.size).array());
    }

    @Override // t0.f_2
    public final boolean equals(Object obj) {
        if (obj instanceof IntPairKey) {
            IntPairKey other = (IntPairKey) obj;
            return this.size == other.size && this.wrappedKey.equals(other.wrappedKey);
        }
        return false;
    }

    @Override // t0.f_2
    public final int hashCode() {
        return j.e(this.size, this.wrappedKey);
    }
}
