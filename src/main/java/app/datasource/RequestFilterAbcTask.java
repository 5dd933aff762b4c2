/*
 * Suspending block that replaces the owner's abcItems with the $abc list it was created with. The
 * list is cleared and refilled in place, so the same ArrayList object stays shared with anyone
 * holding it, and no entries from an earlier call remain. c makes a fresh copy with the same owner
 * and list, and i runs that copy's o with z3.f_2.a.
 */
package app.datasource;

import com.calritor.tv.room.data.model.vod.VodFilter;

import java.util.ArrayList;
import java.util.List;

@d4.e_2(c = "com.calritor.tv.room.data.VodStalkerDataSource$requestFilterAbc$2", f = "VodStalkerDataSource.kt", l = {}, m = "invokeSuspend")
public final class RequestFilterAbcTask extends d4.i_2 implements i4.p_2 {
    public final List<VodFilter.ItemInfo> $abc;
    public final VodStalkerDataSource owner;

    public RequestFilterAbcTask(VodStalkerDataSource vodStalkerDataSource, List<VodFilter.ItemInfo> list, b4.d_2<? super RequestFilterAbcTask> continuation) {
        super(2, (b4.d_2) continuation);
        this.owner = vodStalkerDataSource;
        this.$abc = list;
    }

    @Override
    public final b4.d_2<z3.f_2> c(Object obj, b4.d_2<?> continuation) {
        return (b4.d_2<z3.f_2>) (b4.d_2) new RequestFilterAbcTask(this.owner, this.$abc, (b4.d_2) continuation);
    }

    @Override
    public final Object i(Object obj, Object obj2) {
        return ((RequestFilterAbcTask) (Object) c((kotlinx.coroutines.c0_2) obj, (b4.d_2) obj2)).o(z3.f_2.a);
    }

    @Override
    public final Object o(Object obj) {
        androidx.appcompat.widget.l_2.f0(obj);
        ArrayList list = this.owner.abcItems;
        list.clear();
        list.addAll(this.$abc);
        return z3.f_2.a;
    }
}
