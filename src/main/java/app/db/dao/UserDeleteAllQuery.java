/*
 * Shared statement that removes every row from user_info, with no arguments to bind.
 */
package app.db.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class UserDeleteAllQuery extends SharedSQLiteStatement {
    public UserDeleteAllQuery(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM user_info";
    }
}
