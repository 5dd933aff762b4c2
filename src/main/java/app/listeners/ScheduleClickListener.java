/*
 * Click listener bound to one holder and one schedule: every click forwards that schedule to the
 * holder's onScheduleClick, whichever view was clicked. Both references are fixed at construction
 * and checked for null at click time.
 */
package app.listeners;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

import program.CyneRenSchedule;

public final class ScheduleClickListener implements View.OnClickListener {
    public final CyneRenHolder holder;
    public final CyneRenSchedule schedule;

    public ScheduleClickListener(CyneRenHolder cyneRenHolder, CyneRenSchedule cyneRenSchedule) {
        this.holder = cyneRenHolder;
        this.schedule = cyneRenSchedule;
    }

    @Override
    public final void onClick(View view) {
        CyneRenHolder cyneRenHolder = this.holder;
        CyneRenSchedule cyneRenSchedule = this.schedule;
        Intrinsics.checkNotNullParameter(cyneRenHolder, "$cyneRenHolder");
        Intrinsics.checkNotNullParameter(cyneRenSchedule, "$schedule");
        cyneRenHolder.onScheduleClick(cyneRenSchedule);
    }
}
