package app.db.dao;

import java.util.ArrayList;

/**
 * Playback progress of VOD titles, stored per user and per film type.
 */
public interface VodPlayStatusDao {
    
    void insertAll(ArrayList statuses);
    
    ArrayList getStatuses(int vodType, long userId);
    
    void deleteByUser(long userId);

    void deleteByUserAndType(int vodType, long userId);
}
