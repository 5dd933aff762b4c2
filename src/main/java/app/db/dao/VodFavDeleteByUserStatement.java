/*
 * Supplies the SQL that removes every vod_fav_status row for the user bound at index 1, covering
 * all film types at once.
 */
package app.db.dao;

import androidx.room.SharedSQLiteStatement;

import com.calritor.tv.room.db.StalkerDatabase;

public final class VodFavDeleteByUserStatement extends SharedSQLiteStatement {
    public VodFavDeleteByUserStatement(StalkerDatabase db) {
        super(db);
    }

    @Override
    public String createQuery() {
        return "DELETE FROM vod_fav_status where ? = user_id";
    }
}
