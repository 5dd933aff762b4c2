/*
 * Provides the SQL that deletes all radio_channels rows whose user_id equals the value bound at
 * index 1; it is reused across calls.
 */
package app.db.dao;

import androidx.room.SharedSQLiteStatement;

import com.calritor.tv.room.db.StalkerDatabase;

public final class RadioChannelDeleteStatement extends SharedSQLiteStatement {
    public RadioChannelDeleteStatement(StalkerDatabase db) {
        super(db);
    }

    @Override
    public String createQuery() {
        return "DELETE FROM radio_channels WHERE user_id = ?";
    }
}
