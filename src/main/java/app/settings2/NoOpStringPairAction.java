/*
 * A two-argument Kotlin function object that casts both arguments to String, throws if either is
 * null, and otherwise does nothing and returns Unit; INSTANCE is one shared instance.
 */
package app.settings2;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class NoOpStringPairAction extends Lambda implements Function2 {
    public static final NoOpStringPairAction INSTANCE = new NoOpStringPairAction();

    public NoOpStringPairAction() {
        super(2);
    }

    @Override
    public final Object invoke(Object $s, Object $s2) {
        String s = (String) $s;
        String s2 = (String) $s2;
        Intrinsics.checkNotNullParameter(s, "s");
        Intrinsics.checkNotNullParameter(s2, "s2");
        return Unit.INSTANCE;
    }
}
