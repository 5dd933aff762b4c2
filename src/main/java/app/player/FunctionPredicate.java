/*
 * Adapts a Kotlin Function1 that returns Boolean into a java.util.function.Predicate, so it can be
 * passed where the JDK expects a test.
 */
package app.player;

import com.calritor.tv.player.IjkVideoView;

import kotlin.jvm.functions.Function1;

import java.util.function.Predicate;

public final class FunctionPredicate implements Predicate {

    public final int type;
    public final Function1 function;

    public FunctionPredicate(int type, Function1 function) {
        this.type = type;
        this.function = function;
    }

    @Override // java.util.function.Predicate
    public final boolean test(Object obj) {
        int type = this.type;
        Function1 function = this.function;
        // Both branches unbox the function's Boolean result the same way, so the type field does
        // not change the outcome.
        switch (type) {
            case 0:
                int[] aspectRatios = IjkVideoView.AspectRatios;
                return ((Boolean) function.invoke(obj)).booleanValue();
            default:
                return ((Boolean) function.invoke(obj)).booleanValue();
        }
    }
}
