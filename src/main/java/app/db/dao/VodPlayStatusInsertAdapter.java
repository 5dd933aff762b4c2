/*
 * Binds a VodPlayStatus into an INSERT OR REPLACE on vod_play_status, so a status whose key
 * already exists overwrites the old row instead of failing. The three text fields may be null and
 * are then written as SQL NULL, while the numeric fields are bound directly.
 */
package app.db.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.programs.VodPlayStatus;

import com.calritor.tv.room.db.StalkerDatabase;

public final class VodPlayStatusInsertAdapter extends EntityInsertionAdapter {
    public VodPlayStatusInsertAdapter(StalkerDatabase db) {
        super(db);
    }

    @Override
    public String createQuery() {
        return "INSERT OR REPLACE INTO `vod_play_status` (`user_id`,`film_id`,`film_type`,`deep_id`,`series`,`last_pos`,`pos`) VALUES (?,?,?,?,?,?,?)";
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, Object entity) {
        VodPlayStatus status = (VodPlayStatus) entity;
        statement.bindLong(1, status.userId);
        String id = status.filmId;
        if (id == null) statement.bindNull(2);
        else statement.bindString(2, id);
        statement.bindLong(3, status.filmType);
        String deep = status.deepId;
        if (deep == null) statement.bindNull(4);
        else statement.bindString(4, deep);
        String series = status.series;
        if (series == null) statement.bindNull(5);
        else statement.bindString(5, series);
        // lastPosition fills last_pos and displayPosition fills pos, the sixth and seventh
        // placeholders.
        statement.bindLong(6, status.lastPosition);
        statement.bindLong(7, status.displayPosition);
    }
}
