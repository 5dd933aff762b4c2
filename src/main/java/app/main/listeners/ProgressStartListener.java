/*
 * Dialog action callback that asks the repository behind MainActivity's settings view model for
 * authentication and then shows the main progress view; both MainActivity fields must be
 * initialized before the action fires.
 */
package app.main.listeners;

import android.view.View;

import com.calritor.tv.MainActivity;
import com.calritor.tv.room.data.DataRepository;

import app.dialog.FullScreenDialog;

import kotlin.jvm.internal.Intrinsics;

import app.settings2.SettingsViewModel;

/**
 * Launches AuthAppCoroutine on the repository's scope and shows the progress view.
 */
public final class ProgressStartListener implements FullScreenDialog.ActionCallback {
    public final MainActivity activity;

    public ProgressStartListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onAction() {
        MainActivity mainActivity = this.activity;
        SettingsViewModel settingsViewModel = mainActivity.settingViewModel;
        // Kotlin lateinit check: throwUninitializedPropertyAccessException always throws, so the
        // throw null after it is never reached.
        if (settingsViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("settingViewModel");
            throw null;
        }
        DataRepository dataRepository = settingsViewModel.repository;
        // The request is made before the progress view is touched, so if the view is uninitialized
        // the auth request has already been made when the exception is thrown.
        dataRepository.requestAuth(null);
        View view = mainActivity.mainProgressView;
        if (view != null) {
            view.setVisibility(0);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("mainProgress");
            throw null;
        }
    }
}
