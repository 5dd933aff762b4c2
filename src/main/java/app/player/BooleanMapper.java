/*
 * Wraps a Function1 that returns Boolean as a one-argument Kotlin Lambda whose invoke forwards to
 * it and casts the result to Boolean.
 */
package app.player;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class BooleanMapper extends Lambda implements Function1 {
    public final Function1<Object, Boolean> function;

    public BooleanMapper(Function1<Object, Boolean> function) {
        super(1);
        this.function = function;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        return (Boolean) this.function.invoke(obj);
    }
}
