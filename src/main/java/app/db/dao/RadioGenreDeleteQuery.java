package app.db.dao;

import com.calritor.tv.room.db.StalkerDatabase;

import j0.l_2;

public final class RadioGenreDeleteQuery extends l_2 {
    public RadioGenreDeleteQuery(StalkerDatabase stalkerDatabase) {
        super(stalkerDatabase);
    }

    @Override // j0.l_2
    public final String b() {
        // Removes every genre row of one user; the single placeholder takes the user id.
        return "DELETE FROM radio_genres where ? = user_id";
    }
}
