/*
 * Function1 that casts its argument to a List and passes it to the dialog's onPortalsParsed
 * callback; a null argument throws before anything is forwarded.
 */
package app.filebrowser;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ListForwarder extends Lambda implements Function1 {

    public final AccountFileImportDialog target;

    public ListForwarder(AccountFileImportDialog target) {
        super(1);
        this.target = target;
    }

    @Override
    public Object invoke(Object o) {
        List it = (List) o;
        Intrinsics.checkNotNullParameter(it, "it");
        // The callback is fetched on every call, so if it is replaced the new one is used.
        this.target.getOnPortalsParsed().invoke(it);
        return Unit.INSTANCE;
    }
}
