/*
 * Implements the EPG Room database over three tables: epg_source_list, epg_channel and
 * epg_programme. createOpenHelper hands Room a RoomOpenHelper delegate whose methods run while the
 * file is opened: createAllTables on first creation, onPreMigrate and onValidateSchema around
 * upgrades, and onOpen once the connection is ready, each forwarding to any registered callbacks.
 * The identity hash written into room_master_table must match the hash given to RoomOpenHelper, or
 * opening fails. createInvalidationTracker names the same three tables so change notifications
 * cover them, and clearAllTables empties them in one transaction.
 */
package com.calritor.tv.room.db;

import android.content.Context;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

/**
 * Room's builder finds implementations by appending _Impl to the database class name, so renaming
 * this class breaks that lookup.
 */
public final class EpgDatabase_Impl extends EpgDatabase {
    /**
     * RoomDatabase calls this while being constructed; only the table names listed here can be
     * observed, so a new table must be added here as well as to createAllTables.
     */
    @Override
    public final InvalidationTracker createInvalidationTracker() {
        // Both maps stay empty, so only the three table names below reach InvalidationTracker, in
        // this order.
        final HashMap _tableMap = new HashMap<>(0);
        final HashMap _viewMap = new HashMap<>(0);
        return new InvalidationTracker(this, _tableMap, _viewMap, "epg_source_list", "epg_channel", "epg_programme");
    }

    /**
     * Room calls this from init with the builder's configuration; the returned helper invokes the
     * delegate below when the file is first created, upgraded or opened.
     */
    @Override
    public final SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // The 2 is the schema version: a file stored at a lower version is upgraded through the
        // configured migration path, after which onValidateSchema checks the result.
        final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(2) {
            @Override
            public final void createAllTables(SupportSQLiteDatabase db) {
                // AUTOINCREMENT makes SQLite never reuse an id, even after the highest row is
                // deleted, because the last value handed out is kept in sqlite_sequence.
                db.execSQL("CREATE TABLE IF NOT EXISTS `epg_source_list` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `source` TEXT NOT NULL, `start` INTEGER NOT NULL, `stop` INTEGER NOT NULL, `pos` INTEGER NOT NULL, `tag` TEXT NOT NULL, `modify` INTEGER NOT NULL)");
                db.execSQL("CREATE TABLE IF NOT EXISTS `epg_channel` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `source_id` INTEGER NOT NULL, `channel_id` TEXT NOT NULL, `channel_icon` TEXT, `display_name` TEXT)");
                // Unique on the pair (source_id, channel_id): a channel_id may appear once per
                // source, so inserting (1, "a") twice fails on the second row while (2, "a") is
                // accepted.
                db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_epg_channel_source_id_channel_id` ON `epg_channel` (`source_id`, `channel_id`)");
                // A separate single-column index on source_id; onValidateSchema expects both
                // indices, so removing either one makes validation fail.
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_epg_channel_source_id` ON `epg_channel` (`source_id`)");
                // The composite primary key allows one row per channel per start time; a second
                // programme with source_id 1, ch_id 5 and utc_start 1000 conflicts with the first.
                db.execSQL("CREATE TABLE IF NOT EXISTS `epg_programme` (`source_id` INTEGER NOT NULL, `ch_id` INTEGER NOT NULL, `utc_start` INTEGER NOT NULL, `utc_end` INTEGER NOT NULL, `p_title` TEXT, `p_desc` TEXT, PRIMARY KEY(`source_id`, `ch_id`, `utc_start`))");
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_epg_programme_source_id_ch_id` ON `epg_programme` (`source_id`, `ch_id`)");
                // room_master_table holds the identity hash that RoomOpenHelper reads back on open
                // to confirm the stored schema matches this code.
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // This hash must equal the first string passed to RoomOpenHelper below; both are
                // written here as literals, so changing the schema means changing both together.
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '686d0325840955aa3a0f578003b3c5a3')");
            }

            @Override
            public final void dropAllTables(SupportSQLiteDatabase db) {
                // No foreign keys are declared among these tables, so the drop order has no
                // constraint to satisfy.
                db.execSQL("DROP TABLE IF EXISTS `epg_source_list`");
                db.execSQL("DROP TABLE IF EXISTS `epg_channel`");
                db.execSQL("DROP TABLE IF EXISTS `epg_programme`");
                // mCallbacks comes from the builder's callbacks and is null when none were added,
                // hence the check; each callback hears of the destructive recreation after the
                // tables are gone.
                final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
                if (_callbacks != null) {
                    for (int _i = 0, _size = _callbacks.size(); _i < _size; _i++) {
                        _callbacks.get(_i).onDestructiveMigration(db);
                    }
                }
            }

            @Override
            public final void onCreate(SupportSQLiteDatabase _db) {
                // Runs after createAllTables has built the schema, so callbacks can seed rows into
                // tables that already exist.
                final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
                if (_callbacks != null) {
                    for (int _i = 0, _size = _callbacks.size(); _i < _size; _i++) {
                        _callbacks.get(_i).onCreate(_db);
                    }
                }
            }

            @Override
            public final void onOpen(SupportSQLiteDatabase db) {
                // The handle is stored on the instance before internalInitInvalidationTracker(db)
                // runs, so anything it reaches through the field already sees this database.
                mDatabase = db;
                internalInitInvalidationTracker(db);
                // User callbacks run last, so they see a database whose invalidation tracking is
                // already initialised.
                final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
                if (_callbacks != null) {
                    for (int _i = 0, _size = _callbacks.size(); _i < _size; _i++) {
                        _callbacks.get(_i).onOpen(db);
                    }
                }
            }

            // Nothing is needed after migrations; the schema check happens in onValidateSchema.
            @Override
            public final void onPostMigrate(SupportSQLiteDatabase _db) {
            }

            @Override
            public final void onPreMigrate(SupportSQLiteDatabase db) {
                // Removes triggers named as Room FTS content-sync triggers before migrations
                // change the tables they may refer to.
                DBUtil.dropFtsSyncTriggers(db);
            }

            // Rebuilds the expected shape of each table and compares it with what TableInfo.read
            // finds in the file, one table at a time; the first mismatch returns at once with both
            // descriptions in the message, so later tables are not checked.
            @Override
            public final RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
                final HashMap<String, TableInfo.Column> _columnsEpgSourceList = new HashMap<String, TableInfo.Column>(7);
                // Column arguments are name, declared type, not-null flag and primary-key position
                // (0 when the column is not in the key), then the default value, null for every
                // column here.
                _columnsEpgSourceList.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                _columnsEpgSourceList.put("source", new TableInfo.Column("source", "TEXT", true, 0, null, 1));
                _columnsEpgSourceList.put("start", new TableInfo.Column("start", "INTEGER", true, 0, null, 1));
                _columnsEpgSourceList.put("stop", new TableInfo.Column("stop", "INTEGER", true, 0, null, 1));
                _columnsEpgSourceList.put("pos", new TableInfo.Column("pos", "INTEGER", true, 0, null, 1));
                _columnsEpgSourceList.put("tag", new TableInfo.Column("tag", "TEXT", true, 0, null, 1));
                _columnsEpgSourceList.put("modify", new TableInfo.Column("modify", "INTEGER", true, 0, null, 1));
                final HashSet _foreignKeysEpgSourceList = new HashSet<>(0);
                final HashSet<TableInfo.Index> _indicesEpgSourceList = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoEpgSourceList = new TableInfo("epg_source_list", _columnsEpgSourceList, _foreignKeysEpgSourceList, _indicesEpgSourceList);
                final TableInfo _existingEpgSourceList = TableInfo.read(db, "epg_source_list");
                // TableInfo.equals compares columns, foreign keys and indices, so a renamed index
                // or a changed nullability in the file makes this return false and opening fail.
                if (!_infoEpgSourceList.equals(_existingEpgSourceList)) {
                    return new RoomOpenHelper.ValidationResult(false, "epg_source_list(com.calritor.tv.room.db.entity.EpgSourceEntity).\n"
                            + " Expected:\n" + _infoEpgSourceList + "\n"
                            + " Found:\n" + _existingEpgSourceList);
                }
                final HashMap<String, TableInfo.Column> _columnsEpgChannel = new HashMap<String, TableInfo.Column>(5);
                _columnsEpgChannel.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                _columnsEpgChannel.put("source_id", new TableInfo.Column("source_id", "INTEGER", true, 0, null, 1));
                _columnsEpgChannel.put("channel_id", new TableInfo.Column("channel_id", "TEXT", true, 0, null, 1));
                // channel_icon and display_name are passed false for not-null, matching the TEXT
                // columns declared without NOT NULL in createAllTables.
                _columnsEpgChannel.put("channel_icon", new TableInfo.Column("channel_icon", "TEXT", false, 0, null, 1));
                _columnsEpgChannel.put("display_name", new TableInfo.Column("display_name", "TEXT", false, 0, null, 1));
                final HashSet _foreignKeysEpgChannel = new HashSet<>(0);
                final HashSet<TableInfo.Index> _indicesEpgChannel = new HashSet<TableInfo.Index>(2);
                // true marks the unique index; its column list order must match the CREATE UNIQUE
                // INDEX statement.
                _indicesEpgChannel.add(new TableInfo.Index("index_epg_channel_source_id_channel_id", true, Arrays.asList("source_id", "channel_id")));
                _indicesEpgChannel.add(new TableInfo.Index("index_epg_channel_source_id", false, Arrays.asList("source_id")));
                final TableInfo _infoEpgChannel = new TableInfo("epg_channel", _columnsEpgChannel, _foreignKeysEpgChannel, _indicesEpgChannel);
                final TableInfo _existingEpgChannel = TableInfo.read(db, "epg_channel");
                if (!_infoEpgChannel.equals(_existingEpgChannel)) {
                    return new RoomOpenHelper.ValidationResult(false, "epg_channel(com.calritor.tv.room.db.entity.EpgChannelEntity).\n"
                            + " Expected:\n" + _infoEpgChannel + "\n"
                            + " Found:\n" + _existingEpgChannel);
                }
                final HashMap<String, TableInfo.Column> _columnsEpgProgramme = new HashMap<String, TableInfo.Column>(6);
                // Positions 1, 2 and 3 reproduce PRIMARY KEY(source_id, ch_id, utc_start); any
                // other numbering describes a different key and fails the comparison.
                _columnsEpgProgramme.put("source_id", new TableInfo.Column("source_id", "INTEGER", true, 1, null, 1));
                _columnsEpgProgramme.put("ch_id", new TableInfo.Column("ch_id", "INTEGER", true, 2, null, 1));
                _columnsEpgProgramme.put("utc_start", new TableInfo.Column("utc_start", "INTEGER", true, 3, null, 1));
                _columnsEpgProgramme.put("utc_end", new TableInfo.Column("utc_end", "INTEGER", true, 0, null, 1));
                _columnsEpgProgramme.put("p_title", new TableInfo.Column("p_title", "TEXT", false, 0, null, 1));
                _columnsEpgProgramme.put("p_desc", new TableInfo.Column("p_desc", "TEXT", false, 0, null, 1));
                final HashSet _foreignKeysEpgProgramme = new HashSet<>(0);
                final HashSet<TableInfo.Index> _indicesEpgProgramme = new HashSet<TableInfo.Index>(1);
                _indicesEpgProgramme.add(new TableInfo.Index("index_epg_programme_source_id_ch_id", false, Arrays.asList("source_id", "ch_id")));
                final TableInfo _infoEpgProgramme = new TableInfo("epg_programme", _columnsEpgProgramme, _foreignKeysEpgProgramme, _indicesEpgProgramme);
                final TableInfo _existingEpgProgramme = TableInfo.read(db, "epg_programme");
                if (!_infoEpgProgramme.equals(_existingEpgProgramme)) {
                    return new RoomOpenHelper.ValidationResult(false, "epg_programme(com.calritor.tv.room.db.entity.EpgProgrammeEntity).\n"
                            + " Expected:\n" + _infoEpgProgramme + "\n"
                            + " Found:\n" + _existingEpgProgramme);
                }
                // All three tables matched, so success carries no message.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "686d0325840955aa3a0f578003b3c5a3", "8424e251050a0686fad76bf2dae2d3ec");
        // The context is checked only after the delegate is built; a missing one aborts with
        // IllegalArgumentException before any helper exists.
        final Context _context = configuration.context;
        if (_context == null) {
            throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
        }
        // The configured factory always opens a framework-backed helper.
        return configuration.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration.builder(_context)
                .name(configuration.name).callback(_openCallback).build());
    }

    /**
     * Empties every table in one transaction; the schema stays.
     */
    @Override
    public final void clearAllTables() {
        // Throws when called on the main thread unless the builder allowed main-thread queries,
        // since the deletes below block.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        // Going through the RoomDatabase transaction methods rather than the raw handle lets Room
        // refresh the invalidation tracker when the transaction ends.
        super.beginTransaction();
        try {
            // DELETE removes rows but leaves sqlite_sequence, so new ids continue after the old
            // highest value, for example 11 after rows up to 10 were cleared.
            _db.execSQL("DELETE FROM `epg_source_list`");
            _db.execSQL("DELETE FROM `epg_channel`");
            _db.execSQL("DELETE FROM `epg_programme`");
            // Marked successful only after all three deletes; if any throws, endTransaction in
            // finally rolls every one of them back.
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
        }
    }
}
