package app.livetv;

import android.content.DialogInterface;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.List;

import app.datasource.GenreChannelPosition;

import programs.ChannelInfo;
import app.programs.GenreSelection;

import com.calritor.guide.GuideChannels;

import jvm.IntHolder;
import jvm.KotlinIntrinsics;

public final class GenreSelectionListener implements DialogInterface.OnClickListener {
    public final IntHolder genrePosition;
    public final List<GenreSelection> genres;
    public final CyneRenFragment fragment;

    public GenreSelectionListener(IntHolder intHolder, ArrayList arrayList, CyneRenFragment cyneRenFragment) {
        this.genrePosition = intHolder;
        this.genres = arrayList;
        this.fragment = cyneRenFragment;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        RecyclerView.Adapter adapter;
        IntHolder genrePosition = this.genrePosition;
        KotlinIntrinsics.checkParameter(genrePosition, "$genrePosition");
        List<GenreSelection> genres = this.genres;
        KotlinIntrinsics.checkParameter(genres, "$genres");
        CyneRenFragment fragment = this.fragment;
        KotlinIntrinsics.checkParameter(fragment, "this$0");
        // The dialog closes on every choice, including the current genre.
        dialogInterface.dismiss();
        // Choosing the genre already selected changes nothing. genrePosition is only read here,
        // never updated.
        if (genrePosition.value == which) {
            return;
        }
        GenreSelection genreSelection = genres.get(which);
        // Tries to keep the current channel in the new genre. When it is not found (-1), the first
        // channel is used.
        int indexOfChannel = fragment.getGuideViewModel().indexOfChannel(genreSelection.genreName, fragment.getGuideViewModel().getCurrentChannelId());
        if (indexOfChannel == -1) {
            indexOfChannel = 0;
        }
        // A genre with page index 0 and total count 0 gets position 0 reported before its channel
        // is read.
        if (genreSelection.pageIndex == 0 && genreSelection.totalCount == 0) {
            fragment.getGuideViewModel().reportPosition(0, genreSelection.genreName);
        }
        ChannelInfo channelAt = fragment.getGuideViewModel().getChannelAt(indexOfChannel, genreSelection.genreName);
        fragment.isNotified = false;
        String channelName;
        // A missing channel or channel name gives an empty string.
        if (channelAt == null || (channelName = channelAt.genreName) == null) {
            channelName = "";
        }
        fragment.getGuideViewModel().updateStatus(new GenreChannelPosition(indexOfChannel, genreSelection.genreName, channelName));
        GuideChannels guideChannels = fragment.guideChannels;
        LocalDate selectedDate = fragment.selectedDate;
        KotlinIntrinsics.checkParameter(selectedDate, "selectedDate");
        ZoneId timeZone = fragment.timeZone;
        KotlinIntrinsics.checkParameter(timeZone, "timeZone");
        // Old rows and items are dropped before the views are emptied and the adapters are
        // notified, so the adapters see empty data.
        guideChannels.rows.clear();
        guideChannels.items.clear();
        // Move the shown time span to the start of the selected day, keeping its length.
        long span = guideChannels.dayPosition - guideChannels.dayStart;
        // Start of the selected day in the guide's zone, in milliseconds. A span of 3,600,000
        // keeps dayPosition one hour after it.
        guideChannels.dayStart = selectedDate.atStartOfDay(timeZone).withHour(0).toEpochSecond() * 1000;
        guideChannels.dayPosition = guideChannels.dayStart + span;
        ViewGroup programList = fragment.getProgramList();
        if (programList != null) {
            programList.removeAllViews();
        }
        fragment.getChannelView().removeAllViews();
        RecyclerView programList2 = fragment.getProgramList();
        if (programList2 != null && (adapter = programList2.getAdapter()) != null) {
            adapter.notifyDataSetChanged();
        }
        RecyclerView.Adapter adapter2 = fragment.getChannelView().getAdapter();
        if (adapter2 != null) {
            adapter2.notifyDataSetChanged();
        }
        fragment.isLoading = false;
        // The guide reloads only after all old rows, views and adapters have been reset.
        fragment.loadGuide();
    }
}
