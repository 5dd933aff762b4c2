package app.db.dao;

import com.calritor.tv.room.db.StalkerDatabase;

import persistence.SharedStatement;

/**
 * Removes every vod_play_status row of the one bound user id, across all film types.
 */
public final class VodPlayDeleteByUserStatement extends SharedStatement {
    public VodPlayDeleteByUserStatement(StalkerDatabase db) {
        super(db);
    }

    @Override
    public String createQuery() {
        return "DELETE FROM vod_play_status where ? = user_id";
    }
}
