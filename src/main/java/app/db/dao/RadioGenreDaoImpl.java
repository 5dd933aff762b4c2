/*
 * Stores and loads a user's radio genre rows as PlaybackState objects. deleteByUser runs the
 * shared delete statement inside its own transaction, and insertAll passes the whole list to the
 * insertion adapter inside one transaction. getByUser reads the rows ordered by no and maps each
 * column onto a PlaybackState field. All methods block the calling thread and share one
 * RoomDatabase.
 */
package app.db.dao;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import kotlin.jvm.internal.Intrinsics;

import android.database.Cursor;

import app.programs.PlaybackState;
import com.calritor.tv.room.db.StalkerDatabase;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public final class RadioGenreDaoImpl implements RadioGenreDao {
    public final RoomDatabase database;
    public final RadioGenreDeleteQuery genreDeleteQuery;
    public final RadioGenreInsertAdapter genreInsertAdapter;

    public RadioGenreDaoImpl(StalkerDatabase stalkerDatabase) {
        this.database = stalkerDatabase;
        this.genreInsertAdapter = new RadioGenreInsertAdapter(stalkerDatabase);
        new AtomicBoolean(false);
        this.genreDeleteQuery = new RadioGenreDeleteQuery(stalkerDatabase);
        new AtomicBoolean(false);
    }

    @Override // app.db.dao.RadioGenreDao
    public final void deleteByUser(long userId) {
        this.database.assertNotSuspendingTransaction();
        // Shared statement: it is acquired before the transaction and released after it ends, so a
        // failing delete still returns it for reuse.
        SupportSQLiteStatement statement = this.genreDeleteQuery.acquire();
        statement.bindLong(1, userId);
        this.database.beginTransaction();
        try {
            statement.executeUpdateDelete();
            // Reached only when the delete did not throw; endTransaction() below runs on both
            // paths.
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.genreDeleteQuery.release(statement);
        }
    }

    @Override // app.db.dao.RadioGenreDao
    public final void insertAll(List<PlaybackState> list) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // One transaction covers the whole list. If any element's insert throws, the success
            // mark is skipped and endTransaction also rolls back the elements inserted before it.
            this.genreInsertAdapter.insert(list);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override // app.db.dao.RadioGenreDao
    public final ArrayList getByUser(long userId) {
        // The placeholder sits on the left of the comparison, which matches the same rows as
        // user_id = ?. ORDER BY no sorts by the column that is later read into filmType.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM radio_genres where ? = user_id ORDER BY no", 1);
        query.bindLong(1, userId);
        this.database.assertNotSuspendingTransaction();
        Cursor cursor = this.database.query(query);
        try {
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int userIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "user_id");
            int genreIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "genre_id");
            int numberIndex = CursorUtil.getColumnIndexOrThrow(cursor, "no");
            int titleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "title");
            int lockIndex = CursorUtil.getColumnIndexOrThrow(cursor, "lock");
            int favIndex = CursorUtil.getColumnIndexOrThrow(cursor, "fav");
            int hiddenIndex = CursorUtil.getColumnIndexOrThrow(cursor, "hidden");
            int censoredIndex = CursorUtil.getColumnIndexOrThrow(cursor, "censored");
            // Sized from the row count; an empty result returns an empty list.
            ArrayList arrayList = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                PlaybackState playbackState = new PlaybackState();
                // Columns map onto fields with different names: id goes into userId and user_id
                // goes into timestamp, so code reading these objects must use those fields.
                playbackState.userId = cursor.getLong(idIndex);
                playbackState.timestamp = cursor.getLong(userIdIndex);
                String string = cursor.getString(genreIdIndex);
                // Throws when genre_id is NULL; the finally block still closes the cursor and
                // releases the query.
                Intrinsics.checkNotNullParameter(string, "<set-?>");
                playbackState.genreName = string;
                playbackState.filmType = cursor.getInt(numberIndex);
                playbackState.deepId = cursor.getString(titleIndex);
                // lock, fav and hidden are stored as integers, and any non-zero value reads as
                // true.
                playbackState.isPinned = cursor.getInt(lockIndex) != 0;
                playbackState.isFavorite = cursor.getInt(favIndex) != 0;
                playbackState.isHidden = cursor.getInt(hiddenIndex) != 0;
                // censored is read as a plain int into rank, not as a boolean.
                playbackState.rank = cursor.getInt(censoredIndex);
                arrayList.add(playbackState);
            }
            return arrayList;
        } finally {
            cursor.close();
            query.release();
        }
    }
}
