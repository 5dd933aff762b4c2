package app.db.dao;

import android.database.Cursor;

import androidx.appcompat.widget.l_2;

import app.programs.GenreSelection;

import com.calritor.tv.room.db.StalkerDatabase;

import persistence.BoundQuery;
import persistence.Database;

import sqlitesupport.CompiledStatement;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Data access for live_genres. Every call blocks and must not run on the main thread.
 */
public final class LiveGenreDaoImpl implements LiveGenreDao {

    public final Database database;
    public final LiveGenreInsertAdapter insertionAdapter;
    public final LiveGenresDeleteStatement deleteStatement;

    public LiveGenreDaoImpl(StalkerDatabase database) {
        this.database = database;
        insertionAdapter = new LiveGenreInsertAdapter(database);
        new AtomicBoolean(false);
        deleteStatement = new LiveGenresDeleteStatement(database);
        new AtomicBoolean(false);
    }

    @Override
    public void deleteLiveGenres(long userId) {
        Database instance = database;
        instance.assertNotMainThread();
        LiveGenresDeleteStatement deleteQuery = deleteStatement;
        // Acquired before the transaction begins and released only after it has ended.
        CompiledStatement stmt = deleteQuery.acquire();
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

    @Override
    public void insertLiveGenres(List<GenreSelection> list) {
        Database instance = database;
        instance.assertNotMainThread();
        instance.beginTransaction();
        try {
            insertionAdapter.insertAll(list);
            instance.setTransactionSuccessful();
        } finally {
            instance.endTransaction();
        }
    }

    @Override
    public ArrayList getLiveGenres(long userId) {
        ArrayList list;
        GenreSelection selection;
        BoundQuery query = BoundQuery.acquire(1, "SELECT * FROM live_genres where ? = user_id ORDER BY no");
        query.bindLong(1, userId);
        Database instance = database;
        instance.assertNotMainThread();
        Cursor cursor = instance.query(query);
        try {
            int idColIndex = l_2.G(cursor, "id");
            int userIdColIndex = l_2.G(cursor, "user_id");
            int genreIdColIndex = l_2.G(cursor, "genre_id");
            int noColIndex = l_2.G(cursor, "no");
            int titleColIndex = l_2.G(cursor, "title");
            int lockColIndex = l_2.G(cursor, "lock");
            int favColIndex = l_2.G(cursor, "fav");
            int hiddenColIndex = l_2.G(cursor, "hidden");
            int censoredColIndex = l_2.G(cursor, "censored");
            int extInfoIndex = l_2.G(cursor, "ext_info");
            list = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                selection = new GenreSelection();
                selection.userId = cursor.getLong(idColIndex);
                selection.timestamp = cursor.getLong(userIdColIndex);
                selection.setGenreName(cursor.getString(genreIdColIndex));
                selection.sortOrder = cursor.getInt(noColIndex);
                selection.deepId = cursor.getString(titleColIndex);
                // Flags are stored as integers, and any nonzero value reads as true.
                selection.isPinned = cursor.getInt(lockColIndex) != 0;
                selection.isHidden = cursor.getInt(favColIndex) != 0;
                selection.isFavorite = cursor.getInt(hiddenColIndex) != 0;
                selection.rank = cursor.getInt(censoredColIndex);
                selection.smartGenreJson = cursor.getString(extInfoIndex);
                list.add(selection);
            }
        } finally {
            cursor.close();
            query.release();
        }
        return list;
    }
}
