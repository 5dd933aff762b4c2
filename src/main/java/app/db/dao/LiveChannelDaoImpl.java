/*
 * Stores and loads a user's live channel rows through Room. insertAll wraps the insertion adapter
 * in one transaction, deleteByUser runs the shared delete statement bound to a user id, and
 * getByUser maps each row of an ordered query back into a ChannelInfo. All three methods block the
 * calling thread and share one RoomDatabase; each write method opens and closes its own
 * transaction on it. The insert statement skips rows that conflict with stored ones rather than
 * updating them, so stored rows stay as they are unless deleteByUser removed them first.
 */
package app.db.dao;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import kotlin.jvm.internal.Intrinsics;

import android.database.Cursor;

import app.programs.ChannelInfo;
import com.calritor.tv.room.db.StalkerDatabase;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public final class LiveChannelDaoImpl implements LiveChannelDao {
    /**
     * Shared database that the adapter and the delete statement were built against; every method
     * checks it and runs its statements on it.
     */
    public final RoomDatabase database;
    public final LiveChannelDeleteQuery deleteQuery;
    public final LiveChannelInsertAdapter insertAdapter;

    /**
     * Both helpers are built on the same database, so their statements run inside the transactions
     * that the methods below open on it.
     */
    public LiveChannelDaoImpl(StalkerDatabase stalkerDatabase) {
        this.database = stalkerDatabase;
        this.insertAdapter = new LiveChannelInsertAdapter(stalkerDatabase);
        new AtomicBoolean(false);
        new AtomicBoolean(false);
        this.deleteQuery = new LiveChannelDeleteQuery(stalkerDatabase);
        new AtomicBoolean(false);
    }

    @Override // app.db.dao.LiveChannelDao
    public final void insertAll(List<ChannelInfo> list) {
        // Room check that this blocking call is not made from inside a suspending transaction; it
        // runs before the transaction begins.
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // The adapter binds and executes one insert per element. An empty list opens and
            // commits a transaction with no rows written. An exception skips the success mark, so
            // endTransaction rolls back every row already inserted from this batch.
            this.insertAdapter.insert(list);
            // Reached only if every insert succeeded; endTransaction() below runs either way.
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override // app.db.dao.LiveChannelDao
    public final void deleteByUser(long userId) {
        this.database.assertNotSuspendingTransaction();
        // Acquire hands out the one reusable compiled DELETE; it must be released in the finally
        // below so that later calls can reuse it.
        SupportSQLiteStatement statement = this.deleteQuery.acquire();
        // Index 1 fills the only placeholder, the user_id in the WHERE clause. A user with no rows
        // deletes nothing and still commits.
        statement.bindLong(1, userId);
        this.database.beginTransaction();
        try {
            statement.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            // Released after the transaction ends, on both the success and the failure path.
            this.deleteQuery.release(statement);
        }
    }

    @Override // app.db.dao.LiveChannelDao
    public final ArrayList getByUser(long userId) {
        // The second argument is the placeholder count, 1. ORDER BY no makes the list follow the
        // value that is later read into sortOrder.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM live_channels WHERE user_id = ? ORDER BY no", 1);
        query.bindLong(1, userId);
        this.database.assertNotSuspendingTransaction();
        // Runs outside any explicit transaction; the cursor and the pooled query are freed in the
        // finally block.
        Cursor cursor = this.database.query(query);
        try {
            // Columns are looked up by name once, so the loop does not depend on the column order
            // of SELECT *. A missing column throws before any row is read.
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int userIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "user_id");
            int channelIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "chn_id");
            int numberIndex = CursorUtil.getColumnIndexOrThrow(cursor, "no");
            int lockedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "locked");
            int genreIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "genre_id");
            int genreIndex = CursorUtil.getColumnIndexOrThrow(cursor, "genre");
            int titleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "title");
            int contentIndex = CursorUtil.getColumnIndexOrThrow(cursor, "content");
            int logoIndex = CursorUtil.getColumnIndexOrThrow(cursor, "logo");
            int urlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "url");
            int progressIndex = CursorUtil.getColumnIndexOrThrow(cursor, "progress");
            int secureLinkIndex = CursorUtil.getColumnIndexOrThrow(cursor, "use_securt_link");
            int extTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "ext_type");
            int extInfoIndex = CursorUtil.getColumnIndexOrThrow(cursor, "ext_info");
            // Presized to the row count; a user with no rows gets an empty list, not null.
            ArrayList arrayList = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                ChannelInfo channelInfo = new ChannelInfo();
                // Reads mirror the adapter's mapping (id into timestamp, chn_id into channelId,
                // genre_id into title, and so on), so change both together.
                channelInfo.timestamp = cursor.getLong(idIndex);
                channelInfo.userId = cursor.getLong(userIdIndex);
                String string = cursor.getString(channelIdIndex);
                // A NULL chn_id makes this throw, which abandons the whole read; the finally block
                // still closes the cursor and releases the query.
                Intrinsics.checkNotNullParameter(string, "<set-?>");
                channelInfo.channelId = string;
                channelInfo.sortOrder = cursor.getInt(numberIndex);
                // Any non-zero locked value reads as true: 1 or 2 give true, 0 gives false.
                channelInfo.isEnabled = cursor.getInt(lockedIndex) != 0;
                channelInfo.title = cursor.getString(genreIdIndex);
                channelInfo.subtitle = cursor.getString(genreIndex);
                channelInfo.name = cursor.getString(titleIndex);
                channelInfo.imageUrl = cursor.getString(contentIndex);
                channelInfo.rating = cursor.getString(logoIndex);
                channelInfo.cmd = cursor.getString(urlIndex);
                channelInfo.token = cursor.getString(progressIndex);
                channelInfo.duration = cursor.getInt(secureLinkIndex);
                // isNull is checked first because getInt would turn NULL into 0. A NULL ext_type
                // gives null, while 3 gives Integer 3.
                channelInfo.sortKey = cursor.isNull(extTypeIndex) ? null : Integer.valueOf(cursor.getInt(extTypeIndex));
                channelInfo.label = cursor.getString(extInfoIndex);
                arrayList.add(channelInfo);
            }
            return arrayList;
        } finally {
            cursor.close();
            query.release();
        }
    }
}
