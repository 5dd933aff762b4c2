/*
 * Callbacks a host provides to the portals screen, covering import progress and results, network
 * loss, loading, and empty or progress display.
 */
package app.portal;

import com.calritor.tv.room.db.entity.UserEntity;

import java.util.List;

public interface PortalListener {
    String getPortalCode();
    void onImportStarted();
    void onUsersImported(List<UserEntity.ModifyState> states);
    void onNetworkLost();
    void onPortalsLoaded();
    void showEmptyState();
    void hideProgress();
}
