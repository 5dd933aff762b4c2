package app.settings;

import i4.a_2;

import j4.j;

import z3.f_2;

/**
 * Stateless callback that does nothing, so the one INSTANCE serves every caller.
 */
public final class NoOpAction extends j implements a_2 {
    public static final NoOpAction INSTANCE = new NoOpAction();

    public NoOpAction() {
        super(0);
    }

    @Override
    public final Object e() {
        return f_2.a;
    }
}
