package app.livetv;

import app.kotlin.KotlinIntrinsics;
import app.programs.ChannelInfo;
import app.programs.EpgEntry;
import app.settings2.SettingsViewModel;
import app.tv.guide.LiveChannelsAdapter;
import app.widget.SelectableGridView;
import com.calritor.tv.presenters.live.RecallListFragment;

import java.util.List;

/**
 * Feeds the recall fragment's recallItems list to the channel adapter.
 */
public final class RecallListSource implements LiveChannelsAdapter.DataSource<ChannelInfo> {
    public final RecallListFragment holder;

    public RecallListSource(RecallListFragment recallListFragment) {
        this.holder = recallListFragment;
    }

    @Override // app.tv.guide.LiveChannelsAdapter.DataSource
    public final int getSelectedIndex() {
        SelectableGridView recall_list = this.holder.recallList;
        if (recall_list != null) {
            return recall_list.getSelectedPosition();
        }
        KotlinIntrinsics.throwUninitializedPropertyAccessException("recall_list");
        throw null;
    }

    @Override // app.tv.guide.LiveChannelsAdapter.DataSource
    public final Boolean getFlag(int i, ChannelInfo item) {
        RecallListFragment recallListFragment = this.holder;
        if (i == 1) {
            SettingsViewModel settingsViewModel = recallListFragment.settingViewModel;
            if (settingsViewModel != null) {
                return settingsViewModel.isLcnSupported();
            }
            KotlinIntrinsics.throwUninitializedPropertyAccessException("settingViewModel");
            throw null;
        }
        return null;
    }

    @Override // app.tv.guide.LiveChannelsAdapter.DataSource
    public final void setPrograms(ChannelInfo item, List<EpgEntry> programs) {
    }

    @Override // app.tv.guide.LiveChannelsAdapter.DataSource
    public final List<EpgEntry> getPrograms(String genreId) {
        return null;
    }

    @Override // app.tv.guide.LiveChannelsAdapter.DataSource
    public final int getCount(String genreId) {
        KotlinIntrinsics.checkNotNullParameter(genreId, "genreId");
        return this.holder.recallItems.size();
    }

    @Override // app.tv.guide.LiveChannelsAdapter.DataSource
    public final ChannelInfo getItem(int i, String genreId) {
        KotlinIntrinsics.checkNotNullParameter(genreId, "genreId");
        return this.holder.recallItems.get(i);
    }
}
