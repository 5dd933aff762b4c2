/*
 * Dialog dismiss listener that picks its action by adapterId, with INSTANCE as the target. For 0,
 * the target is a LiveActivity: the dismissal is logged and, if the activity is still alive, its
 * live info is shown with -1 and the "LiveFragment" tag. Any other id treats the target as a
 * Function0 and invokes it.
 */
package app.livetv;

import kotlin.jvm.functions.Function0;

import android.content.DialogInterface;
import android.util.Log;

import com.calritor.tv.presenters.live.LiveActivity;

public final class DismissHandler implements DialogInterface.OnDismissListener {
    public final int adapterId;
    /**
     * Typed as Object so one class serves both cases. A target of the wrong type for its id throws
     * ClassCastException on dismiss.
     */
    public final Object INSTANCE;

    public DismissHandler(int adapterId, Object obj) {
        this.adapterId = adapterId;
        this.INSTANCE = obj;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        switch (this.adapterId) {
            case 0:
                Log.i("LiveActivity", "LiveFragment dismiss");
                // Without this check, live info would be shown on an activity that is already
                // destroyed or finishing.
                if (!((LiveActivity) this.INSTANCE).isDestroyed() && !((LiveActivity) this.INSTANCE).isFinishing()) {
                    LiveActivity.showLiveInfo((LiveActivity) this.INSTANCE, -1, "LiveFragment");
                    return;
                } else
                    return;
            default:
                // Otherwise the target is an optional callback to run on dismiss
                Function0 action = (Function0) this.INSTANCE;
                if (action != null) {
                    action.invoke();
                }
                return;
        }
    }
}
