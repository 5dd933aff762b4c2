/*
 * Shared three-argument callback that unboxes its position and flag and returns Unit, doing
 * nothing else. A null position or flag throws NullPointerException when unboxed.
 */
package app.vod;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Lambda;

public final class NoOpCallback extends Lambda<Unit> implements Function3<Object, Integer, Boolean, Unit> {
    public static final NoOpCallback INSTANCE = new NoOpCallback();

    public NoOpCallback() {
        super(3);
    }

    @Override
    public Unit invoke(Object item, Integer position, Boolean flag) {
        ((Number) position).intValue();
        ((Boolean) flag).booleanValue();
        return Unit.INSTANCE;
    }
}
