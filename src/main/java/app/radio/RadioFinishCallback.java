/*
 * Dialog action that leaves the radio screen: it opens the portal first and then finishes the
 * activity.
 */
package app.radio;

import app.dialog.FullScreenDialog;
import com.calritor.tv.presenters.radio.RadioActivity;

public final class RadioFinishCallback implements FullScreenDialog.ActionCallback {
    public final RadioActivity activity;

    public RadioFinishCallback(RadioActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAction() {
        RadioActivity activity = this.activity;
        activity.openPortal();
        activity.finish();
    }
}
