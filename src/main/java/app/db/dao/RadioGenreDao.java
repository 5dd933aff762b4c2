package app.db.dao;

import app.programs.PlaybackState;

import java.util.ArrayList;
import java.util.List;

/**
 * Radio genre rows, written, read and removed per user id.
 */
public interface RadioGenreDao {
    void deleteByUser(long userId);

    ArrayList getByUser(long userId);

    void insertAll(List<PlaybackState> list);
}
