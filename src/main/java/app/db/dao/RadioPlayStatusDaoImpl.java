/*
 * Reads and writes a user's radio_play_status row as a RadioPlayStatus. insert binds one object
 * with the insertion adapter and executes it inside a transaction. getByUser builds an object from
 * the first matching row, or returns null when there is no matching row.
 */
package app.db.dao;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import android.database.Cursor;

import app.programs.RadioPlayStatus;
import com.calritor.tv.room.db.StalkerDatabase;

import java.util.concurrent.atomic.AtomicBoolean;

public final class RadioPlayStatusDaoImpl implements RadioPlayStatusDao {
    public final RoomDatabase database;
    public final RadioPlayStatusInsertAdapter insertAdapter;

    public RadioPlayStatusDaoImpl(StalkerDatabase stalkerDatabase) {
        this.database = stalkerDatabase;
        this.insertAdapter = new RadioPlayStatusInsertAdapter(stalkerDatabase);
        new AtomicBoolean(false);
        new AtomicBoolean(false);
    }

    @Override // app.db.dao.RadioPlayStatusDao
    public final RadioPlayStatus getByUser(long userId) {
        // Only the first row is used; if several rows share the user_id, the others are ignored.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM radio_play_status where ? = user_id", 1);
        query.bindLong(1, userId);
        this.database.assertNotSuspendingTransaction();
        Cursor cursor = this.database.query(query);
        try {
            int userIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "user_id");
            int genreIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "genre_id");
            int channelIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "ch_id");
            int positionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "ch_pos");
            RadioPlayStatus radioPlayStatus = null;
            // moveToFirst is false on an empty result, so a user with no stored status gets null.
            if (cursor.moveToFirst()) {
                radioPlayStatus = new RadioPlayStatus(cursor.getLong(userIdIndex), cursor.getString(genreIdIndex), cursor.getString(channelIdIndex), cursor.getInt(positionIndex));
            }
            return radioPlayStatus;
        } finally {
            cursor.close();
            query.release();
        }
    }

    @Override // app.db.dao.RadioPlayStatusDao
    public final void insert(RadioPlayStatus radioPlayStatus) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            RadioPlayStatusInsertAdapter radioPlayStatusInsertAdapter = this.insertAdapter;
            // The statement is acquired and released inside the transaction. The inner finally
            // returns it even when bind or executeInsert throws.
            SupportSQLiteStatement statement = radioPlayStatusInsertAdapter.acquire();
            try {
                radioPlayStatusInsertAdapter.bind(statement, radioPlayStatus);
                statement.executeInsert();
            } finally {
                radioPlayStatusInsertAdapter.release(statement);
            }
            // Reached only when the insert succeeded; endTransaction() runs in every case.
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }
}
