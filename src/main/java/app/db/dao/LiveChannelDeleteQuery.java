/*
 * Supplies the DELETE that LiveChannelDaoImpl.deleteByUser reuses, removing every live_channels
 * row whose user_id matches the bound id.
 */
package app.db.dao;

import androidx.room.SharedSQLiteStatement;

import com.calritor.tv.room.db.StalkerDatabase;

public final class LiveChannelDeleteQuery extends SharedSQLiteStatement {
    public LiveChannelDeleteQuery(StalkerDatabase stalkerDatabase) {
        super(stalkerDatabase);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM live_channels WHERE user_id = ?";
    }
}
