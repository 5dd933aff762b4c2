/*
 * Shared DELETE statement that clears every live_channels_ids row of one user. deleteByUser in
 * LiveChannelDaoImpl2 binds the user id to its single placeholder.
 */
package app.db.dao;

import androidx.room.SharedSQLiteStatement;

import com.calritor.tv.room.db.StalkerDatabase;

public final class LiveChannelDeleteByUserQuery extends SharedSQLiteStatement {
    public LiveChannelDeleteByUserQuery(StalkerDatabase stalkerDatabase) {
        super(stalkerDatabase);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM live_channels_ids WHERE user_id = ?";
    }
}
