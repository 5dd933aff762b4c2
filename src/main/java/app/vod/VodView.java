/*
 * Callbacks a VOD screen implements to show progress, content, a video or an error message, and to
 * switch its loading state.
 */
package app.vod;

import com.calritor.tv.room.data.model.vod.Video;

public interface VodView {
    void showProgress();

    void hideProgress();

    void showContent();

    void showVideo(Video video);

    void showError(String message);

    void setLoading(boolean isLoading);
}
