/*
 * Exposes a host's IjkVideoView and a single onEvent entry point for arbitrary event objects.
 */
package app.player;

import com.calritor.tv.player.IjkVideoView;

public interface PlayerHost {
    IjkVideoView getVideoView();

    void onEvent(Object o);
}
