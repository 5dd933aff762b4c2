package app.db.dao;

import com.calritor.tv.room.db.StalkerDatabase;

import app.programs.GenreSelection;

/**
 * Positions follow b(): userId to id (0 becomes NULL via nullif), timestamp to user_id, genreName
 * to genre_id, sortOrder to no, deepId to title, pos to lock, lock to fav, hidden, rank to
 * censored, smartGenreJson to ext_info.
 */
public final class LiveGenreInsertAdapter extends j0.b_2 {
    public LiveGenreInsertAdapter(StalkerDatabase stalkerDatabase) {
        super(stalkerDatabase);
    }

    @Override // j0.b_2
    public final void d(n0.e_2 statement, Object object) {
        GenreSelection entity = (GenreSelection) object;
        statement.e(1, entity.userId);
        statement.e(2, entity.timestamp);
        String genreId = entity.genreName;
        if (genreId == null) {
            statement.g(3);
        } else {
            statement.i(3, genreId);
        }
        statement.e(4, entity.sortOrder);
        String title = entity.deepId;
        if (title == null) {
            statement.g(5);
        } else {
            statement.i(5, title);
        }
        // The three booleans are stored as 1 or 0.
        statement.e(6, entity.pos ? 1L : 0L);
        statement.e(7, entity.lock ? 1L : 0L);
        statement.e(8, entity.hidden ? 1L : 0L);
        statement.e(9, entity.rank);
        String extInfo = entity.smartGenreJson;
        if (extInfo == null) {
            statement.g(10);
        } else {
            statement.i(10, extInfo);
        }
    }

    @Override // j0.b_2
    public final String b() {
        return "INSERT OR REPLACE INTO `live_genres` (`id`,`user_id`,`genre_id`,`no`,`title`,`lock`,`fav`,`hidden`,`censored`,`ext_info`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)";
    }
}
