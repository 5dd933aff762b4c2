/*
 * Binds a VodFavStatus into an INSERT OR REPLACE on vod_fav_status, so an entry that conflicts
 * with an existing key replaces it. A null filmId is stored as SQL NULL, and displayPosition fills
 * the pos column.
 */
package app.db.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.programs.VodFavStatus;

import com.calritor.tv.room.db.StalkerDatabase;

public final class VodFavStatusInsertAdapter extends EntityInsertionAdapter {
    public VodFavStatusInsertAdapter(StalkerDatabase db) {
        super(db);
    }

    @Override
    public String createQuery() {
        return "INSERT OR REPLACE INTO `vod_fav_status` (`user_id`,`film_id`,`film_type`,`pos`) VALUES (?,?,?,?)";
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, Object entity) {
        VodFavStatus status = (VodFavStatus) entity;
        statement.bindLong(1, status.userId);
        String id = status.filmId;
        if (id == null) statement.bindNull(2);
        else statement.bindString(2, id);
        statement.bindLong(3, status.filmType);
        statement.bindLong(4, status.displayPosition);
    }
}
