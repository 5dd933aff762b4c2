/*
 * Rewrites every column of one user_info row from a UserEntity, choosing the row by the entity's
 * id. UserDaoImpl.updateUser runs it once, and updateUsers runs it once per entity through
 * handleMultiple. bind fills the same 26 positions in the same order as UserInsertAdapter, then
 * binds the id again for the WHERE clause.
 */
package app.db.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.calritor.tv.room.db.entity.UserEntity;

/**
 * Changing a column means editing the SET list in createQuery, the matching position in bind and
 * the same column in UserInsertAdapter together.
 */
public final class UserUpdateAdapter extends EntityDeletionOrUpdateAdapter {
    public UserUpdateAdapter(RoomDatabase database) {
        super(database);
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, Object object) {
        UserEntity userEntity = (UserEntity) object;
        // The id is bound as is at position 1 and again at 27, so the SET writes back the same id
        // and the row keeps its key. For id 5, both positions hold 5 and only the row with id 5
        // changes. Unlike the insert, there is no nullif here, so an id of 0 matches only a row
        // whose id is 0.
        statement.bindLong(1, userEntity.getId());
        if (userEntity.getProtocol() == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, userEntity.getProtocol());
        }
        if (userEntity.getIcon() == null) {
            statement.bindNull(3);
        } else {
            statement.bindString(3, userEntity.getIcon());
        }
        if (userEntity.getIconSel() == null) {
            statement.bindNull(4);
        } else {
            statement.bindString(4, userEntity.getIconSel());
        }
        statement.bindLong(5, userEntity.getServerId());
        if (userEntity.getServerName() == null) {
            statement.bindNull(6);
        } else {
            statement.bindString(6, userEntity.getServerName());
        }
        if (userEntity.getServerUrl() == null) {
            statement.bindNull(7);
        } else {
            statement.bindString(7, userEntity.getServerUrl());
        }
        if (userEntity.getMode() == null) {
            statement.bindNull(8);
        } else {
            statement.bindString(8, userEntity.getMode());
        }
        if (userEntity.getMac() == null) {
            statement.bindNull(9);
        } else {
            statement.bindString(9, userEntity.getMac());
        }
        if (userEntity.getUa() == null) {
            statement.bindNull(10);
        } else {
            statement.bindString(10, userEntity.getUa());
        }
        if (userEntity.getUser() == null) {
            statement.bindNull(11);
        } else {
            statement.bindString(11, userEntity.getUser());
        }
        if (userEntity.getPsw() == null) {
            statement.bindNull(12);
        } else {
            statement.bindString(12, userEntity.getPsw());
        }
        if (userEntity.getEpg() == null) {
            statement.bindNull(13);
        } else {
            statement.bindString(13, userEntity.getEpg());
        }
        statement.bindLong(14, userEntity.getPriority());
        // Booleans become 1 or 0, the same encoding the insert uses and getUsers reads.
        statement.bindLong(15, userEntity.getExternal() ? 1L : 0L);
        statement.bindLong(16, userEntity.getDef() ? 1L : 0L);
        if (userEntity.getToken() == null) {
            statement.bindNull(17);
        } else {
            statement.bindString(17, userEntity.getToken());
        }
        if (userEntity.getExpiredTime() == null) {
            statement.bindNull(18);
        } else {
            statement.bindString(18, userEntity.getExpiredTime());
        }
        if (userEntity.getSn() == null) {
            statement.bindNull(19);
        } else {
            statement.bindString(19, userEntity.getSn());
        }
        if (userEntity.getDeviceId1() == null) {
            statement.bindNull(20);
        } else {
            statement.bindString(20, userEntity.getDeviceId1());
        }
        if (userEntity.getDeviceId2() == null) {
            statement.bindNull(21);
        } else {
            statement.bindString(21, userEntity.getDeviceId2());
        }
        if (userEntity.getExtData() == null) {
            statement.bindNull(22);
        } else {
            statement.bindString(22, userEntity.getExtData());
        }
        if (userEntity.getDeviceType() == null) {
            statement.bindNull(23);
        } else {
            statement.bindString(23, userEntity.getDeviceType());
        }
        if (userEntity.getImageVer() == null) {
            statement.bindNull(24);
        } else {
            statement.bindString(24, userEntity.getImageVer());
        }
        // A null browseMode or urlIndex sets the column to NULL, overwriting any stored number.
        if (userEntity.getBrowseMode() == null) {
            statement.bindNull(25);
        } else {
            statement.bindLong(25, userEntity.getBrowseMode().intValue());
        }
        if (userEntity.getUrlIndex() == null) {
            statement.bindNull(26);
        } else {
            statement.bindLong(26, userEntity.getUrlIndex().intValue());
        }
        // Must stay the last binding, because the WHERE placeholder is the 27th ? in createQuery().
        statement.bindLong(27, userEntity.getId());
    }

    @Override
    public final String createQuery() {
        // OR REPLACE applies to constraint conflicts raised by the new values: a conflicting row
        // is replaced instead of the update failing. An entity whose id matches no row changes
        // nothing, and executeUpdateDelete reports 0.
        return "UPDATE OR REPLACE `user_info` SET `id` = ?,`protocol` = ?,`icon` = ?,`icon_sel` = ?,`server_id` = ?,`server_name` = ?,`server_url` = ?,`mode` = ?,`mac` = ?,`ua` = ?,`name` = ?,`password` = ?,`epg` = ?,`priority` = ?,`external` = ?,`default` = ?,`token` = ?,`expired_time` = ?,`device_sn` = ?,`device_id1` = ?,`device_id2` = ?,`ext_data` = ?,`device_type` = ?,`image_ver` = ?,`browse_mode` = ?,`url_index` = ? WHERE `id` = ?";
    }
}
