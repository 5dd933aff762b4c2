package app.db.dao;

import com.calritor.tv.room.db.StalkerDatabase;

import persistence.SharedStatement;

/**
 * Deletes all radio channels of the one bound user id.
 */
public final class RadioChannelDeleteStatement extends SharedStatement {
    public RadioChannelDeleteStatement(StalkerDatabase db) {
        super(db);
    }

    @Override
    public String createQuery() {
        return "DELETE FROM radio_channels WHERE user_id = ?";
    }
}
