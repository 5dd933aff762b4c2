/*
 * Resets the live screen's EPG and status state and switches to a genre, as a deferred action
 * built by ChannelListListener. It clears the adapter's dimming and the EPG view's selected entry,
 * drops the last status, sets the play day to today, selects the genre, clears the live status
 * value and reapplies status. When a channel was given, it also marks the genre in the genre list,
 * posts the genre view's selected position and highlights the channel's row.
 */
package app.livetv;

import androidx.recyclerview.widget.RecyclerView;

import app.programs.ChannelInfo;
import app.settings2.LiveViewModel;
import app.tv.guide.GenreListAdapter;
import app.tv.guide.LiveChannelsAdapter;
import app.tv.guide.LiveEpgAdapter;
import app.widget.SelectableGridView;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class EpgResetAction extends Lambda<Unit> implements Function0<Unit> {
    /**
     * The channel adapter from the listener; its dimmed flag and selected id change here.
     */
    public final LiveChannelsAdapter epgAdapter;
    public final LiveTvFragment fragment;
    /**
     * Holds the current genre id that ChannelListListener passes in; it goes to setSelectedGenre
     * and to the genre list's selectedId.
     */
    public final String channelId;
    public final ChannelInfo channel;
    public final int position;

    public EpgResetAction(LiveChannelsAdapter adapter, LiveTvFragment fragment, String id, ChannelInfo chn, int pos) {
        super(0);
        this.epgAdapter = adapter;
        this.fragment = fragment;
        this.channelId = id;
        this.channel = chn;
        this.position = pos;
    }

    @Override
    public final Unit invoke() {
        this.epgAdapter.dimmed = false;
        RecyclerView epgView = this.fragment.epgView;
        LiveEpgAdapter liveEpgAdapter = null;
        if (epgView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("epg_view");
            throw null;
        }
        RecyclerView.Adapter epgAdapter2 = epgView.getAdapter();
        // The EPG view may hold another adapter or none; only a LiveEpgAdapter has its selection
        // cleared.
        if (epgAdapter2 instanceof LiveEpgAdapter) {
            liveEpgAdapter = (LiveEpgAdapter) epgAdapter2;
        }
        if (liveEpgAdapter != null) {
            liveEpgAdapter.setSelectedId(null);
        }
        LiveViewModel liveViewModel = this.fragment.viewModel;
        if (liveViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        liveViewModel.setLastStatus(null);
        LiveViewModel liveViewModel2 = this.fragment.viewModel;
        if (liveViewModel2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        liveViewModel2.setPlayDay(liveViewModel2.getToday());
        LiveViewModel liveViewModel3 = this.fragment.viewModel;
        if (liveViewModel3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        liveViewModel3.setSelectedGenre(this.channelId);
        LiveViewModel liveViewModel4 = this.fragment.viewModel;
        if (liveViewModel4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        // Observers of statusLive receive null here, before anything reapplyStatus may publish.
        liveViewModel4.getRepository().liveDataSource.statusLive.setValue(null);
        LiveViewModel liveViewModel5 = this.fragment.viewModel;
        if (liveViewModel5 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        liveViewModel5.reapplyStatus();
        // With no channel, the genre list and the row highlight are left unchanged.
        if (this.channel != null) {
            LiveTvFragment liveTvFragment = this.fragment;
            GenreListAdapter genreListAdapter = liveTvFragment.genresAdapter;
            if (genreListAdapter == null) {
                Intrinsics.throwUninitializedPropertyAccessException("genresAdapter");
                throw null;
            }
            String str = this.channelId;
            Intrinsics.checkNotNullParameter(str, "id");
            genreListAdapter.selectedId = str;
            SelectableGridView selectableGridView = liveTvFragment.genreView;
            if (selectableGridView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("genre_view");
                throw null;
            }
            // Posts a one-element list holding the genre view's current selected position.
            liveTvFragment.postPositions(java.util.Collections.singletonList(selectableGridView.getSelectedPosition()));
            this.epgAdapter.setSelectedId(this.channel.channelId);
            // Only the row at the stored position is redrawn to show the new selected id.
            this.epgAdapter.notifyItemChanged(this.position);
        }
        return Unit.INSTANCE;
    }
}
