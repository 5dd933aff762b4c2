/*
 * Loads one channel's programme schedule for one date as a Callable. It formats the date with the
 * fragment's formatter, asks the view model for that channel's EPG list on that day, and has the
 * fragment turn the list into schedule objects.
 */
package app.livetv;

import kotlin.jvm.internal.Intrinsics;

import java.time.LocalDate;
import java.util.List;
import java.util.concurrent.Callable;

import program.CyneRenSchedule;

public final class EpgLoadTask implements Callable<List<CyneRenSchedule<CyneRenFragment.SimpleProgram>>> {
    public final CyneRenFragment epgFragment;
    public final LocalDate localDate;
    public final String channelId;

    /**
     * The constructor takes the channel id before the date.
     */
    public EpgLoadTask(CyneRenFragment fragment, String id, LocalDate epgDate) {
        this.epgFragment = fragment;
        this.localDate = epgDate;
        this.channelId = id;
    }

    @Override
    public final List<CyneRenSchedule<CyneRenFragment.SimpleProgram>> call() {
        CyneRenFragment fragment = this.epgFragment;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        LocalDate date = this.localDate;
        Intrinsics.checkNotNullParameter(date, "$localDate");
        String channel = this.channelId;
        Intrinsics.checkNotNullParameter(channel, "$chId");
        String epgDate = (String) fragment.dateFormatter.invoke(date);
        return fragment.buildPrograms(fragment.getViewModel().fetchEpgList(channel, epgDate, true, false));
    }
}
