package app.radio;

/**
 * Run by the password dialog on success; it only forwards to the wrapped action.
 */
public final class PasswordSuccessAction extends j4.j implements i4.a_2 {
    public final i4.a_2<z3.f_2> action;

    public PasswordSuccessAction(TryPlayAction tryPlayAction) {
        super(0);
        this.action = tryPlayAction;
    }

    @Override
    public final Object e() {
        this.action.e();
        return z3.f_2.a;
    }
}
