package app.db.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.calritor.tv.room.db.StalkerDatabase;

import app.programs.GenreSelection;

/**
 * Positions follow createQuery(): userId to id (0 becomes NULL via nullif), timestamp to user_id,
 * genreName to genre_id, sortOrder to no, deepId to title, isPinned to lock, isFavorite to fav,
 * isHidden to hidden, rank to censored, smartGenreJson to ext_info (as LiveGenreDaoImpl reads).
 */
public final class LiveGenreInsertAdapter extends EntityInsertionAdapter {
    public LiveGenreInsertAdapter(StalkerDatabase stalkerDatabase) {
        super(stalkerDatabase);
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, Object object) {
        GenreSelection entity = (GenreSelection) object;
        statement.bindLong(1, entity.userId);
        statement.bindLong(2, entity.timestamp);
        String genreId = entity.genreName;
        if (genreId == null) {
            statement.bindNull(3);
        } else {
            statement.bindString(3, genreId);
        }
        statement.bindLong(4, entity.sortOrder);
        String title = entity.deepId;
        if (title == null) {
            statement.bindNull(5);
        } else {
            statement.bindString(5, title);
        }
        // The three booleans are stored as 1 or 0.
        statement.bindLong(6, entity.isPinned ? 1L : 0L);
        statement.bindLong(7, entity.isFavorite ? 1L : 0L);
        statement.bindLong(8, entity.isHidden ? 1L : 0L);
        statement.bindLong(9, entity.rank);
        String extInfo = entity.smartGenreJson;
        if (extInfo == null) {
            statement.bindNull(10);
        } else {
            statement.bindString(10, extInfo);
        }
    }

    @Override
    public final String createQuery() {
        return "INSERT OR REPLACE INTO `live_genres` (`id`,`user_id`,`genre_id`,`no`,`title`,`lock`,`fav`,`hidden`,`censored`,`ext_info`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)";
    }
}
