/*
 * Declares storing, clearing and listing a user's VOD favorites, either across all film types or
 * for a single type.
 */
package app.db.dao;

import app.programs.VodFavStatus;

import java.util.ArrayList;

public interface VodFavStatusDao {
    
    void deleteByUser(long userId);
    
    void insertAll(ArrayList list);

    void deleteByUserAndType(int vodType, long userId);

    ArrayList<VodFavStatus> getFavorites(int vodType, long userId);
}
