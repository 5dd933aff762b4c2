/*
 * Deferred action that makes a channel the selected one in both the channel list and the live view
 * model. When invoked it marks status's channel as selected in the adapter and redraws the row at
 * position, then pushes selectedStatus into the view model and selects status's genre. status
 * supplies the channel and genre ids, while selectedStatus is what gets stored and published, so
 * the two may differ.
 */
package app.livetv;

import app.datasource.GenreChannelPosition;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;
import app.settings2.LiveViewModel;
import app.tv.guide.LiveChannelsAdapter;
import com.calritor.tv.presenters.live.SearchFragment;

public final class ChannelUpdateAction extends Lambda<Unit> implements Function0<Unit> {
    public final LiveChannelsAdapter adapter;
    public final int position;
    public final GenreChannelPosition selectedStatus;
    public final GenreChannelPosition status;
    public final SearchFragment viewModelHolder;

    public ChannelUpdateAction(LiveChannelsAdapter liveChannelsAdapter, GenreChannelPosition genreChannelPosition, int i, SearchFragment searchFragment, GenreChannelPosition genreChannelPosition2) {
        super(0);
        this.adapter = liveChannelsAdapter;
        this.status = genreChannelPosition;
        this.position = i;
        this.viewModelHolder = searchFragment;
        this.selectedStatus = genreChannelPosition2;
    }

    @Override // app.kotlin.functions.Function0
    public final Unit invoke() {
        String chnId = this.status.chnId;
        LiveChannelsAdapter liveChannelsAdapter = this.adapter;
        liveChannelsAdapter.getClass();
        Intrinsics.checkNotNullParameter(chnId, "<set-?>");
        liveChannelsAdapter.setSelectedId(chnId);
        // Only the row at position is redrawn after the selected id changes.
        liveChannelsAdapter.notifyItemChanged(this.position);
        SearchFragment searchFragment = this.viewModelHolder;
        LiveViewModel liveViewModel = searchFragment.viewModel;
        if (liveViewModel != null) {
            // updateStatus runs before saveAndPublish, and the genre is set last; each step reads
            // viewModel again and throws if it is not initialised.
            liveViewModel.updateStatus(this.selectedStatus);
            LiveViewModel liveViewModel2 = searchFragment.viewModel;
            if (liveViewModel2 != null) {
                liveViewModel2.saveAndPublish(this.selectedStatus);
                LiveViewModel liveViewModel3 = searchFragment.viewModel;
                if (liveViewModel3 != null) {
                    liveViewModel3.setSelectedGenre(this.status.genreId);
                    return Unit.INSTANCE;
                }
                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                throw null;
            }
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
        throw null;
    }
}
