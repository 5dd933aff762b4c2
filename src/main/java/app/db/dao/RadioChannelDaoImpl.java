/*
 * Persists per-user radio channel lists in the radio_channels table through Room. insertAll writes
 * a whole list in one transaction through the insertion adapter, whose INSERT OR IGNORE skips rows
 * that break a constraint instead of failing. deleteByUser clears a user's rows with a shared
 * compiled statement, and getChannels reads them back sorted by the no column. Every call asserts
 * it is not on the main thread before using the database.
 */
package app.db.dao;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import android.database.Cursor;

import app.programs.Channel;

import com.calritor.tv.room.db.StalkerDatabase;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public final class RadioChannelDaoImpl implements RadioChannelDao {

    public final RoomDatabase database;
    public final RadioChannelInsertAdapter insertionAdapter;
    public final RadioChannelDeleteStatement deleteStatement;

    public RadioChannelDaoImpl(StalkerDatabase database) {
        this.database = database;
        insertionAdapter = new RadioChannelInsertAdapter(database);
        new AtomicBoolean(false);
        new AtomicBoolean(false);
        deleteStatement = new RadioChannelDeleteStatement(database);
        new AtomicBoolean(false);
    }

    /**
     * If a row fails partway through, nothing from the list is written, because endTransaction
     * without setTransactionSuccessful rolls back.
     */
    @Override
    public void insertAll(List<Channel> list) {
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
    public void deleteByUser(long userId) {
        RoomDatabase instance = database;
        instance.assertNotMainThread();

        // The statement is bound before the transaction starts. Releasing it in finally returns it
        // to its shared slot even when the delete throws.
        RadioChannelDeleteStatement deleteQuery = deleteStatement;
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
     * Returns the user's channels in ascending no order, or an empty list when the user has none.
     */
    @Override
    public ArrayList getChannels(long userId) {
        ArrayList list;
        Channel channel;

        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM radio_channels WHERE user_id = ? ORDER BY no", 1);
        statement.bindLong(1, userId);
        
        RoomDatabase instance = database;
        instance.assertNotMainThread();

        Cursor cursor = instance.query(statement);
        try {
            // Each index is resolved by column name once; a missing column throws
            // IllegalArgumentException before any row is built.
            int COL_ID = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int COL_USER_ID = CursorUtil.getColumnIndexOrThrow(cursor, "user_id");
            int COL_CH_ID = CursorUtil.getColumnIndexOrThrow(cursor, "chn_id");
            int COL_NO = CursorUtil.getColumnIndexOrThrow(cursor, "no");
            int COL_LOCKED = CursorUtil.getColumnIndexOrThrow(cursor, "locked");
            int COL_GENRE_ID = CursorUtil.getColumnIndexOrThrow(cursor, "genre_id");
            int COL_GENRE = CursorUtil.getColumnIndexOrThrow(cursor, "genre");
            int COL_TITLE = CursorUtil.getColumnIndexOrThrow(cursor, "title");
            int COL_CONTENT = CursorUtil.getColumnIndexOrThrow(cursor, "content");
            int COL_LOGO = CursorUtil.getColumnIndexOrThrow(cursor, "logo");
            int COL_URL = CursorUtil.getColumnIndexOrThrow(cursor, "url");
            int COL_PROGRESS = CursorUtil.getColumnIndexOrThrow(cursor, "progress");
            int COL_USE_SECURE = CursorUtil.getColumnIndexOrThrow(cursor, "use_securt_link");
            int COL_EXT_TYPE = CursorUtil.getColumnIndexOrThrow(cursor, "ext_type");
            int COL_EXT_INFO = CursorUtil.getColumnIndexOrThrow(cursor, "ext_info");

            list = new ArrayList<>(cursor.getCount()); 
            while (cursor.moveToNext()) {
                channel = new Channel();
                channel.id = cursor.getLong(COL_ID);
                channel.userId = cursor.getLong(COL_USER_ID);
                String chId = cursor.getString(COL_CH_ID);
                // A NULL chn_id makes this Kotlin null check throw, and one such row aborts the
                // whole read; the finally block still closes the cursor and releases the query.
                Intrinsics.checkNotNullParameter(chId, "<set-?>");
                channel.channelId = chId;
                channel.number = cursor.getInt(COL_NO);
                // locked is stored as an integer, and any non-zero value maps to true.
                channel.locked = cursor.getInt(COL_LOCKED) != 0;
                channel.genreId = cursor.getString(COL_GENRE_ID);
                channel.genre = cursor.getString(COL_GENRE);
                channel.title = cursor.getString(COL_TITLE);
                channel.content = cursor.getString(COL_CONTENT);
                channel.logo = cursor.getString(COL_LOGO);
                channel.url = cursor.getString(COL_URL);
                channel.progress = cursor.getString(COL_PROGRESS);
                channel.useSecureLink = cursor.getInt(COL_USE_SECURE);
                // ext_type can be NULL, so isNull is checked first, because getInt alone would not
                // tell NULL apart from a stored number. A NULL cell yields null, and a stored 3
                // yields Integer 3.
                channel.extType = cursor.isNull(COL_EXT_TYPE) ? null : Integer.valueOf(cursor.getInt(COL_EXT_TYPE));
                channel.extInfo = cursor.getString(COL_EXT_INFO);
                list.add(channel);
            }
        } finally {
            // The cursor is closed before the query is released, so the pooled query stays intact
            // until reading is done.
            cursor.close();
            statement.release();
        }
        return list;
    }
}
