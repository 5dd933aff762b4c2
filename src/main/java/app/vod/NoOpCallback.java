package app.vod;

import java.io.Serializable;

/**
 * Shared three-argument callback that only unboxes position and flag. Wrong types make the casts
 * throw.
 */
public final class NoOpCallback extends j4.j<z3.f_2> implements i4.q_2<Object, Integer, Boolean, z3.f_2> {
    public static final NoOpCallback INSTANCE = new NoOpCallback();

    public NoOpCallback() {
        super(3);
    }

    @Override
    public Object d(Object item, Object position, Serializable flag) {
        ((Number) position).intValue();
        ((Boolean) flag).booleanValue();
        return z3.f_2.a;
    }
}
