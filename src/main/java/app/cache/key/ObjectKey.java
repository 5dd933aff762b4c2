package app.cache.key;

import androidx.appcompat.widget.l_2;

import java.security.MessageDigest;

import t0.f_2;

public final class ObjectKey implements f_2 {
    public final Object object;

    public ObjectKey(Object obj) {
        l_2.p(obj);
        this.object = obj;
    }

    @Override // t0.f_2
    public final void b(MessageDigest messageDigest) {
        // The digest is built from toString while equality uses equals. A wrapped object's
        // toString must change whenever its equality does.
        messageDigest.update(this.object.toString().getBytes(f_2.a));
    }

    @Override // t0.f_2
    public final boolean equals(Object o) {
        if (o instanceof ObjectKey) {
            return this.object.equals(((ObjectKey) o).object);
        }
        return false;
    }

    @Override // t0.f_2
    public final int hashCode() {
        return this.object.hashCode();
    }

    @Override
    public final String toString() {
        return "ObjectKey{object=" + this.object + "}";
    }
}
