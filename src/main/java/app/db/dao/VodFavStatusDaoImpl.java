package app.db.dao;

import android.database.Cursor;

import androidx.appcompat.widget.l_2;

import app.programs.VodFavStatus;

import com.calritor.tv.room.db.StalkerDatabase;

import persistence.BoundQuery;
import persistence.Database;

import sqlitesupport.CompiledStatement;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Data access for vod_fav_status. Every call blocks and must not run on the main thread.
 */
public final class VodFavStatusDaoImpl implements VodFavStatusDao {

    public final Database database;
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
        Database instance = database;
        instance.assertNotMainThread();
        VodFavDeleteByUserStatement deleteQuery = deleteByUserStatement;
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
    public void insertAll(ArrayList list) {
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
    public void deleteByUserAndType(int vodType, long userId) {
        Database instance = database;
        instance.assertNotMainThread();

        VodFavDeleteByTypeStatement deleteQuery = deleteByTypeStatement;
        CompiledStatement stmt = deleteQuery.acquire();

        // The bind order has to follow the placeholders in the statement: user id first, then film
        // type.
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

    @Override
    public ArrayList getFavorites(int vodType, long userId) {
        ArrayList list;
        BoundQuery statement = BoundQuery.acquire(2, "SELECT * FROM vod_fav_status where ? = user_id and ? = film_type order by pos");
        statement.bindLong(1, userId);
        statement.bindLong(2, vodType);
        
        Database instance = database;
        instance.assertNotMainThread();

        Cursor cursor = instance.query(statement);
        try {
            int COL_USER_ID = l_2.G(cursor, "user_id");
            int COL_FILM_ID = l_2.G(cursor, "film_id");
            int COL_FILM_TYPE = l_2.G(cursor, "film_type");
            int COL_POS = l_2.G(cursor, "pos");

            list = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                long uId = cursor.getLong(COL_USER_ID);
                String fId = cursor.getString(COL_FILM_ID);
                int type = cursor.getInt(COL_FILM_TYPE);
                int pos = cursor.getInt(COL_POS);

                // The constructor takes type and pos before the user id and film id, which differs
                // from the column order.
                list.add(new VodFavStatus(type, pos, uId, fId));
            }
        } finally {
            cursor.close();
            statement.release();
        }
        return list;
    }
}
