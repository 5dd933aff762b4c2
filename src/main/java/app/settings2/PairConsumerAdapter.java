/*
 * Adapts a Kotlin two-argument function to a Java BiConsumer by passing both arguments to it and
 * dropping its result.
 */
package app.settings2;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import java.util.function.BiConsumer;

public final class PairConsumerAdapter implements BiConsumer {

    public final int kind;
    public final Function2 function;

    @Override
    public final void accept(Object obj, Object obj2) {
        // Kind 0 checks for a null function before calling it, and every other kind calls it
        // directly.
        switch (kind) {
            case 0:
                Intrinsics.checkNotNullParameter(function, "$tmp0");
                function.invoke(obj, obj2);
                return;
            default:
                function.invoke(obj, obj2);
                return;
        }
    }

    public PairConsumerAdapter(Function2 function2, int i) {
        this.kind = i;
        this.function = function2;
    }
}
