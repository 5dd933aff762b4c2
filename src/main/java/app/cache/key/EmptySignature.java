package app.cache.key;

import java.security.MessageDigest;

import t0.f_2;

/**
 * Adds nothing to the digest and keeps identity equality, so always use the shared EMPTY instance.
 */
public final class EmptySignature implements f_2 {
    public static final EmptySignature EMPTY = new EmptySignature();

    @Override // t0.f_2
    public final void b(MessageDigest messageDigest) {
    }

    @Override
    public final String toString() {
        return "EmptySignature";
    }
}
