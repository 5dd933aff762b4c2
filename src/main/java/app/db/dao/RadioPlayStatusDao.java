/*
 * Declares read and write of one user's radio playback status.
 */
package app.db.dao;

import app.programs.RadioPlayStatus;

public interface RadioPlayStatusDao {
    RadioPlayStatus getByUser(long userId);

    void insert(RadioPlayStatus radioPlayStatus);
}
