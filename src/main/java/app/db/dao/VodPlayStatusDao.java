/*
 * Declares bulk storing, per-type listing, and per-user or per-type clearing of VOD playback
 * statuses.
 */
package app.db.dao;

import app.programs.VodPlayStatus;

import java.util.ArrayList;

public interface VodPlayStatusDao {
    
    void insertAll(ArrayList statuses);
    
    ArrayList<VodPlayStatus> getStatuses(int vodType, long userId);
    
    void deleteByUser(long userId);

    void deleteByUserAndType(int vodType, long userId);
}
