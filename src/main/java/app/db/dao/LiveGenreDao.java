/*
 * Contract for writing, deleting and reading one user's live genre selections.
 */
package app.db.dao;

import app.programs.GenreSelection;

import java.util.ArrayList;
import java.util.List;

public interface LiveGenreDao {
    void deleteLiveGenres(long userId);

    ArrayList getLiveGenres(long userId);

    void insertLiveGenres(List<GenreSelection> currentList);
}
