package app.db.dao;

import com.calritor.tv.room.db.StalkerDatabase;

import persistence.SharedStatement;

/**
 * Deletes every live_genres row of the one bound user id.
 */
public final class LiveGenresDeleteStatement extends SharedStatement {
    public LiveGenresDeleteStatement(StalkerDatabase db) {
        super(db);
    }
    
    @Override
    public String createQuery() {
        return "DELETE FROM live_genres where ? = user_id";
    }
}
