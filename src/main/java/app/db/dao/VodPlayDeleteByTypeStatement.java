/*
 * Supplies the SQL that deletes vod_play_status rows for one user and one film type; index 1 takes
 * the user id and index 2 the type.
 */
package app.db.dao;

import androidx.room.SharedSQLiteStatement;

import com.calritor.tv.room.db.StalkerDatabase;

public final class VodPlayDeleteByTypeStatement extends SharedSQLiteStatement {
    public VodPlayDeleteByTypeStatement(StalkerDatabase db) {
        super(db);
    }

    @Override
    public String createQuery() {
        return "DELETE FROM vod_play_status where ? = user_id and ? = film_type";
    }
}
