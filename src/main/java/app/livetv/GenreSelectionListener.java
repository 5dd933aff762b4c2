/*
 * Handles a genre pick from a dialog for CyneRenFragment. It closes the dialog and ignores the
 * genre that is already selected. Otherwise it moves the view model's status to the chosen genre,
 * at the current channel when that genre holds it. It then resets the guide grid to the selected
 * day and reloads it. genrePosition holds the selected genre's index in genres, and which must be
 * a valid index into that list.
 */
package app.livetv;

import android.content.DialogInterface;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.List;

import app.datasource.GenreChannelPosition;

import app.programs.ChannelInfo;
import app.programs.GenreSelection;

import com.calritor.guide.GuideChannels;

import kotlin.jvm.internal.Ref;
import kotlin.jvm.internal.Intrinsics;

public final class GenreSelectionListener implements DialogInterface.OnClickListener {
    public final Ref.IntRef genrePosition;
    public final List<GenreSelection> genres;
    public final CyneRenFragment fragment;

    public GenreSelectionListener(Ref.IntRef intHolder, List arrayList, CyneRenFragment cyneRenFragment) {
        this.genrePosition = intHolder;
        this.genres = arrayList;
        this.fragment = cyneRenFragment;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        RecyclerView.Adapter adapter;
        Ref.IntRef genrePosition = this.genrePosition;
        Intrinsics.checkNotNullParameter(genrePosition, "$genrePosition");
        List<GenreSelection> genres = this.genres;
        Intrinsics.checkNotNullParameter(genres, "$genres");
        CyneRenFragment fragment = this.fragment;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        dialogInterface.dismiss();
        // Picking the genre that is already selected does nothing beyond dismissing the dialog.
        if (genrePosition.element == which) {
            return;
        }
        GenreSelection genreSelection = genres.get(which);
        // Keeps the current channel if the new genre contains it. A result of -1 (not found) falls
        // back to the first channel.
        int indexOfChannel = fragment.getViewModel().getChannelIndex(genreSelection.genreName, fragment.getViewModel().getCurrentChannelId());
        if (indexOfChannel == -1) {
            indexOfChannel = 0;
        }
        // When a genre has both pageIndex and totalCount at 0, position 0 is reported for it
        // before the channel lookup.
        if (genreSelection.pageIndex == 0 && genreSelection.totalCount == 0) {
            fragment.getViewModel().reportPosition(0, genreSelection.genreName);
        }
        ChannelInfo channelAt = fragment.getViewModel().getChannelAt(indexOfChannel, genreSelection.genreName);
        fragment.isNotified = false;
        String channelId;
        // A missing channel or channel id gives an empty string.
        if (channelAt == null || (channelId = channelAt.channelId) == null) {
            channelId = "";
        }
        // The new status carries the chosen index, the genre name and the channel id, which is
        // empty when no channel was found.
        fragment.getViewModel().updateStatus(new GenreChannelPosition(indexOfChannel, genreSelection.genreName, channelId));
        GuideChannels guideChannels = fragment.guideChannels;
        LocalDate selectedDate = fragment.currentDate;
        Intrinsics.checkNotNullParameter(selectedDate, "selectedDate");
        ZoneId timeZone = fragment.zoneId;
        Intrinsics.checkNotNullParameter(timeZone, "timeZone");
        // The previous genre's guide channels and entries are dropped before the grid is emptied
        // and reloaded.
        guideChannels.channels.clear();
        guideChannels.channelEntries.clear();
        // Move the shown time span to the start of the selected day, keeping its length.
        long span = guideChannels.endMillis - guideChannels.startMillis;
        // Start of the selected day in the guide's zone, in milliseconds. A span of 3,600,000
        // keeps endMillis one hour after it.
        guideChannels.startMillis = selectedDate.atStartOfDay(timeZone).withHour(0).toEpochSecond() * 1000;
        guideChannels.endMillis = guideChannels.startMillis + span;
        // The grid's child views are removed and its adapter is notified. Each step is skipped
        // when the grid or its adapter is null.
        ViewGroup programList = fragment.getGridView();
        if (programList != null) {
            programList.removeAllViews();
        }
                RecyclerView programList2 = fragment.getGridView();
        if (programList2 != null && (adapter = programList2.getAdapter()) != null) {
            adapter.notifyDataSetChanged();
        }
        // The loading flag is cleared just before loadGuide starts the reload for the new genre
        // and day.
        fragment.setLoading(false);
        fragment.loadGuide();
    }
}
