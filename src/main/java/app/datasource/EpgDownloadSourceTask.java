/*
 * Suspending block for EpgEngine that, when run, sets the engine's status to 5 and shows a long
 * toast saying the EPG is up to date. c builds a fresh copy bound to the same engine, and i runs
 * that copy's o with z3.f_2.a.
 */
package app.datasource;

import android.widget.Toast;

import com.calritor.onlinetv1.R;

@d4.e_2(c = "com.calritor.tv.room.data.EpgEngineNativeDatabase$epgDownloadSource$3", f = "EpgEngineNativeDatabase.kt", l = {}, m = "invokeSuspend")
public final class EpgDownloadSourceTask extends d4.i_2 implements i4.p_2 {
    public final EpgEngine owner;

    public EpgDownloadSourceTask(EpgEngine epgEngine, b4.d_2<? super EpgDownloadSourceTask> continuation) {
        super(2, (b4.d_2) continuation);
        this.owner = epgEngine;
    }

    @Override
    public final b4.d_2<z3.f_2> c(Object obj, b4.d_2<?> continuation) {
        return (b4.d_2<z3.f_2>) (b4.d_2) new EpgDownloadSourceTask(this.owner, (b4.d_2) continuation);
    }

    @Override
    public final Object i(Object obj, Object obj2) {
        return ((EpgDownloadSourceTask) (Object) c((kotlinx.coroutines.c0_2) obj, (b4.d_2) obj2)).o(z3.f_2.a);
    }

    @Override
    public final Object o(Object obj) {
        androidx.appcompat.widget.l_2.f0(obj);
        this.owner.status = 5;
        EpgEngine epgEngine = this.owner;
        // Duration 1 is Toast.LENGTH_LONG. The text comes from the epg_is_up_to_date string
        // resource, read through the engine's context.
        Toast.makeText(epgEngine.context, epgEngine.context.getString(R.string.epg_is_up_to_date), 1).show();
        return z3.f_2.a;
    }
}
