/*
 * Starts playback of a chosen film from VodFragment. It records the film's position and id in the
 * fragment's VodViewModel, clears the load status and opens VodPlayActivity. It then marks the
 * view model as playing and dismisses the password dialog. A null film makes the action do
 * nothing.
 */
package app.vod;

import android.content.Intent;

import com.calritor.tv.presenters.vod.VodFragment;
import com.calritor.tv.presenters.vod.VodPlayActivity;
import app.programs.VodInfo2;
import app.settings2.VodViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * PlayVideoAction：把选中的影片及其位置记到 VodViewModel，然后打开播放界面。
 */
public final class PlayVideoAction extends Lambda
        implements Function0 {
    public final VodInfo2 item;
    public final VodFragment fragment;
    /**
     * Grid position of the film, stored as currentFilmPos.
     */
    public final int position;

    public PlayVideoAction(VodInfo2 vodInfo2, VodFragment vodFragment, int i) {
        super(0);
        this.item = vodInfo2;
        this.fragment = vodFragment;
        this.position = i;
    }

    @Override // Function0
    public final Object invoke() {
        VodInfo2 vodInfo2 = this.item;
        if (vodInfo2 != null) {
            VodFragment vodFragment = this.fragment;
            VodViewModel vodViewModel = vodFragment.viewModel;
            if (vodViewModel == null) {
                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                throw null;
            }
            vodViewModel.currentFilmPos = position;
            // The id stored in currentFilmId is the item's country field; a null value fails the
            // check below.
            String id = vodInfo2.country;
            Intrinsics.checkNotNullParameter(id, "id");
            vodViewModel.currentFilmId = id;
            VodViewModel vodViewModel2 = vodFragment.viewModel;
            if (vodViewModel2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                throw null;
            }
            vodViewModel2.loadStatus(null);
            // The Intent carries no extras, so the film choice reaches the new screen only through
            // the view model fields set above.
            vodFragment.startActivity(new Intent(vodFragment.getContext(), (Class<?>) VodPlayActivity.class));
            VodViewModel vodViewModel3 = vodFragment.viewModel;
            if (vodViewModel3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                throw null;
            }
            // The film is marked as playing only after startActivity has been called, and the
            // password dialog is dismissed last.
            vodViewModel3.markPlaying(true);
            vodFragment.dismissPasswordDialog();
        }
        return Unit.INSTANCE;
    }
}
