package app.vod;

import com.calritor.tv.presenters.vod.VodFragment;
import com.calritor.tv.room.data.model.AppChangeLogInfo;

/**
 * 收到非 null 的 info 时，延迟 10 秒后弹出更新对话框。
 */
public final class OnLiveStateChanged extends j4.j
        implements i4.l_2 {
    public final VodFragment fragment;

    public OnLiveStateChanged(VodFragment vodFragment) {
        super(1);
        this.fragment = vodFragment;
    }

    @Override // i4.l_2
    public final Object l(Object obj) {
        // The cast accepts null, so a null value reaches the check below instead of failing.
        AppChangeLogInfo appChangeLogInfo = (AppChangeLogInfo) obj;
        if (appChangeLogInfo != null) {
            VodFragment vodFragment = this.fragment;
            int state = VodFragment.sharedState;
            // The update dialog appears 10000 ms (10 s) after a non-null info arrives.
            vodFragment.postDelayedAction(10, 10000L, new ShowUpdateDialogAction(vodFragment, appChangeLogInfo));
        }
        return z3.f_2.a;
    }
}
