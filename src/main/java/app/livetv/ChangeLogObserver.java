/*
 * Observes change-log values for the live activity. A non-null value is cast to AppChangeLogInfo
 * and an AppUpdateDialogAction for it is handed to postDelayedAction with 10 and 10000L. A null
 * value schedules nothing.
 */
package app.livetv;

import androidx.lifecycle.Observer;

import com.calritor.tv.presenters.live.LiveActivity;
import com.calritor.tv.room.data.model.AppChangeLogInfo;

public final class ChangeLogObserver<T> implements Observer<T> {
    public final LiveActivity activity;

    public ChangeLogObserver(LiveActivity liveActivity) {
        this.activity = liveActivity;
    }

    @Override
    public final void onChanged(T value) {
        // The cast runs before the null check, so null passes through and a value of any other
        // type throws ClassCastException.
        AppChangeLogInfo appChangeLogInfo = (AppChangeLogInfo) value;
        if (appChangeLogInfo != null) {
            LiveActivity liveActivity = this.activity;
            liveActivity.postDelayedAction(10, 10000L, new AppUpdateDialogAction(liveActivity, appChangeLogInfo));
        }
    }
}
