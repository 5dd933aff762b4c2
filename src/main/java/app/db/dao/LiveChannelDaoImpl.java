package app.db.dao;

import android.database.Cursor;

import androidx.appcompat.widget.l_2;
import app.programs.ChannelInfo;
import com.calritor.tv.room.db.StalkerDatabase;

import j0.h_2;
import j0.j;
import j4.i_2;
import n0.e_2;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Accesses live_channels, with every read and delete limited to one user_id.
 */
public final class LiveChannelDaoImpl implements LiveChannelDao {
    public final h_2 database;
    public final LiveChannelDeleteQuery deleteQuery;
    public final LiveChannelInsertAdapter insertAdapter;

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
        this.database.b();
        this.database.c();
        try {
            // Rows clashing with existing keys are skipped, because the adapter uses INSERT OR
            // IGNORE.
            this.insertAdapter.f(list);
            // Reached only if every insert succeeded; f() below runs either way.
            this.database.i();
        } finally {
            this.database.f();
        }
    }

    @Override // app.db.dao.LiveChannelDao
    public final void deleteByUser(long userId) {
        this.database.b();
        // Bound before the block and handed back in the finally, even if the delete throws.
        e_2 statement = this.deleteQuery.a();
        statement.e(1, userId);
        this.database.c();
        try {
            statement.l();
            this.database.i();
        } finally {
            this.database.f();
            this.deleteQuery.c(statement);
        }
    }

    @Override // app.db.dao.LiveChannelDao
    public final ArrayList getByUser(long userId) {
        // Sorted by no. The result is an empty list, never null, when the user has no rows.
        j query = j.d(1, "SELECT * FROM live_channels WHERE user_id = ? ORDER BY no");
        query.g(1, userId);
        this.database.b();
        Cursor cursor = this.database.h(query);
        try {
            int idIndex = l_2.G(cursor, "id");
            int userIdIndex = l_2.G(cursor, "user_id");
            int channelIdIndex = l_2.G(cursor, "chn_id");
            int numberIndex = l_2.G(cursor, "no");
            int lockedIndex = l_2.G(cursor, "locked");
            int genreIdIndex = l_2.G(cursor, "genre_id");
            int genreIndex = l_2.G(cursor, "genre");
            int titleIndex = l_2.G(cursor, "title");
            int contentIndex = l_2.G(cursor, "content");
            int logoIndex = l_2.G(cursor, "logo");
            int urlIndex = l_2.G(cursor, "url");
            int progressIndex = l_2.G(cursor, "progress");
            int secureLinkIndex = l_2.G(cursor, "use_securt_link");
            int extTypeIndex = l_2.G(cursor, "ext_type");
            int extInfoIndex = l_2.G(cursor, "ext_info");
            ArrayList arrayList = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                ChannelInfo channelInfo = new ChannelInfo();
                // Reads mirror the adapter's mapping (id into timestamp, chn_id into genreName,
                // genre_id into title, and so on), so change both together.
                channelInfo.timestamp = cursor.getLong(idIndex);
                channelInfo.userId = cursor.getLong(userIdIndex);
                String string = cursor.getString(channelIdIndex);
                i_2.f(string, "<set-?>");
                channelInfo.genreName = string;
                channelInfo.sortOrder = cursor.getInt(numberIndex);
                channelInfo.isEnabled = cursor.getInt(lockedIndex) != 0;
                channelInfo.title = cursor.getString(genreIdIndex);
                channelInfo.subtitle = cursor.getString(genreIndex);
                channelInfo.playUrl = cursor.getString(titleIndex);
                channelInfo.imageUrl = cursor.getString(contentIndex);
                channelInfo.rating = cursor.getString(logoIndex);
                channelInfo.cmd = cursor.getString(urlIndex);
                channelInfo.token = cursor.getString(progressIndex);
                channelInfo.duration = cursor.getInt(secureLinkIndex);
                // isNull keeps a missing ext_type as null rather than 0, matching how the adapter
                // writes it.
                channelInfo.sortKey = cursor.isNull(extTypeIndex) ? null : Integer.valueOf(cursor.getInt(extTypeIndex));
                channelInfo.label = cursor.getString(extInfoIndex);
                arrayList.add(channelInfo);
            }
            return arrayList;
        } finally {
            cursor.close();
            // Released after the cursor is closed, on both the normal and the throwing path.
            query.i();
        }
    }
}
