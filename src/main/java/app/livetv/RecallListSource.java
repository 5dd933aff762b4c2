/*
 * Supplies a LiveChannelsAdapter from a RecallListFragment. Items and count come straight from the
 * fragment's recall list whatever genreId is passed. The selection comes from the fragment's
 * VerticalGridView, flag 1 comes from the settings view model, and programs are neither stored nor
 * returned. getItem passes its index to get without a range check, so callers must keep it below
 * getCount.
 */
package app.livetv;

import kotlin.jvm.internal.Intrinsics;
import app.programs.ChannelInfo;
import app.programs.EpgEntry;
import app.settings2.SettingsViewModel;
import app.tv.guide.LiveChannelsAdapter;
import androidx.leanback.widget.VerticalGridView;
import com.calritor.tv.presenters.live.RecallListFragment;

import java.util.List;

/**
 * Feeds the recall fragment's recall items (vbFragmentRecallListBinding2) to the channel adapter.
 */
public final class RecallListSource implements LiveChannelsAdapter.DataSource<ChannelInfo> {
    public final RecallListFragment holder;

    public RecallListSource(RecallListFragment recallListFragment) {
        this.holder = recallListFragment;
    }

    @Override // app.tv.guide.LiveChannelsAdapter.DataSource
    public final int getSelectedIndex() {
        VerticalGridView recall_list = this.holder.vbFragmentRecallListBinding;
        if (recall_list != null) {
            // The position is read from the grid on every call.
            return recall_list.getSelectedPosition();
        }
        Intrinsics.throwUninitializedPropertyAccessException("recall_list");
        throw null;
    }

    @Override // app.tv.guide.LiveChannelsAdapter.DataSource
    public final Boolean getFlag(int i, ChannelInfo item) {
        RecallListFragment recallListFragment = this.holder;
        // Only flag 1 is answered, by isLcnSupported; any other flag number returns null.
        if (i == 1) {
            SettingsViewModel settingsViewModel = recallListFragment.settingViewModel;
            if (settingsViewModel != null) {
                return settingsViewModel.isLcnSupported();
            }
            Intrinsics.throwUninitializedPropertyAccessException("settingViewModel");
            throw null;
        }
        return null;
    }

    @Override // app.tv.guide.LiveChannelsAdapter.DataSource
    public final void setPrograms(ChannelInfo item, List<EpgEntry> programs) {
    }

    @Override // app.tv.guide.LiveChannelsAdapter.DataSource
    public final List<EpgEntry> getPrograms(String genreId) {
        // Always null: this source offers no program data.
        return null;
    }

    @Override // app.tv.guide.LiveChannelsAdapter.DataSource
    public final int getCount(String genreId) {
        Intrinsics.checkNotNullParameter(genreId, "genreId");
        // Count and items come from the same list, so indexes 0 to size-1 are valid for getItem.
        return this.holder.vbFragmentRecallListBinding2.size();
    }

    @Override // app.tv.guide.LiveChannelsAdapter.DataSource
    public final ChannelInfo getItem(int i, String genreId) {
        Intrinsics.checkNotNullParameter(genreId, "genreId");
        return this.holder.vbFragmentRecallListBinding2.get(i);
    }
}
