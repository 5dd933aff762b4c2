package dao;

import androidx.room.RoomDatabase;

/**
 * Holds the database for radio_channels_ids queries; see RadioChannelIdsDao.
 */
public final class RadioChannelIdsDaoImpl implements RadioChannelIdsDao {
    public final RoomDatabase database;

    public RadioChannelIdsDaoImpl(RoomDatabase database) {
        this.database = database;
    }
}
