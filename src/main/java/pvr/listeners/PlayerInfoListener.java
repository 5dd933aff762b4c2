/*
 * Logs player info events and answers native invoke requests for the player activities. The source
 * id fixed at construction picks the log tag: 0 tags entries for the local player, and any other
 * value tags them for the radio player. Both onInfo paths return false, so the event is reported
 * as not handled.
 */
package pvr.listeners;

import android.os.Bundle;
import android.util.Log;

import com.calritor.tv.presenters.local.LocalPlayerActivity;
import com.calritor.tv.presenters.radio.RadioActivity;
import com.calritor.tv.presenters.vod.VodPlayActivity;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public final class PlayerInfoListener implements IMediaPlayer.OnInfoListener, IjkMediaPlayer.OnNativeInvokeListener {
    public final int sourceId;

    public PlayerInfoListener(int source) {
        this.sourceId = source;
    }

    @Override
    public final boolean onInfo(IMediaPlayer iMediaPlayer, int what, int extra) {
        switch (this.sourceId) {
            case 0:
                int defaultIndex = LocalPlayerActivity.DEFAULT_INDEX;
                Log.i("LocalPlayerActivity", "Play onInfo time=" + System.currentTimeMillis() + " what=" + what + ", extra=" + extra);
                return false;
            default:
                int defaultInt = RadioActivity.DEFAULT_INT;
                Log.i("RadioActivity", "Play onInfo time=" + System.currentTimeMillis() + " what=" + what + ", extra=" + extra);
                return false;
        }
    }

    @Override
    public final boolean onNativeInvoke(int what, Bundle bundle) {
        int defaultFlag = VodPlayActivity.DEFAULT_FLAG;
        // Request codes 1 through 4 are accepted and every other code is refused, whatever the
        // bundle contains.
        return what == 1 || what == 2 || what == 3 || what == 4;
    }
}
