/*
 * Handles picking a program in the time-shift info screen; the other callbacks do nothing or
 * return false. The program's start time is checked against the time-shift window. If it falls
 * inside, the manager's base day is switched to the program's day when they differ, and the view
 * model's timeline moves to the program's second of the day. The channel name label then shows the
 * program name, and an out-of-range start also raises a toast.
 */
package app.livetv;

import kotlin.jvm.functions.Function0;

import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import app.dialog.ViewCallback;
import app.programs.EpgEntry;
import app.settings2.LiveViewModel;
import com.calritor.tv.room.data.model.epg.EpgChannelProgram;
import timeshift.TimeShiftManager;

import java.util.Calendar;
import java.util.Objects;

public final class EpgProgramListener implements ViewCallback<EpgChannelProgram.Program> {
    public final TimeShiftInfoFragment owner;

    public EpgProgramListener(TimeShiftInfoFragment timeShiftInfoFragment) {
        this.owner = timeShiftInfoFragment;
    }

    @Override
    public boolean onKey(View view, int i, KeyEvent keyEvent) {
        return false;
    }

    @Override
    public boolean onInvoke(Function0 delayedAction) {
        return false;
    }

    @Override
    public void onBind(EpgChannelProgram.Program obj, int i, boolean z) {
    }

    @Override
    public void onClear() {
    }

    @Override
    public void onChange(int i, Object obj) {
        EpgChannelProgram.Program program = (EpgChannelProgram.Program) obj;
        if (program != null) {
            LiveViewModel viewModel = this.owner.viewModel;
            // Seconds since the epoch, so it is multiplied by 1000 below. The long cast keeps the
            // product from overflowing int; for example, 1700000000 * 1000 is far above
            // Integer.MAX_VALUE.
            int startTimestamp = program.getStartTimestamp();
            TimeShiftManager timeShiftManager = viewModel.getTimeShift();
            boolean inRange;
            if (!timeShiftManager.isInWindow(startTimestamp)) {
                inRange = false;
            } else {
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(((long) startTimestamp) * 1000);
                // Read before the next line truncates this same calendar to its day, which would
                // lose the time of day.
                int secondsOfDay = timeShiftManager.secondsOfDay(calendar);
                TimeShiftManager.truncateToDay(calendar);
                Objects.toString(calendar.getTime());
                // Only replace the current day when the program starts on another day
                if (calendar.getTimeInMillis() != timeShiftManager.baseTime.getTimeInMillis()) {
                    // The calendar instance itself is stored as baseTime, not a copy.
                    timeShiftManager.baseTime = calendar;
                }
                viewModel.moveTimeline(0, secondsOfDay);
                inRange = true;
            }
            TextView textView = this.owner.channelInfoName;
            textView.setText(program.getName());
            if (!inRange) {
                // Duration 0 is Toast.LENGTH_SHORT. The label above is updated whether or not the
                // time shift happened.
                Toast.makeText(this.owner.getContext(), "TimeShift is Out of Range", 0).show();
            }
        }
    }

    @Override
    public void onUpdate(int i, Object obj) {
    }

    @Override
    public boolean onSelect(Object obj) {
        return false;
    }

    @Override
    public void onDispatch(EpgEntry entry, ViewCallback.Direction direction) {
    }
}
