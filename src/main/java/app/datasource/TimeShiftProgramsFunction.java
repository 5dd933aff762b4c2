/*
 * Applies a fetched program list to a TimeShiftManager only while that list still belongs to the
 * current request: o compares the id captured at creation with the holder's programId and does
 * nothing on a mismatch. On a match, a null program clears holder.programs without publishing. A
 * non-null program installs its data, sets programStatusFlag and calls publishStatus. c copies the
 * three inputs into a fresh instance, and i runs that copy's o directly.
 */
package app.datasource;

import com.calritor.tv.room.data.model.epg.EpgChannelProgram;
import timeshift.TimeShiftManager;

import java.util.List;

@d4.e_2(c = "com.calritor.tv.room.data.EpgStalkerDataSource$requestTimeShiftPrograms$2", f = "EpgStalkerDataSource.kt", l = {}, m = "invokeSuspend")
public final class TimeShiftProgramsFunction extends d4.i_2 implements i4.p_2 {
    public final TimeShiftManager holder;

    public final int expectedId;

    public final EpgChannelProgram program;

    public TimeShiftProgramsFunction(int expectedId,TimeShiftManager holder,EpgChannelProgram program, b4.d_2<? super TimeShiftProgramsFunction> continuation) {
        super(2, (b4.d_2) continuation);
        this.expectedId = expectedId;
        this.holder = holder;
        this.program = program;
    }

    @Override
    public final b4.d_2<z3.f_2> c(Object value, b4.d_2<?> continuation) {
        return (b4.d_2<z3.f_2>) (b4.d_2) new TimeShiftProgramsFunction(expectedId,holder,program, (b4.d_2) continuation);
    }

    @Override
    public final Object i(Object scope, Object continuation) {
        return ((TimeShiftProgramsFunction) (Object) c((kotlinx.coroutines.c0_2) scope, (b4.d_2) continuation)).o(z3.f_2.a);
    }

    @Override
    public final Object o(Object result) {
        androidx.appcompat.widget.l_2.f0(result);
        final TimeShiftManager holder = this.holder;
        // programId is read when the block runs, not when it was created, so a request issued in
        // between makes this result drop out: created with 7, holder now at 8, nothing changes.
        int currentId = holder.programId;
        int expectedId = this.expectedId;
        // a newer request has replaced this one
        if (expectedId != currentId) {
            return z3.f_2.a;
        }
        EpgChannelProgram epgChannelProgram = this.program;
        if (epgChannelProgram == null) {
            // This branch neither sets programStatusFlag nor calls publishStatus, so no status is
            // published for the cleared list from here.
            holder.programs = null;
        } else {
            holder.programs = epgChannelProgram.getData();
            List<EpgChannelProgram.Program> list = holder.programs;
            new Integer(list != null ? list.size() : 0);
            List<EpgChannelProgram.Program> programs = holder.programs;
            if (programs != null) {
                for (EpgChannelProgram.Program program : programs) {
                    program.getName();
                    program.getStartTimestamp();
                    program.getStopTimestamp();
                }
            }
            // The flag is set before publishStatus runs, and it is set even when getData gave null
            // or an empty list, so every matching non-null program ends in a publish with the flag
            // true.
            holder.programStatusFlag = true;
            holder.publishStatus();
        }
        return z3.f_2.a;
    }
}
