/*
 * Supplies the DELETE that RadioGenreDaoImpl.deleteByUser reuses, removing every radio_genres row
 * with the bound user_id.
 */
package app.db.dao;

import androidx.room.SharedSQLiteStatement;

import com.calritor.tv.room.db.StalkerDatabase;

public final class RadioGenreDeleteQuery extends SharedSQLiteStatement {
    public RadioGenreDeleteQuery(StalkerDatabase stalkerDatabase) {
        super(stalkerDatabase);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM radio_genres where ? = user_id";
    }
}
