/*
 * Stores and reads one live playback status per user in the live_play_status table. A read takes
 * only the first matching row and returns null when none exists, and a delete clears every row of
 * the user. An insert replaces a conflicting row, because the adapter's SQL uses INSERT OR
 * REPLACE. Both writes run in a transaction and assert they are off the main thread.
 */
package app.db.dao;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import android.database.Cursor;

import app.programs.LivePlayStatus;

import com.calritor.tv.room.db.StalkerDatabase;

import java.util.concurrent.atomic.AtomicBoolean;

public final class LivePlayStatusDaoImpl implements LivePlayStatusDao {

    public final RoomDatabase database;
    public final LivePlayStatusInsertAdapter insertionAdapter;
    public final LivePlayDeleteByUserStatement deleteByUserStatement;

    public LivePlayStatusDaoImpl(StalkerDatabase database) {
        this.database = database;
        insertionAdapter = new LivePlayStatusInsertAdapter(database);
        deleteByUserStatement = new LivePlayDeleteByUserStatement(database);
        new AtomicBoolean(false);
    }

    /**
     * Column indexes come from the result by name, so a missing column throws before any row is
     * read. When several rows match, only the first one SQLite returns is used.
     */
    @Override
    public LivePlayStatus getStatus(long userId) {
        LivePlayStatus status;
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM live_play_status where ? = user_id", 1);
        statement.bindLong(1, userId);

        RoomDatabase instance = database;
        instance.assertNotMainThread();

        Cursor cursor = instance.query(statement);
        try {
            int COL_USER_ID = CursorUtil.getColumnIndexOrThrow(cursor, "user_id");
            int COL_GENRE_ID = CursorUtil.getColumnIndexOrThrow(cursor, "genre_id");
            int COL_CH_ID = CursorUtil.getColumnIndexOrThrow(cursor, "ch_id");
            int COL_CH_POS = CursorUtil.getColumnIndexOrThrow(cursor, "ch_pos");

            // moveToFirst is false on an empty result, and that is the only path that yields null.
            if (cursor.moveToFirst()) {
                status = new LivePlayStatus(
                        cursor.getLong(COL_USER_ID),
                        cursor.getString(COL_GENRE_ID),
                        cursor.getString(COL_CH_ID),
                        cursor.getInt(COL_CH_POS)
                );
            } else {
                status = null;
            }
        } finally {
            cursor.close();
            statement.release();
        }
        return status;
    }

    @Override
    public void deleteByUser(long userId) {
        RoomDatabase instance = database;
        instance.assertNotMainThread();

        // The shared statement is bound before beginTransaction and released in finally, after
        // endTransaction, so it is freed even if the delete throws and the transaction rolls back.
        LivePlayDeleteByUserStatement deleteQuery = deleteByUserStatement;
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

    @Override
    public void insert(LivePlayStatus status) {
        RoomDatabase instance = database;
        instance.assertNotMainThread();
        instance.beginTransaction();
        try {
            // The insert statement is released in its own finally. A failing bind or insert
            // therefore frees it first, and the outer finally then ends the transaction without
            // marking it successful, which rolls it back.
            LivePlayStatusInsertAdapter insertQuery = insertionAdapter;
            SupportSQLiteStatement stmt = insertQuery.acquire();
            try {
                insertQuery.bind(stmt, status);
                stmt.executeInsert();
            } finally {
                insertQuery.release(stmt);
            }
            instance.setTransactionSuccessful();
        } finally {
            instance.endTransaction();
        }
    }
}
