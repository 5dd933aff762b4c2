package app.db.dao;

/**
 * Single placeholder: the id of the user row to delete.
 */
public final class UserDeleteByIdQuery extends j0.l_2 {
    public UserDeleteByIdQuery(j0.h_2 database) {
        super(database);
    }

    @Override // j0.l_2
    public final String b() {
        return "DELETE FROM user_info WHERE id = ?";
    }
}
