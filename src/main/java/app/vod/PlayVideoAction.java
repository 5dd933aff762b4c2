package app.vod;

import android.content.Intent;

import com.calritor.tv.presenters.vod.VodFragment;
import com.calritor.tv.presenters.vod.VodPlayActivity;
import app.programs.VodInfo2;
import app.settings2.VodViewModel;

/**
 * PlayVideoAction：把选中的影片及其位置记到 VodViewModel，然后打开播放界面。
 */
public final class PlayVideoAction extends j4.j
        implements i4.a_2 {
    public final VodInfo2 item;
    public final VodFragment fragment;
    public final int position;

    public PlayVideoAction(VodInfo2 vodInfo2, VodFragment vodFragment, int i) {
        super(0);
        this.item = vodInfo2;
        this.fragment = vodFragment;
        this.position = i;
    }

    @Override // i4.a_2
    public final Object e() {
        VodInfo2 vodInfo2 = this.item;
        // A null item does nothing: no state change, no activity start, no dialog dismissal.
        if (vodInfo2 != null) {
            VodFragment vodFragment = this.fragment;
            VodViewModel vodViewModel = vodFragment.viewModel;
            if (vodViewModel == null) {
                j4.i_2.l("viewModel");
                throw null;
            }
            // Position and film id are stored before startActivity; currentFilmId comes from
            // vodInfo2.country.
            vodViewModel.stage = position;
            String id = vodInfo2.country;
            j4.i_2.f(id, "id");
            vodViewModel.currentFilmId = id;
            VodViewModel vodViewModel2 = vodFragment.viewModel;
            if (vodViewModel2 == null) {
                j4.i_2.l("viewModel");
                throw null;
            }
            vodViewModel2.loadStatus(null);
            vodFragment.startActivity(new Intent(vodFragment.getContext(), (Class<?>) VodPlayActivity.class));
            VodViewModel vodViewModel3 = vodFragment.viewModel;
            if (vodViewModel3 == null) {
                j4.i_2.l("viewModel");
                throw null;
            }
            // This runs after startActivity returns. That call only queues the launch, so the play
            // screen may not be running yet.
            vodViewModel3.markPlaying(true);
            // The password dialog is dismissed last, after the launch is queued.
            vodFragment.dismissPasswordDialog();
        }
        return z3.f_2.a;
    }
}
