/*
 * Reads, inserts and deletes one user's rows in the live_genres table through Room. Each write
 * runs in a transaction that commits only when setTransactionSuccessful is reached, so an
 * exception rolls the whole batch back. Deletion reuses one shared compiled statement held in
 * deleteStatement, and insertion goes through insertionAdapter. Each read builds a pooled query.
 * Every method asserts it is off the main thread before touching the database.
 */
package app.db.dao;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import android.database.Cursor;

import app.programs.GenreSelection;

import com.calritor.tv.room.db.StalkerDatabase;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public final class LiveGenreDaoImpl implements LiveGenreDao {

    /**
     * Room database that supplies the transactions, the queries and the compiled statements of
     * both helpers.
     */
    public final RoomDatabase database;
    public final LiveGenreInsertAdapter insertionAdapter;
    public final LiveGenresDeleteStatement deleteStatement;

    public LiveGenreDaoImpl(StalkerDatabase database) {
        this.database = database;
        insertionAdapter = new LiveGenreInsertAdapter(database);
        new AtomicBoolean(false);
        deleteStatement = new LiveGenresDeleteStatement(database);
        new AtomicBoolean(false);
    }

    /**
     * Removes every live_genres row of userId. The statement is acquired and bound before the
     * transaction and released in finally, after endTransaction, so it goes back to its shared
     * slot even when the delete throws.
     */
    @Override
    public void deleteLiveGenres(long userId) {
        RoomDatabase instance = database;
        instance.assertNotMainThread();
        LiveGenresDeleteStatement deleteQuery = deleteStatement;
        SupportSQLiteStatement stmt = deleteQuery.acquire();
        stmt.bindLong(1, userId);
        instance.beginTransaction();
        try {
            stmt.executeUpdateDelete();
            instance.setTransactionSuccessful();
        } finally {
            instance.endTransaction();
            deleteQuery.release(stmt);
        }
    }

    /**
     * Inserts the whole list in one transaction, so if any row fails, nothing from the list stays
     * written.
     */
    @Override
    public void insertLiveGenres(List<GenreSelection> list) {
        RoomDatabase instance = database;
        instance.assertNotMainThread();
        instance.beginTransaction();
        try {
            insertionAdapter.insert(list);
            instance.setTransactionSuccessful();
        } finally {
            instance.endTransaction();
        }
    }

    /**
     * Returns userId's genres sorted by the no column, or an empty list when no row matches.
     */
    @Override
    public ArrayList getLiveGenres(long userId) {
        ArrayList list;
        GenreSelection selection;
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM live_genres where ? = user_id ORDER BY no", 1);
        query.bindLong(1, userId);
        RoomDatabase instance = database;
        instance.assertNotMainThread();
        Cursor cursor = instance.query(query);
        try {
            // Indexes are looked up by column name once, before the loop; a missing column throws
            // IllegalArgumentException rather than reading the wrong slot.
            int idColIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int userIdColIndex = CursorUtil.getColumnIndexOrThrow(cursor, "user_id");
            int genreIdColIndex = CursorUtil.getColumnIndexOrThrow(cursor, "genre_id");
            int noColIndex = CursorUtil.getColumnIndexOrThrow(cursor, "no");
            int titleColIndex = CursorUtil.getColumnIndexOrThrow(cursor, "title");
            int lockColIndex = CursorUtil.getColumnIndexOrThrow(cursor, "lock");
            int favColIndex = CursorUtil.getColumnIndexOrThrow(cursor, "fav");
            int hiddenColIndex = CursorUtil.getColumnIndexOrThrow(cursor, "hidden");
            int censoredColIndex = CursorUtil.getColumnIndexOrThrow(cursor, "censored");
            int extInfoIndex = CursorUtil.getColumnIndexOrThrow(cursor, "ext_info");
            // Sizing the list to the row count up front avoids regrowth while rows are added.
            list = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                selection = new GenreSelection();
                selection.userId = cursor.getLong(idColIndex);
                selection.timestamp = cursor.getLong(userIdColIndex);
                selection.setGenreName(cursor.getString(genreIdColIndex));
                selection.sortOrder = cursor.getInt(noColIndex);
                selection.deepId = cursor.getString(titleColIndex);
                // Flag columns are stored as integers, and any non-zero value reads as true, so 2
                // counts as true just as 1 does.
                selection.isPinned = cursor.getInt(lockColIndex) != 0;
                selection.isFavorite = cursor.getInt(favColIndex) != 0;
                selection.isHidden = cursor.getInt(hiddenColIndex) != 0;
                selection.rank = cursor.getInt(censoredColIndex);
                selection.smartGenreJson = cursor.getString(extInfoIndex);
                list.add(selection);
            }
        } finally {
            // The cursor is closed before the query is released, so the pooled query object is not
            // reused while its results are still being read.
            cursor.close();
            query.release();
        }
        return list;
    }
}
