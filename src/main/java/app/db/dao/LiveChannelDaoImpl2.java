/*
 * Stores and reads per-user live channel id rows in the live_channels_ids table through Room.
 * insertAll hands a list of ProgramRecord to LiveChannelIdInsertAdapter, deleteByUser runs the
 * shared DELETE in LiveChannelDeleteByUserQuery, and getByUser reads the rows back sorted by pos.
 * All three first assert that they are not inside a suspending transaction. Both writes commit
 * only when their statement finishes without throwing.
 */
package app.db.dao;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import kotlin.jvm.internal.Intrinsics;

import android.database.Cursor;

import com.calritor.tv.room.db.StalkerDatabase;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import app.programs.ProgramRecord;

/**
 * Each instance owns one insert adapter and one delete statement, both built on the database
 * passed to the constructor, so every call goes to that one database.
 */
public final class LiveChannelDaoImpl2 implements LiveChannelIdDao {
    public final RoomDatabase database;
    public final LiveChannelIdInsertAdapter insertAdapter;
    public final LiveChannelDeleteByUserQuery deleteByUserQuery;

    public LiveChannelDaoImpl2(StalkerDatabase stalkerDatabase) {
        this.database = stalkerDatabase;
        this.insertAdapter = new LiveChannelIdInsertAdapter(stalkerDatabase);
        new AtomicBoolean(false);
        this.deleteByUserQuery = new LiveChannelDeleteByUserQuery(stalkerDatabase);
        new AtomicBoolean(false);
    }

    /**
     * The whole list is written between one db.beginTransaction() and db.endTransaction(). If any
     * element throws, db.setTransactionSuccessful() is skipped.
     */
    @Override // app.db.dao.LiveChannelIdDao
    public final void insertAll(List<ProgramRecord> list) {
        RoomDatabase db = this.database;
        db.assertNotSuspendingTransaction();
        db.beginTransaction();
        try {
            // The adapter binds and executes each record in list order on one pooled statement, so
            // an empty list writes nothing but still commits.
            this.insertAdapter.insert(list);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Removes every row whose user_id matches. A user with no rows leaves the table unchanged, and
     * the transaction still commits.
     */
    @Override // app.db.dao.LiveChannelIdDao
    public final void deleteByUser(long userId) {
        RoomDatabase db = this.database;
        db.assertNotSuspendingTransaction();
        SharedSQLiteStatement roomSQLiteQuery = this.deleteByUserQuery;
        // The statement is taken and the user id bound before db.beginTransaction(). It is handed
        // back in the finally after db.endTransaction(), so it is released even when the delete
        // throws.
        SupportSQLiteStatement acquire = roomSQLiteQuery.acquire();
        acquire.bindLong(1, userId);
        db.beginTransaction();
        try {
            acquire.executeUpdateDelete();
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            roomSQLiteQuery.release(acquire);
        }
    }

    @Override // app.db.dao.LiveChannelIdDao
    public final ArrayList getByUser(long userId) {
        // The query is taken from Room's pool with one argument slot. It is released in the
        // finally below, after the cursor is closed.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM live_channels_ids WHERE user_id = ? ORDER BY pos", 1);
        query.bindLong(1, userId);
        RoomDatabase db = this.database;
        db.assertNotSuspendingTransaction();
        Cursor cursor = db.query(query);
        try {
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int userIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "user_id");
            int genreIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "genre_id");
            int chnIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "chn_id");
            int posIndex = CursorUtil.getColumnIndexOrThrow(cursor, "pos");
            // The cursor's row count presizes the list. A user with no rows gets an empty list,
            // not null.
            ArrayList arrayList = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                ProgramRecord programRecord = new ProgramRecord();
                programRecord.id = cursor.getLong(idIndex);
                // Columns land in fields as this mapping puts them: user_id in timestamp, genre_id
                // in title, chn_id in subtitle and pos in count.
                programRecord.timestamp = cursor.getLong(userIdIndex);
                String genreId = cursor.getString(genreIdIndex);
                // A NULL genre_id or chn_id makes this check throw, which ends the read and
                // discards the rows gathered so far.
                Intrinsics.checkNotNullParameter(genreId, "<set-?>");
                programRecord.title = genreId;
                String chnId = cursor.getString(chnIdIndex);
                Intrinsics.checkNotNullParameter(chnId, "<set-?>");
                programRecord.subtitle = chnId;
                programRecord.count = cursor.getInt(posIndex);
                arrayList.add(programRecord);
            }
            return arrayList;
        } finally {
            cursor.close();
            query.release();
        }
    }
}
