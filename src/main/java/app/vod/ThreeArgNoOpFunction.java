/*
 * Shared three-argument lambda that unboxes its Integer and Boolean arguments and returns Unit. A
 * null Integer or Boolean makes the unboxing throw NullPointerException.
 */
package app.vod;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Lambda;

public final class ThreeArgNoOpFunction extends Lambda<Unit> implements Function3<Object, Integer, Boolean, Unit> {
    public static final ThreeArgNoOpFunction INSTANCE = new ThreeArgNoOpFunction();

    public ThreeArgNoOpFunction() {
        super(3);
    }

    @Override
    public final Unit invoke(Object obj, Integer num, Boolean bool) {
        num.intValue();
        bool.booleanValue();
        return Unit.INSTANCE;
    }
}
