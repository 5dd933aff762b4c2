package app.radio;

/**
 * Used when a password dialog already exists; it only forwards to the wrapped action.
 */
public final class PasswordRetryAction extends j4.j implements i4.a_2 {
    public final i4.a_2<z3.f_2> action;

    public PasswordRetryAction(TryPlayAction tryPlayAction) {
        super(0);
        this.action = tryPlayAction;
    }

    @Override
    public final Object e() {
        this.action.e();
        return z3.f_2.a;
    }
}
