/*
 * Zero-argument lambda that forwards each invoke to the wrapped callback and then returns Unit;
 * the callback is the only state it keeps.
 */
package app.vod;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class DeferredActionWrapper extends Lambda implements Function0 {
    public final Function0<Unit> $callback;

    public DeferredActionWrapper(Function0<Unit> callback) {
        super(0);
        this.$callback = callback;
    }

    @Override
    public final Object invoke() {
        this.$callback.invoke();
        return Unit.INSTANCE;
    }
}
