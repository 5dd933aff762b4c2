/*
 * Defines the Room database stored in stalker.db and its twelve DAO accessors. A single instance
 * is built lazily by Provider.getInstance under a shared lock, using the application context. The
 * builder receives hand-written SQL migrations covering each step from version 2 to 14, falls back
 * to destructive recreation when no chain of steps fits, and allows main-thread queries. Room runs
 * each migration only when upgrading across exactly its start and end versions, so an old file
 * passes through the steps in order.
 */
package com.calritor.tv.room.db;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import app.db.dao.LiveChannelDao;
import app.db.dao.LiveChannelIdDao;
import app.db.dao.LiveGenreDao;
import app.db.dao.LivePlayStatusDao;
import app.db.dao.RadioChannelDao;
import dao.RadioChannelIdsDao;
import app.db.dao.RadioGenreDao;
import app.db.dao.RadioPlayStatusDao;
import app.db.dao.UserDao;
import app.db.dao.VodChannelDao;
import app.db.dao.VodFavStatusDao;
import app.db.dao.VodPlayStatusDao;

/**
 * Abstract so Room can supply the concrete subclass; getInstance builds it once and hands out that
 * one object.
 */
public abstract class StalkerDatabase extends RoomDatabase {
    /**
     * Null until the first Provider.getInstance call builds it; that method reads and writes it
     * while holding lock.
     */
    public static StalkerDatabase instance;

    public static final Migration migration2To3 = new Migration(2, 3) {
        @Override
        public final void migrate(SupportSQLiteDatabase db) {
            // Adds live_play_status keyed by user_id alone, so it holds one row per user.
            db.execSQL("CREATE TABLE live_play_status (\n    user_id INTEGER PRIMARY KEY NOT NULL,\n    genre_id TEXT NOT NULL,\n    ch_id TEXT NOT NULL,\n    ch_pos INTEGER NOT NULL\n)");
        }
    };

    public static final Migration migration3To4 = new Migration(3, 4) {
        @Override
        public final void migrate(SupportSQLiteDatabase db) {
            // The composite key allows one vod_play_status row per user and film.
            db.execSQL("CREATE TABLE vod_play_status (\n    user_id INTEGER NOT NULL,\n    film_id TEXT NOT NULL,\n    deep_id TEXT NOT NULL,\n    series TEXT,\n    last_pos INTEGER NOT NULL,\n    primary key(user_id, \n        film_id)\n)");
        }
    };

    public static final Migration migration4To5 = new Migration(4, 5) {
        @Override
        public final void migrate(SupportSQLiteDatabase db) {
            // SQLite cannot change a primary key in place, so the table is renamed, recreated with
            // the wider key (user_id, film_id, film_type) and refilled from the copy.
            db.execSQL("alter table vod_play_status rename to _temp_play_status");
            db.execSQL("CREATE TABLE vod_play_status  (user_id INTEGER NOT NULL,film_id TEXT NOT NULL,deep_id TEXT NOT NULL,series TEXT,last_pos INTEGER NOT NULL,film_type INTEGER NOT NULL DEFAULT(1),pos INTEGER NOT NULL DEFAULT(0),primary key(user_id,film_id,film_type))");
            // The insert is positional: the five old columns come from *, then the two constants
            // fill film_type with 1 and pos with 0 whatever their aliases, stored as integers
            // through INTEGER affinity; an old row (7, 'f1', 'd1', NULL, 300) becomes (7, 'f1',
            // 'd1', NULL, 300, 1, 0).
            db.execSQL("insert into vod_play_status select *,'1' as pos,'0' as pos from _temp_play_status");
            // The temporary copy is dropped only after its rows have been moved.
            db.execSQL("drop table _temp_play_status");
            db.execSQL("CREATE TABLE vod_fav_status  (user_id INTEGER NOT NULL,film_id TEXT NOT NULL,film_type INTEGER NOT NULL DEFAULT(1),pos INTEGER NOT NULL DEFAULT(0),primary key(user_id,film_id,film_type))");
            // These drops have no IF EXISTS, so both tables must exist at version 4; vod_channels
            // is then recreated empty with a (user_id, ch_id) key, so its old rows do not carry
            // over.
            db.execSQL("drop table vod_categories");
            db.execSQL("drop table vod_channels");
            db.execSQL("CREATE TABLE vod_channels  (user_id INTEGER NOT NULL,ch_id TEXT NOT NULL,title TEXT,description TEXT,actors TEXT,screen_shot TEXT,cmd TEXT,has_file INTEGER NOT NULL DEFAULT(0),is_season INTEGER NOT NULL DEFAULT(0),is_series INTEGER NOT NULL DEFAULT(0),series TEXT,rtsp TEXT,primary key(user_id,ch_id))");
        }
    };

    public static final Migration migration5To6 = new Migration(5, 6) {
        @Override
        public final void migrate(SupportSQLiteDatabase db) {
            // default is quoted with backticks because DEFAULT is an SQL keyword.
            db.execSQL("CREATE TABLE user_info  (id INTEGER  PRIMARY KEY NOT NULL,protocol TEXT NOT NULL,icon TEXT,icon_sel TEXT,server_id INTEGER NOT NULL DEFAULT(0),server_name TEXT NOT NULL,server_url TEXT NOT NULL,mode TEXT NOT NULL,mac TEXT,priority INTEGER NOT NULL DEFAULT(0),ua TEXT,name TEXT,password TEXT,epg TEXT,internal INTEGER NOT NULL,external INTEGER NOT NULL,launcher_show INTEGER NOT NULL,`default` INTEGER NOT NULL,token TEXT,expired_time TEXT,ext_data TEXT )");
        }
    };

    public static final Migration migration6To7 = new Migration(6, 7) {
        @Override
        public final void migrate(SupportSQLiteDatabase db) {
            // SQLite's ALTER TABLE adds one column per statement, hence five statements; existing
            // rows get NULL in each new column.
            db.execSQL("alter TABLE user_info ADD COLUMN device_sn TEXT");
            db.execSQL("alter TABLE user_info ADD COLUMN device_id1 TEXT");
            db.execSQL("alter TABLE user_info  ADD COLUMN device_id2 TEXT");
            db.execSQL("alter TABLE user_info ADD COLUMN device_type TEXT");
            db.execSQL("alter TABLE user_info ADD COLUMN image_ver TEXT");
        }
    };

    /**
     * No SQL change at this step, but the empty migration still gives Room a path from 7 to 8, so
     * the destructive fallback is not taken.
     */
    public static final Migration migration7To8 = new Migration(7, 8) {
        @Override
        public final void migrate(SupportSQLiteDatabase db) {
        }
    };

    public static final Migration migration8To9 = new Migration(8, 9) {
        @Override
        public final void migrate(SupportSQLiteDatabase db) {
            db.execSQL("alter TABLE user_info ADD COLUMN browse_mode INTEGER");
        }
    };

    public static final Migration migration9To10 = new Migration(9, 10) {
        @Override
        public final void migrate(SupportSQLiteDatabase db) {
            db.execSQL("alter TABLE user_info ADD COLUMN url_index INTEGER");
        }
    };

    public static final Migration migration10To11 = new Migration(10, 11) {
        @Override
        public final void migrate(SupportSQLiteDatabase db) {
            // ext_type is added nullable, then the update turns the NULLs of existing rows into 0;
            // rows inserted later without a value would still get NULL.
            db.execSQL("alter TABLE live_channels ADD COLUMN ext_type INTEGER");
            db.execSQL("alter TABLE live_channels ADD COLUMN ext_info TEXT");
            db.execSQL("update live_channels SET `ext_type` = 0 WHERE ext_type IS NULL;");
        }
    };

    public static final Migration migration11To12 = new Migration(11, 12) {
        @Override
        public final void migrate(SupportSQLiteDatabase db) {
            // No IF EXISTS here, so a version 11 file without epg_program makes this migration
            // throw.
            db.execSQL("drop TABLE epg_program;");
        }
    };

    public static final Migration migration12To13 = new Migration(12, 13) {
        @Override
        public final void migrate(SupportSQLiteDatabase db) {
            // Creates the four radio tables; no is quoted with backticks because NO is an SQL
            // keyword.
            db.execSQL("CREATE TABLE radio_genres (\n    id  INTEGER  PRIMARY KEY NOT NULL,\n    user_id INTEGER NOT NULL,\n    genre_id TEXT NOT NULL,\n    `no` INTEGER NOT NULL DEFAULT(0),\n    title TEXT,\n    lock INTEGER NOT NULL DEFAULT(0),\n    fav INTEGER NOT NULL DEFAULT(0),\n    hidden INTEGER NOT NULL DEFAULT(0),\n    censored INTEGER NOT NULL DEFAULT(0)\n)");
            db.execSQL("CREATE TABLE radio_channels (\n    id  INTEGER  PRIMARY KEY NOT NULL,\n    user_id INTEGER NOT NULL,\n    chn_id TEXT NOT NULL,\n    `no` INTEGER NOT NULL DEFAULT(0),\n    locked INTEGER NOT NULL DEFAULT(0),\n    genre_id TEXT,\n    genre TEXT,\n    title TEXT,\n    content TEXT,\n    logo TEXT,\n    url TEXT,\n    progress TEXT,\n    use_securt_link INTEGER NOT NULL DEFAULT(0),\n    ext_type INTEGER,\n    ext_info TEXT\n)");
            db.execSQL("CREATE TABLE radio_channels_ids (\n    id  INTEGER  PRIMARY KEY NOT NULL,\n    user_id INTEGER NOT NULL,\n    genre_id TEXT NOT NULL,\n    chn_id TEXT NOT NULL,\n    pos INTEGER NOT NULL DEFAULT(0)\n)");
            db.execSQL("CREATE TABLE radio_play_status (\n    user_id  INTEGER  PRIMARY KEY NOT NULL,\n    genre_id TEXT NOT NULL,\n    ch_id TEXT NOT NULL,\n    ch_pos INTEGER NOT NULL DEFAULT(0)\n)");
        }
    };

    public static final Migration migration13To14 = new Migration(13, 14) {
        @Override
        public final void migrate(SupportSQLiteDatabase db) {
            db.execSQL("alter TABLE live_genres ADD COLUMN ext_info TEXT");
        }
    };

    /**
     * Monitor for the singleton; every Provider.getInstance call synchronizes on it, including
     * calls made after the instance exists.
     */
    public static final Object lock = new Object();

    /**
     * Room generates implementations of these twelve abstract DAO accessors in the subclass it
     * builds.
     */
    public abstract LiveChannelDao getLiveChannelDao();

    public abstract LiveChannelIdDao getLiveChannelIdDao();

    public abstract LiveGenreDao getLiveGenreDao();

    public abstract LivePlayStatusDao getLivePlayStatusDao();

    public abstract RadioChannelDao getRadioChannelDao();

    public abstract RadioChannelIdsDao getRadioChannelIdsDao();

    public abstract RadioGenreDao getRadioGenreDao();

    public abstract RadioPlayStatusDao getRadioPlayStatusDao();

    public abstract UserDao getUserDao();

    public abstract VodChannelDao getVodChannelDao();

    public abstract VodFavStatusDao getVodFavStatusDao();

    public abstract VodPlayStatusDao getVodPlayStatusDao();

    /**
     * The form callers use; see Provider.getInstance.
     */
    public static StalkerDatabase getInstance(Context context) {
        return Provider.getInstance(context);
    }

    /**
     * Holds the lazy construction that the outer getInstance forwards to.
     */
    public static final class Provider {
        public static StalkerDatabase getInstance(Context context) {
            StalkerDatabase database;
            // The whole check-and-build runs under lock, so two threads calling at once still
            // build only one database.
            synchronized (StalkerDatabase.lock) {
                if (StalkerDatabase.instance == null) {
                    // The application context outlives any Activity or Service passed in, so the
                    // long-lived singleton does not keep those alive.
                    Context applicationContext = context.getApplicationContext();
                    RoomDatabase.Builder<StalkerDatabase> builder =
                            Room.databaseBuilder(applicationContext, StalkerDatabase.class, "stalker.db");
                    // Room chains these by start and end version; a version 9 file, for example,
                    // runs 9→10, then 10→11, and so on up to the declared version.
                    builder.addMigrations(StalkerDatabase.migration2To3, StalkerDatabase.migration3To4, StalkerDatabase.migration4To5,
                            StalkerDatabase.migration5To6, StalkerDatabase.migration6To7, StalkerDatabase.migration7To8,
                            StalkerDatabase.migration8To9, StalkerDatabase.migration9To10, StalkerDatabase.migration10To11,
                            StalkerDatabase.migration11To12, StalkerDatabase.migration12To13,
                            StalkerDatabase.migration13To14);
                    // When no chain reaches the declared version, for instance from version 1
                    // since no migration starts there, Room drops and recreates every table
                    // instead of failing, and the stored data is lost.
                    builder.fallbackToDestructiveMigration();
                    // Turns off Room's main-thread check, so queries on the UI thread run instead
                    // of throwing.
                    builder.allowMainThreadQueries();
                    // build() only configures the database; Room opens the file on first use.
                    StalkerDatabase.instance = builder.build();
                }
                // Read while still holding lock, then returned after the lock is released.
                database = StalkerDatabase.instance;
            }
            return database;
        }
    }
}
