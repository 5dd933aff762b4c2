package app.livetv;

import android.view.View;

/**
 * Rebuilds the genre and browse lists, then returns focus to the channel list.
 */
public final class ResetFocusLambda extends j4.j implements i4.a_2 {
    public final LiveTvFragment fragment;

    public ResetFocusLambda(LiveTvFragment liveTvFragment) {
        super(0);
        this.fragment = liveTvFragment;
    }

    @Override
    public Object e() {
        this.fragment.refreshGenres();
        this.fragment.browseList();
        View view = this.fragment.channelsView;
        view.requestFocus();
        return z3.f_2.a;
    }
}
