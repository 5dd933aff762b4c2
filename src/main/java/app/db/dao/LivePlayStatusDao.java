/*
 * Declares reading, clearing and writing a user's saved live playback status.
 */
package app.db.dao;

import app.programs.LivePlayStatus;

public interface LivePlayStatusDao {

    LivePlayStatus getStatus(long userId);

    void deleteByUser(long userId);

    void insert(LivePlayStatus status);
}
