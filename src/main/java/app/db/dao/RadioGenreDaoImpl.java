package app.db.dao;

import android.database.Cursor;

import androidx.appcompat.widget.l_2;
import app.programs.PlaybackState;
import com.calritor.tv.room.db.StalkerDatabase;

import j0.h_2;
import j0.j;
import j4.i_2;
import n0.e_2;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Reads, writes and deletes radio_genres rows, always scoped to one user_id.
 */
public final class RadioGenreDaoImpl implements RadioGenreDao {
    public final h_2 database;
    public final RadioGenreDeleteQuery genreDeleteQuery;
    public final RadioGenreInsertAdapter genreInsertAdapter;

    public RadioGenreDaoImpl(StalkerDatabase stalkerDatabase) {
        this.database = stalkerDatabase;
        this.genreInsertAdapter = new RadioGenreInsertAdapter(stalkerDatabase);
        new AtomicBoolean(false);
        this.genreDeleteQuery = new RadioGenreDeleteQuery(stalkerDatabase);
        new AtomicBoolean(false);
    }

    @Override // app.db.dao.RadioGenreDao
    public final void deleteByUser(long userId) {
        this.database.b();
        // The statement is bound before the block below and handed back in the finally, even when
        // the delete throws.
        e_2 statement = this.genreDeleteQuery.a();
        statement.e(1, userId);
        this.database.c();
        try {
            statement.l();
            // Reached only when the delete did not throw; f() below runs on both paths.
            this.database.i();
        } finally {
            this.database.f();
            this.genreDeleteQuery.c(statement);
        }
    }

    @Override // app.db.dao.RadioGenreDao
    public final void insertAll(List<PlaybackState> list) {
        this.database.b();
        this.database.c();
        try {
            this.genreInsertAdapter.f(list);
            this.database.i();
        } finally {
            this.database.f();
        }
    }

    @Override // app.db.dao.RadioGenreDao
    public final ArrayList getByUser(long userId) {
        // Rows come back sorted by no; a user with no rows yields an empty list, never null.
        j query = j.d(1, "SELECT * FROM radio_genres where ? = user_id ORDER BY no");
        query.g(1, userId);
        this.database.b();
        Cursor cursor = this.database.h(query);
        try {
            int idIndex = l_2.G(cursor, "id");
            int userIdIndex = l_2.G(cursor, "user_id");
            int genreIdIndex = l_2.G(cursor, "genre_id");
            int numberIndex = l_2.G(cursor, "no");
            int titleIndex = l_2.G(cursor, "title");
            int lockIndex = l_2.G(cursor, "lock");
            int favIndex = l_2.G(cursor, "fav");
            int hiddenIndex = l_2.G(cursor, "hidden");
            int censoredIndex = l_2.G(cursor, "censored");
            // Presized to the row count, so the loop never has to grow the list.
            ArrayList arrayList = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                PlaybackState playbackState = new PlaybackState();
                playbackState.id = cursor.getLong(idIndex);
                playbackState.userId = cursor.getLong(userIdIndex);
                String string = cursor.getString(genreIdIndex);
                i_2.f(string, "<set-?>");
                playbackState.genreId = string;
                playbackState.number = cursor.getInt(numberIndex);
                playbackState.title = cursor.getString(titleIndex);
                // Flags are stored as integers, and any non-zero value reads as true.
                playbackState.locked = cursor.getInt(lockIndex) != 0;
                playbackState.favorite = cursor.getInt(favIndex) != 0;
                playbackState.hidden = cursor.getInt(hiddenIndex) != 0;
                // censored stays an int rather than being folded into a boolean like the flags
                // above.
                playbackState.censored = cursor.getInt(censoredIndex);
                arrayList.add(playbackState);
            }
            return arrayList;
        } finally {
            cursor.close();
            query.i();
        }
    }
}
