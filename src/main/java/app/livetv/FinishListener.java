/*
 * Dialog action that finishes the live activity and then opens the portal. finish only schedules
 * the close, so the second call still runs.
 */
package app.livetv;

import app.dialog.FullScreenDialog;
import com.calritor.tv.presenters.live.LiveActivity;

public final class FinishListener implements FullScreenDialog.ActionCallback {
    public final LiveActivity activity;

    public FinishListener(LiveActivity liveActivity) {
        this.activity = liveActivity;
    }

    @Override
    public void onAction() {
        this.activity.finish();
        this.activity.openPortal();
    }
}
