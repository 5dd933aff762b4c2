/*
 * Three-argument selection callback that ignores its arguments and returns Unit. It can be used
 * wherever a Function3 handler is required but no reaction is wanted.
 */
package app.vod;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Lambda;

/**
 * NoOpSelectionHandler：没有任何副作用的选中回调。
 */
public final class NoOpSelectionHandler extends Lambda<Unit> implements Function3<Object, Integer, Boolean, Unit> {
    public static final NoOpSelectionHandler INSTANCE = new NoOpSelectionHandler();

    public NoOpSelectionHandler() {
        super(3);
    }

    @Override // kotlin.jvm.functions.Function3
    public final Unit invoke(Object obj, Integer obj2, Boolean serializable) {
        ((Number) obj2).intValue();
        ((Boolean) serializable).booleanValue();
        // Its only effect: a null position or flag argument fails when unboxed above.
        return Unit.INSTANCE;
    }
}
