/*
 * Schedules the update dialog on a VodFragment, through the fragment's postDelayedAction, when a
 * non-null AppChangeLogInfo arrives.
 */
package app.vod;

import com.calritor.tv.presenters.vod.VodFragment;
import com.calritor.tv.room.data.model.AppChangeLogInfo;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * 收到非 null 的 info 时，延迟 10 秒后弹出更新对话框。
 */
public final class OnLiveStateChanged extends Lambda<Unit>
        implements Function1<Object, Unit> {
    public final VodFragment fragment;

    public OnLiveStateChanged(VodFragment vodFragment) {
        super(1);
        this.fragment = vodFragment;
    }

    @Override // Function1
    public final Unit invoke(Object obj) {
        AppChangeLogInfo appChangeLogInfo = (AppChangeLogInfo) obj;
        if (appChangeLogInfo != null) {
            VodFragment vodFragment = this.fragment;
            int state = VodFragment.placeholder;
            // The dialog is shown by ShowUpdateDialogAction after 10000 ms (10 s). A null value
            // schedules nothing.
            vodFragment.postDelayedAction(10, 10000L, new ShowUpdateDialogAction(vodFragment, appChangeLogInfo));
        }
        return Unit.INSTANCE;
    }
}
