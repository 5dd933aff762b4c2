package app.db.dao;

import com.calritor.tv.room.db.entity.UserEntity;

/**
 * Positions 1 to 26 set every column in the same order as UserInsertAdapter, and position 27 is
 * the WHERE id.
 */
public final class UserUpdateAdapter extends j0.b_2 {
    public UserUpdateAdapter(j0.h_2 database) {
        super(database);
    }

    @Override // j0.b_2
    public final void d(n0.e_2 statement, Object object) {
        UserEntity userEntity = (UserEntity) object;
        // The same getId() fills position 1 and position 27, so the row keeps its id; this
        // statement cannot change a stored user's id.
        statement.e(1, userEntity.getId());
        if (userEntity.getProtocol() == null) {
            statement.g(2);
        } else {
            statement.i(2, userEntity.getProtocol());
        }
        if (userEntity.getIcon() == null) {
            statement.g(3);
        } else {
            statement.i(3, userEntity.getIcon());
        }
        if (userEntity.getIconSel() == null) {
            statement.g(4);
        } else {
            statement.i(4, userEntity.getIconSel());
        }
        statement.e(5, userEntity.getServerId());
        if (userEntity.getServerName() == null) {
            statement.g(6);
        } else {
            statement.i(6, userEntity.getServerName());
        }
        if (userEntity.getServerUrl() == null) {
            statement.g(7);
        } else {
            statement.i(7, userEntity.getServerUrl());
        }
        if (userEntity.getMode() == null) {
            statement.g(8);
        } else {
            statement.i(8, userEntity.getMode());
        }
        if (userEntity.getMac() == null) {
            statement.g(9);
        } else {
            statement.i(9, userEntity.getMac());
        }
        if (userEntity.getUa() == null) {
            statement.g(10);
        } else {
            statement.i(10, userEntity.getUa());
        }
        if (userEntity.getUser() == null) {
            statement.g(11);
        } else {
            statement.i(11, userEntity.getUser());
        }
        if (userEntity.getPsw() == null) {
            statement.g(12);
        } else {
            statement.i(12, userEntity.getPsw());
        }
        if (userEntity.getEpg() == null) {
            statement.g(13);
        } else {
            statement.i(13, userEntity.getEpg());
        }
        statement.e(14, userEntity.getPriority());
        statement.e(15, userEntity.getExternal() ? 1L : 0L);
        statement.e(16, userEntity.getDef() ? 1L : 0L);
        if (userEntity.getToken() == null) {
            statement.g(17);
        } else {
            statement.i(17, userEntity.getToken());
        }
        if (userEntity.getExpiredTime() == null) {
            statement.g(18);
        } else {
            statement.i(18, userEntity.getExpiredTime());
        }
        if (userEntity.getSn() == null) {
            statement.g(19);
        } else {
            statement.i(19, userEntity.getSn());
        }
        if (userEntity.getDeviceId1() == null) {
            statement.g(20);
        } else {
            statement.i(20, userEntity.getDeviceId1());
        }
        if (userEntity.getDeviceId2() == null) {
            statement.g(21);
        } else {
            statement.i(21, userEntity.getDeviceId2());
        }
        if (userEntity.getExtData() == null) {
            statement.g(22);
        } else {
            statement.i(22, userEntity.getExtData());
        }
        if (userEntity.getDeviceType() == null) {
            statement.g(23);
        } else {
            statement.i(23, userEntity.getDeviceType());
        }
        if (userEntity.getImageVer() == null) {
            statement.g(24);
        } else {
            statement.i(24, userEntity.getImageVer());
        }
        if (userEntity.getBrowseMode() == null) {
            statement.g(25);
        } else {
            statement.e(25, userEntity.getBrowseMode().intValue());
        }
        if (userEntity.getUrlIndex() == null) {
            statement.g(26);
        } else {
            statement.e(26, userEntity.getUrlIndex().intValue());
        }
        // Must stay the last binding, because the WHERE placeholder is the 27th ? in b().
        statement.e(27, userEntity.getId());
    }

    /**
     * With OR REPLACE, if the new values collide with a unique constraint on another row, that row
     * is deleted so the update proceeds.
     */
    @Override // j0.b_2
    public final String b() {
        return "UPDATE OR REPLACE `user_info` SET `id` = ?,`protocol` = ?,`icon` = ?,`icon_sel` = ?,`server_id` = ?,`server_name` = ?,`server_url` = ?,`mode` = ?,`mac` = ?,`ua` = ?,`name` = ?,`password` = ?,`epg` = ?,`priority` = ?,`external` = ?,`default` = ?,`token` = ?,`expired_time` = ?,`device_sn` = ?,`device_id1` = ?,`device_id2` = ?,`ext_data` = ?,`device_type` = ?,`image_ver` = ?,`browse_mode` = ?,`url_index` = ? WHERE `id` = ?";
    }
}
