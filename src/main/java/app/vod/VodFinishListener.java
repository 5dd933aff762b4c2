/*
 * Action for a full-screen dialog. When triggered, it calls the fragment's openPortal and then
 * finishes the hosting activity.
 */
package app.vod;

import android.app.Activity;

import app.dialog.FullScreenDialog;

import com.calritor.tv.presenters.vod.VodFragment;

public final class VodFinishListener
        implements FullScreenDialog.ActionCallback {
    public final VodFragment fragment;

    public VodFinishListener(VodFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onAction() {
        int placeholder = VodFragment.placeholder;
        VodFragment fragment = this.fragment;
        fragment.openPortal();

        Activity activity = fragment.getActivity();
        // Once the fragment is detached there is no activity, and only openPortal runs.
        if (activity != null) {
            activity.finish();
        }
    }
}
