/*
 * Deferred supplier that, each time it is invoked, returns the view model's short program list for
 * the stored key as an untyped result.
 */
package app.livetv;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import app.settings2.LiveViewModel;

public final class GetItemLambda extends Lambda implements Function0 {
    public final LiveInfoFragment owner;
    public final String key;

    public GetItemLambda(LiveInfoFragment liveInfoFragment, String str) {
        super(0);
        this.owner = liveInfoFragment;
        this.key = str;
    }

    @Override
    public Object invoke() {
        // The view model is read from the fragment at call time, not captured when this object is
        // built.
        LiveViewModel viewModel = this.owner.viewModel;
        return viewModel.getShortPrograms(this.key);
    }
}
