/*
 * Keeps per-user VOD favorite entries in the vod_fav_status table. Entries can be cleared for a
 * user across all film types or for one type. They are written in bulk with INSERT OR REPLACE, so
 * an existing matching entry is overwritten, and are read for one type in pos order. Each method
 * asserts it is off the main thread, and each write runs in its own transaction.
 */
package app.db.dao;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import android.database.Cursor;

import app.programs.VodFavStatus;

import com.calritor.tv.room.db.StalkerDatabase;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

public final class VodFavStatusDaoImpl implements VodFavStatusDao {

    public final RoomDatabase database;
    public final VodFavStatusInsertAdapter insertionAdapter;
    public final VodFavDeleteByTypeStatement deleteByTypeStatement;
    public final VodFavDeleteByUserStatement deleteByUserStatement;

    public VodFavStatusDaoImpl(StalkerDatabase database) {
        this.database = database;
        insertionAdapter = new VodFavStatusInsertAdapter(database);
        new AtomicBoolean(false);
        deleteByTypeStatement = new VodFavDeleteByTypeStatement(database);
        deleteByUserStatement = new VodFavDeleteByUserStatement(database);
        new AtomicBoolean(false);
    }

    @Override
    public void deleteByUser(long userId) {
        RoomDatabase instance = database;
        instance.assertNotMainThread();
        // Releasing in finally hands the compiled statement back to its shared slot for the next
        // call, even when the delete throws.
        VodFavDeleteByUserStatement deleteQuery = deleteByUserStatement;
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
     * All rows go in one transaction, so a failure leaves none of the list written.
     */
    @Override
    public void insertAll(ArrayList list) {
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

    @Override
    public void deleteByUserAndType(int vodType, long userId) {
        RoomDatabase instance = database;
        instance.assertNotMainThread();

        VodFavDeleteByTypeStatement deleteQuery = deleteByTypeStatement;
        SupportSQLiteStatement stmt = deleteQuery.acquire();

        // The SQL's first placeholder is user_id and its second is film_type, the reverse of this
        // method's parameter order. For vodType 2 and userId 7, the statement deletes rows with
        // user_id 7 and film_type 2.
        stmt.bindLong(1, userId);
        stmt.bindLong(2, vodType);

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
     * Returns the favorites of one film type for userId in ascending pos order, or an empty list
     * when none match.
     */
    @Override
    public ArrayList<VodFavStatus> getFavorites(int vodType, long userId) {
        ArrayList list;
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM vod_fav_status where ? = user_id and ? = film_type order by pos", 2);
        statement.bindLong(1, userId);
        statement.bindLong(2, vodType);
        
        RoomDatabase instance = database;
        instance.assertNotMainThread();

        Cursor cursor = instance.query(statement);
        try {
            // Indexes are found by column name once; a missing column throws
            // IllegalArgumentException.
            int COL_USER_ID = CursorUtil.getColumnIndexOrThrow(cursor, "user_id");
            int COL_FILM_ID = CursorUtil.getColumnIndexOrThrow(cursor, "film_id");
            int COL_FILM_TYPE = CursorUtil.getColumnIndexOrThrow(cursor, "film_type");
            int COL_POS = CursorUtil.getColumnIndexOrThrow(cursor, "pos");

            list = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                long uId = cursor.getLong(COL_USER_ID);
                String fId = cursor.getString(COL_FILM_ID);
                int type = cursor.getInt(COL_FILM_TYPE);
                int pos = cursor.getInt(COL_POS);

                // The constructor takes type, pos, user id and film id in that order, which
                // differs from the table's column order.
                list.add(new VodFavStatus(type, pos, uId, fId));
            }
        } finally {
            // The cursor is closed first, so the pooled query stays intact until all rows are
            // read.
            cursor.close();
            statement.release();
        }
        return list;
    }
}
