/*
 * Stateless two-argument callback, shared through INSTANCE, that takes a String key and a List. It
 * throws if either argument is null. Otherwise it reads the list size, changes neither argument
 * and returns Unit.
 */
package app.datasource;

import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class GroupListUpdater extends Lambda implements Function2 {
    /**
     * The single shared instance; it holds no state, so one instance serves every caller.
     */
    public static final GroupListUpdater INSTANCE = new GroupListUpdater();

    public GroupListUpdater() {
        super(2);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        String str = (String) obj;
        List list = (List) obj2;
        Intrinsics.checkNotNullParameter(str, "s");
        Intrinsics.checkNotNullParameter(list, "mutableList");

        list.size();

        return Unit.INSTANCE;
    }
}
