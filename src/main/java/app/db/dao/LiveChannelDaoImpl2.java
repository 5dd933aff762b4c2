package app.db.dao;

import android.database.Cursor;

import com.calritor.tv.room.db.StalkerDatabase;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import app.programs.ProgramRecord;

/**
 * Reads and writes live_channels_ids rows as ProgramRecord objects.
 */
public final class LiveChannelDaoImpl2 implements LiveChannelIdDao {
    public final j0.h_2 database;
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
     * The whole list is written between one db.c() and db.f(). If any element throws, db.i() is
     * skipped.
     */
    @Override // app.db.dao.LiveChannelIdDao
    public final void insertAll(List<ProgramRecord> list) {
        j0.h_2 db = this.database;
        db.b();
        db.c();
        try {
            this.insertAdapter.f(list);
            db.i();
        } finally {
            db.f();
        }
    }

    @Override // app.db.dao.LiveChannelIdDao
    public final void deleteByUser(long userId) {
        j0.h_2 db = this.database;
        db.b();
        j0.l_2 roomSQLiteQuery = this.deleteByUserQuery;
        // The statement is taken and the user id bound before db.c(). It is handed back in the
        // finally after db.f(), so it is released even when the delete throws.
        n0.e_2 acquire = roomSQLiteQuery.a();
        acquire.e(1, userId);
        db.c();
        try {
            acquire.l();
            db.i();
        } finally {
            db.f();
            roomSQLiteQuery.c(acquire);
        }
    }

    /**
     * Returns one user's rows ordered by pos; a user with no rows gives an empty list.
     */
    @Override // app.db.dao.LiveChannelIdDao
    public final ArrayList getByUser(long userId) {
        j0.j query = j0.j.d(1, "SELECT * FROM live_channels_ids WHERE user_id = ? ORDER BY pos");
        query.g(1, userId);
        j0.h_2 db = this.database;
        db.b();
        Cursor cursor = db.h(query);
        try {
            int idIndex = androidx.appcompat.widget.l_2.G(cursor, "id");
            int userIdIndex = androidx.appcompat.widget.l_2.G(cursor, "user_id");
            int genreIdIndex = androidx.appcompat.widget.l_2.G(cursor, "genre_id");
            int chnIdIndex = androidx.appcompat.widget.l_2.G(cursor, "chn_id");
            int posIndex = androidx.appcompat.widget.l_2.G(cursor, "pos");
            ArrayList arrayList = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                ProgramRecord programRecord = new ProgramRecord();
                // Columns map to fields by the code below, not by name: user_id goes into
                // timestamp, genre_id into title, chn_id into subtitle and pos into count.
                programRecord.id = cursor.getLong(idIndex);
                programRecord.timestamp = cursor.getLong(userIdIndex);
                String genreId = cursor.getString(genreIdIndex);
                j4.i_2.f(genreId, "<set-?>");
                programRecord.title = genreId;
                String chnId = cursor.getString(chnIdIndex);
                j4.i_2.f(chnId, "<set-?>");
                programRecord.subtitle = chnId;
                programRecord.count = cursor.getInt(posIndex);
                arrayList.add(programRecord);
            }
            return arrayList;
        } finally {
            // Closed on every path, including when mapping a row throws.
            cursor.close();
            query.i();
        }
    }
}
