/*
 * Supplies the SQL that removes every live_play_status row for the user bound at index 1; it is
 * compiled once and reused across calls.
 */
package app.db.dao;

import androidx.room.SharedSQLiteStatement;

import com.calritor.tv.room.db.StalkerDatabase;

public final class LivePlayDeleteByUserStatement extends SharedSQLiteStatement {
    public LivePlayDeleteByUserStatement(StalkerDatabase db) {
        super(db);
    }

    @Override
    public String createQuery() {
        return "DELETE FROM live_play_status where ? = user_id";
    }
}
