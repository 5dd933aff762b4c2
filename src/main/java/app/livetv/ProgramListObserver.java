/*
 * Watches time-shift status updates and refreshes the time-shift info fragment's program list. It
 * acts only when the status carries programStatus and names the channel that the view model's time
 * shift currently holds. The adapter's list is then replaced with the time-shift programs, or
 * emptied when those are null, the list is redrawn, and the row for the program that
 * getProgramAt(null) returns is selected when it is in the list.
 */
package app.livetv;

import androidx.lifecycle.Observer;

import app.programs.ChannelInfo;
import app.settings2.LiveViewModel;
import app.tv.guide.ProgramListAdapter;
import app.widget.SelectableGridView;
import com.calritor.tv.room.data.model.epg.EpgChannelProgram;
import timeshift.TimeShiftManager;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class ProgramListObserver implements Observer {
    public final TimeShiftInfoFragment fragment;
    public final ProgramListAdapter adapter;

    public ProgramListObserver(TimeShiftInfoFragment fragment, ProgramListAdapter adapter) {
        this.fragment = fragment;
        this.adapter = adapter;
    }

    @Override
    public final void onChanged(Object obj) {
        // The observed value must be a TimeShiftStatus, or the cast throws.
        TimeShiftManager.TimeShiftStatus status = (TimeShiftManager.TimeShiftStatus) obj;
        TimeShiftInfoFragment fragment = this.fragment;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        ProgramListAdapter adapter = this.adapter;
        Intrinsics.checkNotNullParameter(adapter, "$adapter");
        LiveViewModel liveViewModel = fragment.viewModel;
        if (liveViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        ChannelInfo channel = liveViewModel.getTimeShift().channel;
        // A status for another channel, or one while no time-shift channel is set, is ignored.
        if (channel != null && Intrinsics.areEqual(status.channelId, channel.channelId) && status.programStatus) {
            LiveViewModel liveViewModel2 = fragment.viewModel;
            if (liveViewModel2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                throw null;
            }
            List<EpgChannelProgram.Program> list = liveViewModel2.getTimeShift().programs;
            // The adapter's own list is cleared and refilled in place, so notifyDataSetChanged is
            // needed for the grid to show the change.
            ArrayList list2 = adapter.programs;
            list2.clear();
            if (list != null) {
                list2.addAll(list);
            }
            adapter.notifyDataSetChanged();
            LiveViewModel liveViewModel3 = fragment.viewModel;
            if (liveViewModel3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                throw null;
            }
            EpgChannelProgram.Program programAt = liveViewModel3.getProgramAt(null);
            // Stays -1 when the program or the list is null or the program is not found, and the
            // grid's selection is then left unchanged.
            int programIndex = -1;
            if (programAt != null && list != null) {
                // indexOf matches by equals and returns the first equal program.
                programIndex = list.indexOf(programAt);
            }
            if (programIndex >= 0) {
                SelectableGridView selectableGridView = fragment.programList;
                if (selectableGridView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("rv_programs");
                    throw null;
                }
                selectableGridView.setSelectedPosition(programIndex);
            }
        }
    }
}
