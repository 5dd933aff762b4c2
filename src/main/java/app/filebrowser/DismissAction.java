package app.filebrowser;

/**
 * Callback given to the image update; invoking it dismisses the fragment.
 */
public final class DismissAction extends j4.j implements i4.a_2 {

    public final ChangeIconFragment fragment;

    public DismissAction(ChangeIconFragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public Object e() {
        this.fragment.dismiss();
        return z3.f_2.a;
    }
}
