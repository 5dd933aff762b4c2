/*
 * Observer callback for change-log data: a non-null AppChangeLogInfo schedules
 * AppUpdateDialogAction on the activity. Null is ignored, which is the value SettingUpdateCallback
 * posts after the dialog is handled.
 */
package app.radio;

import com.calritor.tv.presenters.radio.RadioActivity;
import com.calritor.tv.room.data.model.AppChangeLogInfo;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class AppUpdateInfoHandler extends Lambda<Unit> implements Function1<Object, Unit> {
    public final RadioActivity activity;

    public AppUpdateInfoHandler(RadioActivity radioActivity) {
        super(1);
        this.activity = radioActivity;
    }

    @Override
    public final Unit invoke(Object obj) {
        AppChangeLogInfo appChangeLogInfo = (AppChangeLogInfo) obj;
        if (appChangeLogInfo != null) {
            RadioActivity radioActivity = this.activity;
            AppUpdateDialogAction action = new AppUpdateDialogAction(radioActivity, appChangeLogInfo);
            // Posted with what 10 and a 10000 ms delay, so the dialog opens about ten seconds
            // after the info arrives.
            radioActivity.postDelayedAction(10, 10000L, action);
        }
        return Unit.INSTANCE;
    }
}
