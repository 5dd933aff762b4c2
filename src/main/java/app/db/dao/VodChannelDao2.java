package app.db.dao;

import android.database.Cursor;

import androidx.appcompat.widget.l_2;

import app.programs.VodInfo2;

import com.calritor.tv.room.db.StalkerDatabase;

import kotlinsupport.KotlinIntrinsics;

import persistence.BoundQuery;
import persistence.Database;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Data access for the vod_channels table. Each method checks it is not on the main thread and
 * blocks the caller until the database work is done.
 */
public final class VodChannelDao2 implements VodChannelDao {
    public final Database database;
    public final VodChannelInsertAdapter insertionAdapter;
    public final VodChannelDeleteAdapter deletionAdapter;
    public final l_2 converter = new l_2();
    
    public VodChannelDao2(StalkerDatabase database) {
        this.database = database;
        insertionAdapter = new VodChannelInsertAdapter(this, database);
        deletionAdapter = new VodChannelDeleteAdapter(database);
        new AtomicBoolean(false);
        new AtomicBoolean(false);
    }
    
    @Override
    public void insertVodChannels(List<VodInfo2> list) {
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
    public void deleteVodChannels(List<VodInfo2> list) {
        Database instance = database;
        instance.assertNotMainThread();
        instance.beginTransaction();
        try {
            deletionAdapter.handleAll(list);
            instance.setTransactionSuccessful();
        } finally {
            instance.endTransaction();
        }
    }
    
    @Override
    public ArrayList getVodChannels(long userId) {
        ArrayList list;
        VodInfo2 obj;
        // The query takes one argument and is released in the finally block only after the cursor
        // is closed.
        BoundQuery query = BoundQuery.acquire(1, "SELECT * FROM vod_channels WHERE user_id = ? ORDER BY title");
        query.bindLong(1, userId);
        Database requestable = database;
        requestable.assertNotMainThread();
        Cursor cursor = requestable.query(query);
        try {
            int columnIndex = l_2.G(cursor, "user_id");
            int chIdIndex = l_2.G(cursor, "ch_id");
            int titleIndex = l_2.G(cursor, "title");
            int descriptionIndex = l_2.G(cursor, "description");
            int actorsIndex = l_2.G(cursor, "actors");
            int screenShotIndex = l_2.G(cursor, "screen_shot");
            int cmdIndex = l_2.G(cursor, "cmd");
            int hasFileIndex = l_2.G(cursor, "has_file");
            int isSeriesIndex = l_2.G(cursor, "is_series");
            int isSeasonIndex = l_2.G(cursor, "is_season");
            int seriesIndex = l_2.G(cursor, "series");
            int rtspIndex = l_2.G(cursor, "rtsp");
            // Sizing the list to the row count means it never has to grow while rows are read.
            list = new ArrayList<VodInfo2>(cursor.getCount());
            while (cursor.moveToNext()) {
                obj = new VodInfo2();
                obj.id = cursor.getLong(columnIndex);
                String cString = cursor.getString(chIdIndex);
                // A null ch_id throws here and ends the read. The finally block still closes the
                // cursor and releases the query.
                KotlinIntrinsics.checkNotNullParameter(cString, "<set-?>");
                obj.country = cString;
                obj.originalTitle = cursor.getString(titleIndex);
                obj.director = cursor.getString(descriptionIndex);
                obj.cast = cursor.getString(actorsIndex);
                obj.region = cursor.getString(screenShotIndex);
                obj.language = cursor.getString(cmdIndex);
                obj.episodeCount = cursor.getInt(hasFileIndex);
                obj.seasonCount = cursor.getInt(isSeriesIndex);
                obj.totalEpisodes = cursor.getInt(isSeasonIndex);
                String string = cursor.getString(seriesIndex);
                converter.getClass();
                obj.tags = l_2.c0(string);
                obj.posterUrl = cursor.getString(rtspIndex);
                list.add(obj);
            }
        } finally {
            // Close the cursor before releasing the query it came from.
            cursor.close();
            query.release();
        }
        return list;
    }
}
