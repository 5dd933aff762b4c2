package app.player;

import i4.Function1;

import j4.Lambda;

public final class BooleanMapper extends Lambda implements Function1 {
    public final Function1<Object, Boolean> function;

    public BooleanMapper(Function1<Object, Boolean> function) {
        super(1);
        this.function = function;
    }

    @Override // i4.Function1
    public final Object invoke(Object obj) {
        // The cast fails at once if the wrapped function returns a non-Boolean.
        return (Boolean) this.function.invoke(obj);
    }
}
