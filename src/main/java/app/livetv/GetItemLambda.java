package app.livetv;

import app.settings2.LiveViewModel;

/**
 * Deferred fetch of the short EPG for the captured key; the result is returned as is.
 */
public final class GetItemLambda extends j4.j implements i4.a_2 {
    public final LiveInfoFragment owner;
    public final String key;

    public GetItemLambda(LiveInfoFragment liveInfoFragment, String str) {
        super(0);
        this.owner = liveInfoFragment;
        this.key = str;
    }

    @Override
    public Object e() {
        LiveViewModel viewModel = this.owner.viewModel;
        return viewModel.fetchShortEpg(this.key);
    }
}
