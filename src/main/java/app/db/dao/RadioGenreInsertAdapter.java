package app.db.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.calritor.tv.room.db.StalkerDatabase;

import app.programs.PlaybackState;

/**
 * Writes a PlaybackState into radio_genres with the fields RadioGenreDaoImpl reads back: userId to
 * id (0 becomes NULL via nullif), timestamp to user_id, genreName to genre_id, filmType to no,
 * deepId to title, isPinned to lock, isFavorite to fav, isHidden to hidden, rank to censored.
 */
public final class RadioGenreInsertAdapter extends EntityInsertionAdapter {
    public RadioGenreInsertAdapter(StalkerDatabase stalkerDatabase) {
        super(stalkerDatabase);
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, Object object) {
        PlaybackState entity = (PlaybackState) object;
        statement.bindLong(1, entity.userId);
        statement.bindLong(2, entity.timestamp);
        if (entity.genreName == null) {
            statement.bindNull(3);
        } else {
            statement.bindString(3, entity.genreName);
        }
        statement.bindLong(4, entity.filmType);
        if (entity.deepId == null) {
            statement.bindNull(5);
        } else {
            statement.bindString(5, entity.deepId);
        }
        statement.bindLong(6, entity.isPinned ? 1L : 0L);
        statement.bindLong(7, entity.isFavorite ? 1L : 0L);
        statement.bindLong(8, entity.isHidden ? 1L : 0L);
        statement.bindLong(9, entity.rank);
    }

    @Override
    public final String createQuery() {
        return "INSERT OR REPLACE INTO `radio_genres` (`id`,`user_id`,`genre_id`,`no`,`title`,`lock`,`fav`,`hidden`,`censored`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
    }
}
