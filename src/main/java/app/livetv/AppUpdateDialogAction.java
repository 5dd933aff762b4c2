/*
 * Shows the app-update information dialog on the live activity when invoked as a no-argument
 * callback. The heading comes from resources, the change-log object builds the body from a
 * formatted version line, and the shown dialog is kept in the activity's currentDialog field with
 * a SettingsDismissListener attached.
 */
package app.livetv;

import app.dialog.InfoDialog;
import com.calritor.onlinetv1.R;
import com.calritor.tv.presenters.live.LiveActivity;
import com.calritor.tv.room.data.model.AppChangeLogInfo;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class AppUpdateDialogAction extends Lambda<Unit> implements Function0<Unit> {
    public final LiveActivity activity;
    public final AppChangeLogInfo changeLogInfo;

    public AppUpdateDialogAction(LiveActivity liveActivity, AppChangeLogInfo changeLogInfo) {
        super(0);
        this.activity = liveActivity;
        this.changeLogInfo = changeLogInfo;
    }

    @Override
    public final Unit invoke() {
        int defaultTheme = InfoDialog.DEFAULT_THEME;
        LiveActivity liveActivity = this.activity;
        String string = liveActivity.getString(R.string.app_version_update);
        // The line names the app's own version, the one saveLastAppVersion stores once the
        // dialog is closed.
        String string2 = liveActivity.getString(R.string.has_update_version, "1.5.0");
        Intrinsics.checkNotNullExpressionValue(string2, "getString(\n             …                        )");
        AppChangeLogInfo appChangeLogInfo = this.changeLogInfo;
        // The version line is passed into formatAppUpdateInfo, so the dialog body is whatever that
        // method returns.
        String title = appChangeLogInfo.formatAppUpdateInfo(string2);
        SettingsDismissListener listener = new SettingsDismissListener(liveActivity);
        // Assigning currentDialog replaces any earlier reference the activity held.
        liveActivity.currentDialog = InfoDialog.InfoDialogFactory.show(liveActivity, string, title, listener);
        return Unit.INSTANCE;
    }
}
