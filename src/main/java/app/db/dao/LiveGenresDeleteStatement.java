/*
 * Supplies the SQL that deletes all live_genres rows of the user bound at index 1; the
 * shared-statement base compiles it once and reuses it.
 */
package app.db.dao;

import androidx.room.SharedSQLiteStatement;

import com.calritor.tv.room.db.StalkerDatabase;

public final class LiveGenresDeleteStatement extends SharedSQLiteStatement {
    public LiveGenresDeleteStatement(StalkerDatabase db) {
        super(db);
    }
    
    @Override
    public String createQuery() {
        return "DELETE FROM live_genres where ? = user_id";
    }
}
