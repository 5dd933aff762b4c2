package app.db.dao;

import android.database.Cursor;

import androidx.appcompat.widget.l_2;
import app.programs.RadioPlayStatus;
import com.calritor.tv.room.db.StalkerDatabase;

import j0.h_2;
import j0.j;
import n0.e_2;

import java.util.concurrent.atomic.AtomicBoolean;

public final class RadioPlayStatusDaoImpl implements RadioPlayStatusDao {
    public final h_2 database;
    public final RadioPlayStatusInsertAdapter insertAdapter;

    public RadioPlayStatusDaoImpl(StalkerDatabase stalkerDatabase) {
        this.database = stalkerDatabase;
        this.insertAdapter = new RadioPlayStatusInsertAdapter(stalkerDatabase);
        new AtomicBoolean(false);
        new AtomicBoolean(false);
    }

    @Override // app.db.dao.RadioPlayStatusDao
    public final RadioPlayStatus getByUser(long userId) {
        // One status per user is expected, and only the first row is read.
        j query = j.d(1, "SELECT * FROM radio_play_status where ? = user_id");
        query.g(1, userId);
        this.database.b();
        Cursor cursor = this.database.h(query);
        try {
            int userIdIndex = l_2.G(cursor, "user_id");
            int genreIdIndex = l_2.G(cursor, "genre_id");
            int channelIdIndex = l_2.G(cursor, "ch_id");
            int positionIndex = l_2.G(cursor, "ch_pos");
            RadioPlayStatus radioPlayStatus = null;
            // The result stays null when the user has no saved status.
            if (cursor.moveToFirst()) {
                radioPlayStatus = new RadioPlayStatus(cursor.getLong(userIdIndex), cursor.getString(genreIdIndex), cursor.getString(channelIdIndex), cursor.getInt(positionIndex));
            }
            return radioPlayStatus;
        } finally {
            cursor.close();
            query.i();
        }
    }

    @Override // app.db.dao.RadioPlayStatusDao
    public final void insert(RadioPlayStatus radioPlayStatus) {
        this.database.b();
        this.database.c();
        try {
            RadioPlayStatusInsertAdapter radioPlayStatusInsertAdapter = this.insertAdapter;
            e_2 statement = radioPlayStatusInsertAdapter.a();
            // The inner finally hands the statement back even if binding or the insert throws,
            // before the outer finally runs.
            try {
                radioPlayStatusInsertAdapter.d(statement, radioPlayStatus);
                statement.d.executeInsert();
            } finally {
                radioPlayStatusInsertAdapter.c(statement);
            }
            // Reached only when the insert succeeded; f() runs in every case.
            this.database.i();
        } finally {
            this.database.f();
        }
    }
}
