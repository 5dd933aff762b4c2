/*
 * Deferred action that opens the app-update info dialog on the radio activity. It builds a title
 * and a message from string resources and lets the change-log info format the message. The shown
 * dialog is stored in the activity's loadingDialog field, and confirming it runs
 * SettingUpdateCallback.
 */
package app.radio;

import com.calritor.onlinetv1.R;
import com.calritor.tv.presenters.radio.RadioActivity;
import com.calritor.tv.room.data.model.AppChangeLogInfo;
import app.dialog.InfoDialog;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class AppUpdateDialogAction extends Lambda<Unit> implements Function0<Unit> {
    public final RadioActivity activity;
    public final AppChangeLogInfo info;

    public AppUpdateDialogAction(RadioActivity radioActivity, AppChangeLogInfo appChangeLogInfo) {
        super(0);
        this.activity = radioActivity;
        this.info = appChangeLogInfo;
    }

    @Override
    public final Unit invoke() {
        int i = InfoDialog.DEFAULT_THEME;
        RadioActivity activity = this.activity;
        String string = activity.getString(R.string.app_version_update);
        // The version placeholder is filled from a fixed string literal, not from the change-log
        // info.
        String string2 = activity.getString(R.string.has_update_version, "1.5.0");
        Intrinsics.checkNotNullExpressionValue(string2, "getString(\n             \u2026                        )");
        activity.loadingDialog = InfoDialog.InfoDialogFactory.show(activity, string, this.info.formatAppUpdateInfo(string2), new SettingUpdateCallback(activity));
        return Unit.INSTANCE;
    }
}
