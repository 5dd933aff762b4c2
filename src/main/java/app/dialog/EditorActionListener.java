/*
 * Handles the keyboard's editor action for two screens, picked by the kind given at construction:
 * kind 0 confirms an ActiveCodeDialog, any other kind closes the search box of a VodFragment. Only
 * the Done action is acted on and consumed by returning true; other actions return false so
 * default handling runs.
 */
package app.dialog;

import android.view.KeyEvent;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.calritor.onlinetv1.R;
import com.calritor.tv.presenters.vod.VodFragment;

import kotlin.jvm.internal.Intrinsics;

public final class EditorActionListener implements TextView.OnEditorActionListener {
    public final int kind;
    public final DialogFragment fragment;

    public EditorActionListener(DialogFragment passwordDialog, int i) {
        this.kind = i;
        this.fragment = passwordDialog;
    }

    // Action id 6 is EditorInfo.IME_ACTION_DONE
    @Override // android.widget.TextView.OnEditorActionListener
    public final boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        switch (this.kind) {
            case 0:
                ActiveCodeDialog activeCodeDialog = (ActiveCodeDialog) this.fragment;
                Intrinsics.checkNotNullParameter(activeCodeDialog, "this$0");
                if (i != 6) {
                    return false;
                }
                activeCodeDialog.listener.onConfirm(activeCodeDialog);
                return true;
            default:
                VodFragment vodFragment = (VodFragment) this.fragment;
                int i2 = VodFragment.placeholder;
                Intrinsics.checkNotNullParameter(vodFragment, "this$0");
                // The view id check keeps Done from other text fields of the VodFragment from
                // closing the search box.
                if (textView.getId() == R.id.search_box && i == 6) {
                    vodFragment.hideSearchBox();
                    return true;
                }
                return false;
        }
    }
}
