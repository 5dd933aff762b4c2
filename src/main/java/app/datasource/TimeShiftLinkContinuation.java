/*
 * Body run with a CoroutineScope that applies a created link to a TimeShiftManager session for the
 * request identified by requestId. Nothing changes unless the session's programId still equals
 * requestId and the link is non-null. The link command then becomes the session url, cut to start
 * at "http" when that text appears after its first character. Finally the session is marked as
 * sent and publishStatus is called.
 */
package app.datasource;

import android.util.Log;

import com.calritor.tv.room.data.model.CreatedLink;
import kotlinx.coroutines.CoroutineScope;
import timeshift.TimeShiftManager;

@d4.e_2(c = "com.calritor.tv.room.data.EpgStalkerDataSource$requestTimeShiftLinkForChannel$2", f = "EpgStalkerDataSource.kt", l = {}, m = "invokeSuspend")
public final class TimeShiftLinkContinuation extends d4.i_2 implements i4.p_2 {
    public final TimeShiftManager session;

    public final CreatedLink link;

    // Compared with the session's programId when the body runs.
    public final int requestId;

    public TimeShiftLinkContinuation(int i, TimeShiftManager timeShiftManager, CreatedLink createdLink, b4.d_2<? super TimeShiftLinkContinuation> continuation) {
        super(2, (b4.d_2) continuation);
        this.requestId = i;
        this.session = timeShiftManager;
        this.link = createdLink;
    }

    @Override
    public final b4.d_2<z3.f_2> c(Object obj, b4.d_2<?> continuation) {

        return (b4.d_2<z3.f_2>) (b4.d_2) new TimeShiftLinkContinuation(this.requestId, this.session, this.link, (b4.d_2) continuation);
    }

    @Override
    public final Object i(Object obj, Object obj2) {

        return ((TimeShiftLinkContinuation) (Object) c((CoroutineScope) obj, (b4.d_2) obj2)).o(z3.f_2.a);
    }

    @Override
    public final Object o(Object obj) {
        String str;
        androidx.appcompat.widget.l_2.f0(obj);
        TimeShiftManager timeShiftManager = this.session;
        // A result whose requestId no longer matches programId is dropped, so a later request's
        // state is left alone.
        if (this.requestId != timeShiftManager.programId) {

            return z3.f_2.a;
        }
        CreatedLink createdLink = this.link;
        // A null link returns before commandSent is set, so the session stays unsent.
        if (createdLink == null) {

            return z3.f_2.a;
        }
        // A missing LinkInfo or command still marks the session as sent and publishes status, with
        // url left unchanged.
        CreatedLink.LinkInfo linkInfo = createdLink.getLinkInfo();
        if (linkInfo != null) {
            str = linkInfo.getCmd();
        } else {
            str = null;
        }
        if (str != null) {
            // When the position found for "http" is above 0, the command is cut to start there; if
            // that position is 7, the first 7 characters are dropped. A result of 0 or below keeps
            // the command whole.
            int indexOf$default = r4.m_2.L(str, "http", 0, false, 6);
            if (indexOf$default > 0) {
                str = str.substring(indexOf$default);
                j4.i_2.e(str, "this as java.lang.String).substring(startIndex)");
            }

            timeShiftManager.url = str;
            Log.d("EpgStalkerDataSource", "timeShiftLink = ".concat(str));
        }
        // Both calls run after url is assigned, so publishStatus runs with the updated url already
        // in place.
        timeShiftManager.commandSent = true;
        timeShiftManager.publishStatus();
        return z3.f_2.a;
    }
}
