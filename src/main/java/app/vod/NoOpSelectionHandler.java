package app.vod;

import java.io.Serializable;

/**
 * NoOpSelectionHandler：没有任何副作用的选中回调。
 */
public final class NoOpSelectionHandler extends j4.j<z3.f_2> implements i4.q_2<Object, Integer, Boolean, z3.f_2> {
    public static final NoOpSelectionHandler INSTANCE = new NoOpSelectionHandler();

    public NoOpSelectionHandler() {
        super(3);
    }

    @Override // i4.q_2
    public final Object d(Object obj, Object obj2, Serializable serializable) {
        ((Number) obj2).intValue();
        ((Boolean) serializable).booleanValue();
        return z3.f_2.a;
    }
}
