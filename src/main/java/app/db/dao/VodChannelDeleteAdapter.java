package app.db.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.calritor.tv.room.db.StalkerDatabase;

import app.programs.VodInfo2;

/**
 * Binds the same two fields as positions 1 and 2 of VodChannelInsertAdapter, id as user_id and
 * country as ch_id. It therefore targets the pair that insert wrote.
 */
public final class VodChannelDeleteAdapter extends EntityDeletionOrUpdateAdapter {
    public VodChannelDeleteAdapter(StalkerDatabase stalkerDatabase) {
        super(stalkerDatabase);
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, Object object) {
        VodInfo2 entity = (VodInfo2) object;
        statement.bindLong(1, entity.id);
        String chId = entity.country;
        // A null country binds NULL, and in SQL `ch_id = NULL` matches no row.
        if (chId == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, chId);
        }
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM `vod_channels` WHERE `user_id` = ? AND `ch_id` = ?";
    }
}
