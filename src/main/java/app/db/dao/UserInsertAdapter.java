/*
 * Turns a UserEntity into one INSERT OR REPLACE on user_info, used by UserDaoImpl.insertUser and
 * insertUsers. bind writes every one of the 26 placeholders on each call, binding NULL for each
 * nullable value that is absent. A reused statement therefore carries nothing over from the
 * previous entity.
 */
package app.db.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.calritor.tv.room.db.entity.UserEntity;

/**
 * Binds a UserEntity to the INSERT OR REPLACE in createQuery(). Positions 1 to 26 follow that
 * column list exactly, so adding, removing or reordering a column means changing both together.
 */
public final class UserInsertAdapter extends EntityInsertionAdapter {
    public UserInsertAdapter(RoomDatabase database) {
        super(database);
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, Object object) {
        UserEntity userEntity = (UserEntity) object;
        // Position 1 feeds nullif(?, 0) in createQuery, so an id of 0 is written as NULL instead
        // of 0, and any other id is written as is. Because of OR REPLACE, an existing row that
        // conflicts on a uniqueness constraint is replaced rather than the insert failing.
        statement.bindLong(1, userEntity.getId());
        // Every string field follows one rule: a null getter result binds NULL, otherwise the
        // string itself is bound.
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
        // serverId and priority are bound as plain integers with no null branch, so these columns
        // always get a number.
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
        // external and default are stored as 1 for true and 0 for false. getUsers turns any
        // non-zero value back into true.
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
        // browse_mode and url_index are nullable Integers. Null binds NULL; otherwise the int
        // value is bound, so 3 binds 3.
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
    }

    @Override
    public final String createQuery() {
        // There are 26 placeholders, in the order bind fills them. Only the first is wrapped in
        // nullif, so a 0 in any other integer column is stored as 0.
        return "INSERT OR REPLACE INTO `user_info` (`id`,`protocol`,`icon`,`icon_sel`,`server_id`,`server_name`,`server_url`,`mode`,`mac`,`ua`,`name`,`password`,`epg`,`priority`,`external`,`default`,`token`,`expired_time`,`device_sn`,`device_id1`,`device_id2`,`ext_data`,`device_type`,`image_ver`,`browse_mode`,`url_index`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }
}
