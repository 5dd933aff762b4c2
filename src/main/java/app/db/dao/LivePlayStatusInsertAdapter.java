/*
 * Binds a LivePlayStatus into an INSERT OR REPLACE on live_play_status, so writing a row whose key
 * already exists replaces the old row instead of failing.
 */
package app.db.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.programs.LivePlayStatus;

import com.calritor.tv.room.db.StalkerDatabase;

public final class LivePlayStatusInsertAdapter extends EntityInsertionAdapter {
    public LivePlayStatusInsertAdapter(StalkerDatabase db) {
        super(db);
    }

    @Override
    public String createQuery() {
        return "INSERT OR REPLACE INTO `live_play_status` (`user_id`,`genre_id`,`ch_id`,`ch_pos`) VALUES (?,?,?,?)";
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, Object entity) {
        LivePlayStatus status = (LivePlayStatus) entity;

        statement.bindLong(1, status.userId);

        // Null strings go through bindNull, because the platform's SQLite bindString rejects null
        // values.
        String genreId = status.genreId;
        if (genreId == null) statement.bindNull(2);
        else statement.bindString(2, genreId);

        String channelId = status.channelId;
        if (channelId == null) statement.bindNull(3);
        else statement.bindString(3, channelId);

        // The status field fills ch_pos, the fourth placeholder.
        statement.bindLong(4, status.status);
    }
}
