package app.datasource;

import java.util.List;

/**
 * Pair callback run for each channelsByGroup entry. It only reads the list size and changes
 * neither key nor list.
 */
public final class GroupListUpdater extends j4.j implements i4.p_2 {
    public static final GroupListUpdater INSTANCE = new GroupListUpdater();

    public GroupListUpdater() {
        super(2);
    }

    @Override
    public final Object i(Object obj, Object obj2) {
        String str = (String) obj;
        List list = (List) obj2;
        j4.i_2.f(str, "s");
        j4.i_2.f(list, "mutableList");

        list.size();

        return z3.f_2.a;
    }
}
