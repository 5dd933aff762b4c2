/*
 * Deletes one user_info row per UserEntity, matching only on its id; every other field of the
 * entity is ignored. UserDaoImpl.deleteUsers runs it once per entity through handleMultiple.
 */
package app.db.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.calritor.tv.room.db.entity.UserEntity;

public final class UserDeleteAdapter extends EntityDeletionOrUpdateAdapter {
    public UserDeleteAdapter(RoomDatabase database) {
        super(database);
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, Object object) {
        statement.bindLong(1, ((UserEntity) object).getId());
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM `user_info` WHERE `id` = ?";
    }
}
