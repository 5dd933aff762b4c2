/*
 * Supplies a LiveChannelsAdapter with channels from a SearchFragment. The rows are the view
 * model's temp list, the selection is the search grid's position, and flag 1 comes from the
 * settings view model. genreId must be non-null but is not used to pick items, so every genre sees
 * the same list. Programs are neither stored nor returned. Each accessor throws
 * UninitializedPropertyAccessException when the grid, view model or settings view model it reads
 * has not been set on the fragment.
 */
package app.livetv;

import kotlin.jvm.internal.Intrinsics;
import app.programs.ChannelInfo;
import app.programs.EpgEntry;
import app.settings2.LiveViewModel;
import app.settings2.SettingsViewModel;
import app.tv.guide.LiveChannelsAdapter;
import app.widget.SelectableGridView;
import com.calritor.tv.presenters.live.SearchFragment;

import java.util.ArrayList;
import java.util.List;

public final class ChannelListSource implements LiveChannelsAdapter.DataSource<ChannelInfo> {
    public final SearchFragment holder;

    public ChannelListSource(SearchFragment searchFragment) {
        this.holder = searchFragment;
    }

    @Override // app.tv.guide.LiveChannelsAdapter.DataSource
    public final int getSelectedIndex() {
        // The position is read from the grid on every call, not kept here.
        SelectableGridView search_channels = this.holder.searchChannels;
        if (search_channels != null) {
            return search_channels.getSelectedPosition();
        }
        Intrinsics.throwUninitializedPropertyAccessException("search_channels");
        throw null;
    }

    @Override // app.tv.guide.LiveChannelsAdapter.DataSource
    public final ChannelInfo getItem(int i, String genreId) {
        Intrinsics.checkNotNullParameter(genreId, "genreId");
        SearchFragment searchFragment = this.holder;
        LiveViewModel liveViewModel = searchFragment.viewModel;
        if (liveViewModel != null) {
            ArrayList arrayList = liveViewModel.getTempList();
            // An index at or past the end gives null instead of throwing; e.g. with 3 channels,
            // index 3 returns null.
            if (i < arrayList.size()) {
                return (ChannelInfo) arrayList.get(i);
            }
            return null;
        }
        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
        throw null;
    }

    @Override // app.tv.guide.LiveChannelsAdapter.DataSource
    public final int getCount(String genreId) {
        Intrinsics.checkNotNullParameter(genreId, "genreId");
        SearchFragment searchFragment = this.holder;
        LiveViewModel liveViewModel = searchFragment.viewModel;
        if (liveViewModel != null) {
            // The count matches getItem's range: indexes 0 to size-1 return channels.
            return liveViewModel.getTempList().size();
        }
        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
        throw null;
    }

    @Override // app.tv.guide.LiveChannelsAdapter.DataSource
    public final void setPrograms(ChannelInfo channelInfo, List<EpgEntry> list) {
    }

    @Override // app.tv.guide.LiveChannelsAdapter.DataSource
    public final List<EpgEntry> getPrograms(String str) {
        // Always null, so the adapter gets no program data from this source.
        return null;
    }

    @Override // app.tv.guide.LiveChannelsAdapter.DataSource
    public final Boolean getFlag(int i, ChannelInfo channelInfo) {
        SearchFragment searchFragment = this.holder;
        // Only flag 1 has a value here, taken from isLcnSupported; any other flag number returns
        // null.
        if (i == 1) {
            SettingsViewModel settingsViewModel = searchFragment.settingViewModel;
            if (settingsViewModel != null) {
                return settingsViewModel.isLcnSupported();
            }
            Intrinsics.throwUninitializedPropertyAccessException("settingViewModel");
            throw null;
        }
        return null;
    }
}
