/*
 * Wraps an arbitrary non-null object as a cache key: equality and hashing delegate to the object,
 * and the digest is fed its string form.
 */
package app.cache.key;

import java.security.MessageDigest;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.util.Preconditions;

public final class ObjectKey implements Key {
    public final Object object;

    public ObjectKey(Object obj) {
        // Rejects null here, so equals, hashCode and updateDiskCacheKey can dereference object
        // without checks.
        Preconditions.checkNotNull(obj);
        this.object = obj;
    }

    @Override // Key
    public final void updateDiskCacheKey(MessageDigest messageDigest) {
        // Digest bytes come from toString encoded in Key.CHARSET, so objects whose strings match
        // give the same disk key even when equals says they differ.
        messageDigest.update(this.object.toString().getBytes(Key.CHARSET));
    }

    @Override // Key
    public final boolean equals(Object o) {
        if (o instanceof ObjectKey) {
            return this.object.equals(((ObjectKey) o).object);
        }
        return false;
    }

    @Override // Key
    public final int hashCode() {
        return this.object.hashCode();
    }

    @Override
    public final String toString() {
        return "ObjectKey{object=" + this.object + "}";
    }
}
