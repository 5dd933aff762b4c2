package app.db.dao;

import com.calritor.tv.room.db.StalkerDatabase;

import persistence.SharedStatement;

public final class VodPlayDeleteByTypeStatement extends SharedStatement {
    public VodPlayDeleteByTypeStatement(StalkerDatabase db) {
        super(db);
    }

    @Override
    public String createQuery() {
        // Binds the user id first and the film type second.
        return "DELETE FROM vod_play_status where ? = user_id and ? = film_type";
    }
}
