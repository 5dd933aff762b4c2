/*
 * Extends EpgDataSource with overrides that do no loading: loadEpgDay and refreshChannel return
 * Unit at once, loadEpgWeek returns null, and compareEpgDates returns -10 for any non-null channel
 * id. getPrograms still uses the parent's lookup.
 */
package app.datasource;

import android.content.Context;

import app.programs.EpgEntry;
import com.calritor.tv.room.data.EpgDataSource;
import com.calritor.tv.room.data.model.epg.EpgWeek;
import com.calritor.tv.room.network.EpgRepository;
import kotlinx.coroutines.CoroutineScope;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

// EPG source whose loading methods do nothing
public final class StubEpgDataSource extends EpgDataSource {

    public static StubEpgDataSource instance;

    public StubEpgDataSource(Context context) {
        super(context);

    }


    @Override
    public final int compareEpgDates(String chnId, String date) {
        // A null chnId throws NullPointerException before -10 is returned; date is never examined.
        Intrinsics.checkNotNullParameter(chnId, "chnId");
        return -10;
    }

    @Override
    public final List<EpgEntry> getPrograms(EpgRepository.EpgQueryParams params) {
        // Calling toString on params makes a null params throw NullPointerException before the
        // parent's getPrograms runs.
        params.toString();
        return super.getPrograms(params);
    }


    @Override
    public final Object loadEpgWeek(Continuation<? super List<EpgWeek.Data>> continuation) {
        // Callers get null here rather than a list of weeks.
        return null;
    }

    @Override
    public final Object loadEpgDay(CoroutineScope coroutineScope, String channelId, String date, Continuation<? super Unit> continuation) {
        return Unit.INSTANCE;
    }


    @Override
    public final Object refreshChannel(String channelId, Continuation<? super Unit> continuation) {
        return Unit.INSTANCE;
    }

}
