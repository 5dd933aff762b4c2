/*
 * Row callbacks for the VOD film grid that route grid events to VodFragment and its VodViewModel.
 * onBind records the selected film's position and id, and onChange either moves through rows in
 * edit mode or starts playback. onSelect toggles a favorite, onClear enters edit mode and onInvoke
 * schedules a delayed action on the fragment. The view model and films_view must be set before
 * these run, or the uninitialized-property exception is thrown.
 */
package app.vod;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import com.calritor.onlinetv1.R;
import com.calritor.tv.presenters.vod.VodFragment;
import com.calritor.tv.presenters.vod.VodPlayActivity;

import app.adapters.VodFilmAdapter;
import app.dialog.ViewCallback;
import app.programs.EpgEntry;
import app.programs.VodInfo2;
import app.settings2.VodViewModel;
import app.widget.SelectableGridView;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class VodRowListener implements ViewCallback<VodInfo2> {
    public final VodFilmAdapter adapter;
    public final VodFragment fragment;

    public VodRowListener(VodFragment vodFragment, VodFilmAdapter adapter) {
        this.fragment = vodFragment;
        this.adapter = adapter;
    }

    @Override
    public void onDispatch(EpgEntry entry, Direction direction) {
        VodInfo2 vodInfo2 = (VodInfo2) (Object) entry;
    }

    @Override
    public boolean onSelect(Object item) {
        VodInfo2 vodInfo2 = (VodInfo2) item;
        boolean result;
        // Both strings are the same constant, so the favorite toggle always runs and its result is
        // returned.
        if (Intrinsics.areEqual("fav", "fav")) {
            int i = VodFragment.placeholder;
            result = this.fragment.addOrRemoveFavorite(vodInfo2);
        } else {
            result = false;
        }
        return result;
    }

    @Override
    public void onUpdate(int position, Object item) {
        VodInfo2 vodInfo2 = (VodInfo2) item;
    }

    @Override
    public void onBind(VodInfo2 item, int position, boolean selected) {
        VodInfo2 vodInfo2 = item;
        VodFragment vodFragment = this.fragment;
        if (selected) {
            // The films grid is recorded as the view to focus later.
            vodFragment.pendingFocusId = R.id.films_view;
            VodViewModel vodViewModel = vodFragment.viewModel;
            if (vodViewModel == null) {
                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                throw null;
            }
            vodViewModel.markPlaying(true);
            VodViewModel vodViewModel2 = vodFragment.viewModel;
            if (vodViewModel2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                throw null;
            }
            vodViewModel2.currentFilmPos = position;
            String filmId;
            // A missing film or a missing country stores an empty id rather than null.
            if (vodInfo2 == null || (filmId = vodInfo2.country) == null) {
                filmId = "";
            }
            vodViewModel2.currentFilmId = filmId;
            // Passes the new position together with the category it belongs to.
            vodFragment.updateFilmPosition(position, vodViewModel2.currentCateId);
        }
        int i = VodFragment.placeholder;
        // Runs whether or not the row is selected.
        vodFragment.refreshHelpMenu();
    }

    @Override
    public void onClear() {
        int i = VodFragment.placeholder;
        this.fragment.enterEditMode();
    }

    @Override
    public void onChange(int position, Object item) {
        VodInfo2 vodInfo2 = (VodInfo2) item;
        VodFragment vodFragment = this.fragment;
        // A focusState other than -1 turns a click into navigation instead of playback.
        if (vodFragment.focusState != -1) {
            if (vodFragment.pageState == 1 && vodInfo2 != null) {
                // In page state 1, a click toggles the edit-mode mark that FavoriteHistoryClearer
                // later reads to pick films for removal.
                vodInfo2.isFinished = !vodInfo2.isFinished;
            }
            int itemCount = this.adapter.getItemCount();
            if (itemCount > 0) {
                // Advances the selection and wraps at the end. With 5 items, position 2 moves to
                // 3, and position 4 wraps to 0.
                int nextPosition = position + 1;
                if (nextPosition < itemCount) {
                    SelectableGridView filmsView = vodFragment.films_view;
                    if (filmsView != null) {
                        filmsView.setSelectedPosition(nextPosition);
                        return;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("films_view");
                        throw null;
                    }
                }
                SelectableGridView filmsView2 = vodFragment.films_view;
                if (filmsView2 != null) {
                    filmsView2.setSelectedPosition(0);
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("films_view");
                    throw null;
                }
            }
            // An empty adapter leaves the selection where it is.
            return;
        }
        // When the film's title equals the current category id, the playability check is skipped
        // and the film plays directly below.
        String title = vodInfo2 == null ? null : vodInfo2.title;
        VodViewModel vodViewModel = vodFragment.viewModel;
        if (vodViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        } else if (!Intrinsics.areEqual(title, vodViewModel.currentCateId)) {
            VodViewModel vodViewModel2 = vodFragment.viewModel;
            if (vodViewModel2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                throw null;
            } else if (vodViewModel2.isPlayable(vodInfo2)) {
                // Playable films go through the fragment's password check, which then runs
                // PlayVideoAction with this film and position.
                VodFragment.checkPasswordThen(vodFragment, new PlayVideoAction(vodInfo2, vodFragment, position));
                return;
            }
        }
        if (vodInfo2 != null) {
            VodViewModel vodViewModel3 = vodFragment.viewModel;
            if (vodViewModel3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                throw null;
            }
            String filmId = vodInfo2.country;
            vodViewModel3.currentFilmPos = position;
            vodViewModel3.currentFilmId = filmId;
            VodViewModel vodViewModel4 = vodFragment.viewModel;
            if (vodViewModel4 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                throw null;
            }
            // Loads the status with a null argument before the player activity starts.
            vodViewModel4.loadStatus(null);
            vodFragment.startActivity(new Intent(vodFragment.getContext(), VodPlayActivity.class));
            VodViewModel vodViewModel5 = vodFragment.viewModel;
            if (vodViewModel5 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                throw null;
            }
            // The playing state is set after the activity is started, then any open password
            // dialog is closed.
            vodViewModel5.markPlaying(true);
            vodFragment.dismissPasswordDialog();
        }
    }

    @Override
    public boolean onInvoke(Function0<Unit> delayedAction) {
        int i = VodFragment.placeholder;
        // Hands the action to the fragment with code 7 and a delay of 1000, then returns true to
        // report the event as handled.
        this.fragment.postDelayedAction(7, 1000L, delayedAction);
        return true;
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
        // Returning false leaves every key to the grid's default handling.
        return false;
    }
}
