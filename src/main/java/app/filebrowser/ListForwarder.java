package app.filebrowser;

import java.util.List;

/**
 * Forwards a parsed portal list to the dialog's onPortalsParsed handler. The handler field is read
 * on each call.
 */
public final class ListForwarder extends j4.j implements i4.l_2 {

    public final FileBrowserDialog2 target;

    public ListForwarder(FileBrowserDialog2 target) {
        super(1);
        this.target = target;
    }

    @Override
    public Object l(Object o) {
        List it = (List) o;
        j4.i_2.f(it, "it");
        ((i4.l_2)this.target.onPortalsParsed).l(it);
        return z3.f_2.a;
    }
}
