/*
 * Saves, removes and lists VodInfo2 records in the vod_channels table through Room. Insertion and
 * deletion each process a whole list inside one transaction, which rolls back if any row fails. A
 * read sorts by title and turns the stored series text back into a list through the shared
 * Converters instance. The insertion adapter is handed this DAO when it is built.
 */
package app.db.dao;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;

import android.database.Cursor;

import com.calritor.tv.room.db.Converters;

import app.programs.VodInfo2;

import com.calritor.tv.room.db.StalkerDatabase;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public final class VodChannelDao2 implements VodChannelDao {
    public final RoomDatabase database;
    public final VodChannelInsertAdapter insertionAdapter;
    public final VodChannelDeleteAdapter deletionAdapter;
    /**
     * Converter for the series column; this one instance serves every read.
     */
    public final Converters converter = new Converters();
    
    public VodChannelDao2(StalkerDatabase database) {
        this.database = database;
        // Field initializers run before the constructor body, so converter is already set by the
        // time the adapter receives this DAO.
        insertionAdapter = new VodChannelInsertAdapter(this, database);
        deletionAdapter = new VodChannelDeleteAdapter(database);
        new AtomicBoolean(false);
        new AtomicBoolean(false);
    }
    
    @Override
    public void insertVodChannels(List<VodInfo2> list) {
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
    
    /**
     * handleMultiple applies the deletion adapter to each element of the list, and the surrounding
     * transaction makes the removal all or nothing.
     */
    @Override
    public void deleteVodChannels(List<VodInfo2> list) {
        RoomDatabase instance = database;
        instance.assertNotMainThread();
        instance.beginTransaction();
        try {
            deletionAdapter.handleMultiple(list);
            instance.setTransactionSuccessful();
        } finally {
            instance.endTransaction();
        }
    }
    
    /**
     * Returns all rows of userId sorted by title, or an empty list when no row matches.
     */
    @Override
    public ArrayList<VodInfo2> getVodChannels(long userId) {
        ArrayList list;
        VodInfo2 obj;
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM vod_channels WHERE user_id = ? ORDER BY title", 1);
        query.bindLong(1, userId);
        RoomDatabase requestable = database;
        requestable.assertNotMainThread();
        Cursor cursor = requestable.query(query);
        try {
            // Indexes are resolved by column name once; a missing column throws
            // IllegalArgumentException before any object is built.
            int columnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "user_id");
            int chIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "ch_id");
            int titleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "title");
            int descriptionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "description");
            int actorsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "actors");
            int screenShotIndex = CursorUtil.getColumnIndexOrThrow(cursor, "screen_shot");
            int cmdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "cmd");
            int hasFileIndex = CursorUtil.getColumnIndexOrThrow(cursor, "has_file");
            int isSeriesIndex = CursorUtil.getColumnIndexOrThrow(cursor, "is_series");
            int isSeasonIndex = CursorUtil.getColumnIndexOrThrow(cursor, "is_season");
            int seriesIndex = CursorUtil.getColumnIndexOrThrow(cursor, "series");
            int rtspIndex = CursorUtil.getColumnIndexOrThrow(cursor, "rtsp");
            list = new ArrayList<VodInfo2>(cursor.getCount());
            while (cursor.moveToNext()) {
                obj = new VodInfo2();
                obj.id = cursor.getLong(columnIndex);
                String cString = cursor.getString(chIdIndex);
                // A NULL ch_id makes this Kotlin null check throw, which ends the read; the
                // finally block still closes the cursor and releases the query.
                Intrinsics.checkNotNullParameter(cString, "<set-?>");
                obj.country = cString;
                obj.originalTitle = cursor.getString(titleIndex);
                obj.director = cursor.getString(descriptionIndex);
                obj.cast = cursor.getString(actorsIndex);
                obj.region = cursor.getString(screenShotIndex);
                obj.cmd = cursor.getString(cmdIndex);
                obj.hasFiles = cursor.getInt(hasFileIndex);
                obj.isSeries = cursor.getInt(isSeriesIndex);
                obj.isSeason = cursor.getInt(isSeasonIndex);
                // The series column holds text that the converter turns into the list stored in
                // seriesArray.
                String string = cursor.getString(seriesIndex);
                obj.seriesArray = converter.stringToList(string);
                obj.rtspUrl = cursor.getString(rtspIndex);
                list.add(obj);
            }
        } finally {
            // The cursor is closed before the pooled query is released, so the query is not reused
            // while it is still being read.
            cursor.close();
            query.release();
        }
        return list;
    }
}
