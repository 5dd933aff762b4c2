package app.db.dao;

import com.calritor.tv.room.db.entity.UserEntity;

public final class UserDeleteAdapter extends j0.b_2 {
    public UserDeleteAdapter(j0.h_2 database) {
        super(database);
    }

    /**
     * Only the id is bound; every other field of the entity is ignored.
     */
    @Override // j0.b_2
    public final void d(n0.e_2 statement, Object object) {
        statement.e(1, ((UserEntity) object).getId());
    }

    @Override // j0.b_2
    public final String b() {
        return "DELETE FROM `user_info` WHERE `id` = ?";
    }
}
