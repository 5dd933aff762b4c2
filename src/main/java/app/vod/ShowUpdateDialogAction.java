/*
 * Shows the app update dialog for a VodFragment. The title and version line come from string
 * resources, and the body is the change log info formatted around that line. The dialog is kept in
 * the fragment's updateDialog field, and UpdateDialogCallback handles confirmation.
 */
package app.vod;

import androidx.fragment.app.FragmentActivity;

import com.calritor.onlinetv1.R;
import com.calritor.tv.presenters.vod.VodFragment;
import com.calritor.tv.room.data.model.AppChangeLogInfo;
import app.dialog.InfoDialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * 显示应用版本更新弹窗。
 */
public final class ShowUpdateDialogAction extends Lambda
        implements Function0 {
    public final VodFragment fragment;
    public final AppChangeLogInfo info;

    public ShowUpdateDialogAction(VodFragment vodFragment, AppChangeLogInfo appChangeLogInfo) {
        super(0);
        this.fragment = vodFragment;
        this.info = appChangeLogInfo;
    }

    @Override // Function0
    public final Object invoke() {
        int theme = InfoDialog.DEFAULT_THEME;
        VodFragment vodFragment = this.fragment;
        // requireActivity throws IllegalStateException when the fragment is no longer attached,
        // for example if the 10 s delayed post fires after it has been detached.
        FragmentActivity activity = vodFragment.requireActivity();
        Intrinsics.checkNotNullExpressionValue(activity, "requireActivity()");
        String string = vodFragment.getString(R.string.app_version_update);
        // has_update_version names the app's own version, the one saveLastAppVersion stores.
        String string2 = vodFragment.getString(R.string.has_update_version, "1.5.0");
        Intrinsics.checkNotNullExpressionValue(string2, "getString(\n             \u2026                        )");
        // A new call replaces any earlier reference held in updateDialog.
        vodFragment.updateDialog = InfoDialog.InfoDialogFactory.show(activity, string, this.info.formatAppUpdateInfo(string2), new UpdateDialogCallback(vodFragment));
        return Unit.INSTANCE;
    }
}
