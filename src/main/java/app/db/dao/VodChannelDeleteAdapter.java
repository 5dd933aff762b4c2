package app.db.dao;

import com.calritor.tv.room.db.StalkerDatabase;

import app.programs.VodInfo2;

/**
 * Binds the same two fields as positions 1 and 2 of VodChannelInsertAdapter, id as user_id and
 * screenShot as ch_id. It therefore targets the pair that insert wrote.
 */
public final class VodChannelDeleteAdapter extends j0.b_2 {
    public VodChannelDeleteAdapter(StalkerDatabase stalkerDatabase) {
        super(stalkerDatabase);
    }

    @Override // j0.b_2
    public final void d(n0.e_2 statement, Object object) {
        VodInfo2 entity = (VodInfo2) object;
        statement.e(1, entity.id);
        String chId = entity.screenShot;
        // A null screenShot binds NULL, and in SQL `ch_id = NULL` matches no row.
        if (chId == null) {
            statement.g(2);
        } else {
            statement.i(2, chId);
        }
    }

    @Override // j0.b_2
    public final String b() {
        return "DELETE FROM `vod_channels` WHERE `user_id` = ? AND `ch_id` = ?";
    }
}
