package dao;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import android.database.Cursor;

import app.db.dao.VodPlayDeleteByTypeStatement;
import app.db.dao.VodPlayDeleteByUserStatement;
import app.db.dao.VodPlayStatusDao;
import app.db.dao.VodPlayStatusInsertAdapter;
import app.programs.VodPlayStatus;

import com.calritor.tv.room.db.StalkerDatabase;

import java.util.ArrayList;

/**
 * Data access for vod_play_status, in the form of VodFavStatusDaoImpl. Every call blocks.
 */
public final class VodPlayStatusDaoImpl implements VodPlayStatusDao {
    public final RoomDatabase database;
    public final VodPlayStatusInsertAdapter insertionAdapter;
    public final VodPlayDeleteByTypeStatement deleteByTypeStatement;
    public final VodPlayDeleteByUserStatement deleteByUserStatement;

    public VodPlayStatusDaoImpl(StalkerDatabase database) {
        this.database = database;
        insertionAdapter = new VodPlayStatusInsertAdapter(database);
        deleteByTypeStatement = new VodPlayDeleteByTypeStatement(database);
        deleteByUserStatement = new VodPlayDeleteByUserStatement(database);
    }

    @Override
    public void insertAll(ArrayList statuses) {
        database.assertNotMainThread();
        database.beginTransaction();
        try {
            insertionAdapter.insert(statuses);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public void deleteByUser(long userId) {
        database.assertNotMainThread();
        SupportSQLiteStatement stmt = deleteByUserStatement.acquire();
        stmt.bindLong(1, userId);
        database.beginTransaction();
        try {
            stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            deleteByUserStatement.release(stmt);
        }
    }

    @Override
    public void deleteByUserAndType(int vodType, long userId) {
        database.assertNotMainThread();
        SupportSQLiteStatement stmt = deleteByTypeStatement.acquire();
        // User id first, then film type, as the placeholders stand.
        stmt.bindLong(1, userId);
        stmt.bindLong(2, vodType);
        database.beginTransaction();
        try {
            stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            deleteByTypeStatement.release(stmt);
        }
    }

    @Override
    public ArrayList<VodPlayStatus> getStatuses(int vodType, long userId) {
        ArrayList list;
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM vod_play_status where ? = user_id and ? = film_type order by pos", 2);
        statement.bindLong(1, userId);
        statement.bindLong(2, vodType);
        database.assertNotMainThread();
        Cursor cursor = database.query(statement);
        try {
            int COL_USER_ID = CursorUtil.getColumnIndexOrThrow(cursor, "user_id");
            int COL_FILM_ID = CursorUtil.getColumnIndexOrThrow(cursor, "film_id");
            int COL_FILM_TYPE = CursorUtil.getColumnIndexOrThrow(cursor, "film_type");
            int COL_DEEP_ID = CursorUtil.getColumnIndexOrThrow(cursor, "deep_id");
            int COL_SERIES = CursorUtil.getColumnIndexOrThrow(cursor, "series");
            int COL_LAST_POS = CursorUtil.getColumnIndexOrThrow(cursor, "last_pos");
            int COL_POS = CursorUtil.getColumnIndexOrThrow(cursor, "pos");
            list = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                list.add(new VodPlayStatus(cursor.getLong(COL_USER_ID), cursor.getString(COL_FILM_ID),
                        cursor.getInt(COL_FILM_TYPE), cursor.getString(COL_DEEP_ID), cursor.getString(COL_SERIES),
                        cursor.getLong(COL_LAST_POS), cursor.getInt(COL_POS)));
            }
        } finally {
            cursor.close();
            statement.release();
        }
        return list;
    }
}
