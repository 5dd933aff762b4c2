/*
 * Supplies the channel adapter with data from the live fragment and its view model: the selected
 * index, the channel at a position in a genre, channel counts, short programme lists and a set of
 * numbered flags. Channel and count reads yield nothing while the fragment has reached its edge
 * with no focused view. Programme reads and writes take effect only while the fragment is resumed.
 * Several methods throw if the fragment's late-initialised view or view model fields are still
 * unset.
 */
package app.livetv;

import app.dialog.OverlayController;
import app.programs.ChannelInfo;
import app.programs.EpgEntry;
import app.settings2.LiveViewModel;
import app.settings2.SettingsViewModel;
import app.tv.guide.LiveChannelsAdapter;
import app.widget.SelectableGridView;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class GenreChannelsProvider implements LiveChannelsAdapter.DataSource<ChannelInfo> {
    public final LiveTvFragment fragment;

    public GenreChannelsProvider(LiveTvFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final int getSelectedIndex() {
        // The selected index comes from the channel grid's current position, not from the view
        // model.
        SelectableGridView selectableGridView = this.fragment.channelsView;
        if (selectableGridView != null) {
            return selectableGridView.getSelectedPosition();
        }
        Intrinsics.throwUninitializedPropertyAccessException("channels_view");
        throw null;
    }

    @Override
    public final ChannelInfo getItem(int i, String genreId) {
        Intrinsics.checkNotNullParameter(genreId, "genreId");
        ChannelInfo channel = null;
        LiveTvFragment liveTvFragment = this.fragment;
        // At the edge with nothing focused, the adapter sees no items: null here and a count of 0
        // below.
        if (liveTvFragment.edgeReached && liveTvFragment.focusedViewId == -1) {
            return null;
        }
        LiveViewModel liveViewModel = liveTvFragment.viewModel;
        if (liveViewModel != null) {
            channel = liveViewModel.getChannelAt(i, genreId);
            // A missing channel is reported to the view model with its position and genre, and
            // null is still returned.
            if (channel == null) {
                LiveViewModel liveViewModel2 = liveTvFragment.viewModel;
                if (liveViewModel2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }
                liveViewModel2.reportPosition(i, genreId);
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        return channel;
    }

    @Override
    public final int getCount(String genreId) {
        Intrinsics.checkNotNullParameter(genreId, "genreId");
        LiveTvFragment liveTvFragment = this.fragment;
        if (liveTvFragment.edgeReached && liveTvFragment.focusedViewId == -1) {
            return 0;
        }
        LiveViewModel liveViewModel = liveTvFragment.viewModel;
        if (liveViewModel != null) {
            return liveViewModel.getChannelCount(genreId);
        }
        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
        throw null;
    }

    @Override
    public final List<EpgEntry> getPrograms(String str) {
        LiveTvFragment liveTvFragment = this.fragment;
        if (!liveTvFragment.isResumed()) {
            return null;
        }
        LiveViewModel liveViewModel = liveTvFragment.viewModel;
        if (liveViewModel != null) {
            return liveViewModel.getShortPrograms(str);
        }
        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
        throw null;
    }

    @Override
    public final Boolean getFlag(int i, ChannelInfo channel) {
        Boolean bool = null;
        LiveTvFragment liveTvFragment = this.fragment;
        if (i != 1) {
            if (i != 2) {
                if (i != 3) {
                    if (i != 4) {
                        if (i == 5) {
                            OverlayController overlayController = liveTvFragment.channelHost;
                            if (overlayController != null) {
                                bool = Boolean.valueOf(overlayController.isShowing());
                            } else {
                                bool = Boolean.FALSE;
                            }
                        }
                    } else {
                        LiveViewModel liveViewModel = liveTvFragment.viewModel;
                        if (liveViewModel == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                            throw null;
                        }
                        boolean z = true;
                        if (liveViewModel.getPlayMode() != 2) {
                            z = false;
                        }
                        bool = Boolean.valueOf(z);
                    }
                } else {
                    // Example: tab "8" gives true, while tabs "4" and "0" give false.
                    bool = Boolean.valueOf(!Intrinsics.areEqual(liveTvFragment.currentTab, "4") && !Intrinsics.areEqual(liveTvFragment.currentTab, "0"));
                }
            } else {
                bool = Boolean.valueOf(liveTvFragment.focusedViewId != -1);
            }
        } else {
            SettingsViewModel settingsViewModel = liveTvFragment.settingViewModel;
            if (settingsViewModel != null) {
                bool = settingsViewModel.isLcnSupported();
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("settingViewModel");
                throw null;
            }
        }
        return bool;
    }

    @Override
    public final void setPrograms(ChannelInfo channel, List<EpgEntry> list) {
        LiveTvFragment liveTvFragment = this.fragment;
        try {
            if (liveTvFragment.isResumed()) {
                LiveTvFragment.updateEpgPanel(liveTvFragment, channel, list);
            }
        } catch (Exception e) {
        }
    }
}
