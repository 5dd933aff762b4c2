package app.db.dao;

/**
 * Empties user_info with no condition; nothing is bound.
 */
public final class UserDeleteAllQuery extends j0.l_2 {
    public UserDeleteAllQuery(j0.h_2 database) {
        super(database);
    }

    @Override // j0.l_2
    public final String b() {
        return "DELETE FROM user_info";
    }
}
