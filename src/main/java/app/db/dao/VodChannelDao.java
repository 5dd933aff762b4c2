/*
 * Contract for writing, deleting and reading a user's VOD channel entries as VodInfo2 objects.
 */
package app.db.dao;

import app.programs.VodInfo2;

import java.util.ArrayList;
import java.util.List;

public interface VodChannelDao {
    void deleteVodChannels(List<VodInfo2> currentList);

    void insertVodChannels(List<VodInfo2> currentList);

    ArrayList<VodInfo2> getVodChannels(long userId);
}
