/*
 * Shared statement that removes the user_info row whose id is bound to its single placeholder.
 */
package app.db.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class UserDeleteByIdQuery extends SharedSQLiteStatement {
    public UserDeleteByIdQuery(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM user_info WHERE id = ?";
    }
}
