/*
 * Creates, checks and opens the app's SQLite database through RoomOpenHelper, and hands out its
 * DAO objects. Control enters at createOpenHelper(). Its callback object runs createAllTables()
 * and onCreate() for a new file, onPreMigrate(), onValidateSchema() and onPostMigrate() around
 * migrations, and onOpen() on each open. The thirteen table names are written out in
 * createAllTables(), dropAllTables(), createInvalidationTracker() and clearAllTables(), and
 * onValidateSchema() repeats every column, so a schema change has to touch all five places
 * together with the version and identity hash. The DAO getters cache one object each and
 * synchronize on this instance the first time.
 */
package com.calritor.tv.room.db;

import android.content.Context;

import app.db.dao.LiveChannelDao;
import app.db.dao.LiveChannelDaoImpl;
import app.db.dao.LiveChannelIdDao;
import app.db.dao.LiveChannelDaoImpl2;
import app.db.dao.LiveGenreDao;
import app.db.dao.LiveGenreDaoImpl;
import app.db.dao.LivePlayStatusDao;
import app.db.dao.LivePlayStatusDaoImpl;
import app.db.dao.RadioChannelDao;
import app.db.dao.RadioChannelDaoImpl;
import dao.RadioChannelIdsDao;
import dao.RadioChannelIdsDaoImpl;
import app.db.dao.RadioGenreDao;
import app.db.dao.RadioGenreDaoImpl;
import app.db.dao.RadioPlayStatusDao;
import app.db.dao.RadioPlayStatusDaoImpl;
import app.db.dao.UserDao;
import app.db.dao.UserDaoImpl;
import app.db.dao.VodChannelDao;
import app.db.dao.VodChannelDao2;
import app.db.dao.VodFavStatusDao;
import app.db.dao.VodFavStatusDaoImpl;
import app.db.dao.VodPlayStatusDao;
import dao.VodPlayStatusDaoImpl;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * Database with thirteen tables. It creates, drops and checks the schema through the open callback
 * built in createOpenHelper(), and hands out at most one DAO object per type per database instance.
 */
public final class StalkerDatabase_Impl extends StalkerDatabase {
  /**
   * Each volatile DAO field starts null and is set once, inside synchronized(this), by its
   * matching getter further down. Because the field is volatile, a later unlocked read in the
   * getter sees the object stored under the lock.
   */
  public volatile LivePlayStatusDaoImpl livePlayStatusDao;

  /**
   * Declared as VodChannelDao2 even though getVodChannelDao() returns it as VodChannelDao; the
   * getter stores a new VodChannelDao2 here.
   */
  public volatile VodChannelDao2 vodChannelDao;

  public volatile VodFavStatusDaoImpl vodFavStatusDao;

  /**
   * The type VodPlayStatusDaoImpl is imported from the package dao, not from app.db.dao like most
   * of the other DAO types.
   */
  public volatile VodPlayStatusDaoImpl vodPlayStatusDao;

  public volatile UserDaoImpl userDao;

  public volatile RadioGenreDaoImpl radioGenreDao;

  public volatile RadioChannelDaoImpl radioChannelDao;

  /**
   * RadioChannelIdsDaoImpl is also imported from the package dao, next to its interface
   * RadioChannelIdsDao.
   */
  public volatile RadioChannelIdsDaoImpl radioChannelIdsDao;

  public volatile RadioPlayStatusDaoImpl radioPlayStatusDao;

  /**
   * Holds the LiveChannelDaoImpl returned by getLiveChannelDao(). The next field holds a different
   * class, so the two must not be swapped.
   */
  public volatile LiveChannelDaoImpl liveChannelDao;

  /**
   * Holds a LiveChannelDaoImpl2, which getLiveChannelIdDao() returns typed as LiveChannelIdDao,
   * despite the field name.
   */
  public volatile LiveChannelDaoImpl2 liveChannelIdDao;

  public volatile LiveGenreDaoImpl liveGenreDao;

  /**
   * Builds the helper without opening the file. RoomOpenHelper calls the delegate methods below
   * only when a connection is first requested through the returned helper.
   */
  @Override
  public final SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Schema version 14, followed by the identity hash and the legacy hash of the schema
    final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(14) {
      // Creates every table and then records the identity hash. IF NOT EXISTS makes a rerun leave
      // existing tables and their rows alone. Each column list here must agree with the matching
      // check in onValidateSchema(), or the next open reports a mismatch.
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // AUTOINCREMENT makes SQLite record the highest id ever issued in sqlite_sequence, so an
        // id freed by a delete is not reused. chn_id is NOT NULL but not UNIQUE, so the same
        // channel id can appear in several rows, for example once per user_id.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `live_channels` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `user_id` INTEGER NOT NULL, `chn_id` TEXT NOT NULL, `no` INTEGER NOT NULL, `locked` INTEGER NOT NULL, `genre_id` TEXT, `genre` TEXT, `title` TEXT, `content` TEXT, `logo` TEXT, `url` TEXT, `progress` TEXT, `use_securt_link` INTEGER NOT NULL, `ext_type` INTEGER, `ext_info` TEXT)");
        // Only the id column is unique here. Nothing in the table stops the same (user_id,
        // genre_id, chn_id) triple from being stored twice with different pos values.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `live_channels_ids` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `user_id` INTEGER NOT NULL, `genre_id` TEXT NOT NULL, `chn_id` TEXT NOT NULL, `pos` INTEGER NOT NULL)");
        // Has the same columns as radio_genres plus a trailing nullable ext_info, which only this
        // genre table has.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `live_genres` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `user_id` INTEGER NOT NULL, `genre_id` TEXT NOT NULL, `no` INTEGER NOT NULL, `title` TEXT, `lock` INTEGER NOT NULL, `fav` INTEGER NOT NULL, `hidden` INTEGER NOT NULL, `censored` INTEGER NOT NULL, `ext_info` TEXT)");
        // The key is user_id alone, so each user has at most one row. A second plain insert for
        // user 3 conflicts with the first unless the inserting DAO replaces on conflict.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `live_play_status` (`user_id` INTEGER NOT NULL, `genre_id` TEXT NOT NULL, `ch_id` TEXT NOT NULL, `ch_pos` INTEGER NOT NULL, PRIMARY KEY(`user_id`))");
        // The key is the triple (user_id, film_id, film_type), so one user may have the same
        // film_id once per film_type. `pos` DEFAULT 0 must stay in step with the "0" default
        // checked for this column in onValidateSchema().
        _db.execSQL("CREATE TABLE IF NOT EXISTS `vod_play_status` (`user_id` INTEGER NOT NULL, `film_id` TEXT NOT NULL, `film_type` INTEGER NOT NULL, `deep_id` TEXT NOT NULL, `series` TEXT, `last_pos` INTEGER NOT NULL, `pos` INTEGER NOT NULL DEFAULT 0, PRIMARY KEY(`user_id`, `film_id`, `film_type`))");
        // The only table without a user_id column, so its rows are not tied to any user.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `categories` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `title` TEXT)");
        // The key is (user_id, ch_id): the same ch_id may exist once per user. The three flag
        // columns fall back to 0 when an insert leaves them out, and those defaults are also what
        // onValidateSchema() expects.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `vod_channels` (`user_id` INTEGER NOT NULL, `ch_id` TEXT NOT NULL, `title` TEXT, `description` TEXT, `actors` TEXT, `screen_shot` TEXT, `cmd` TEXT, `has_file` INTEGER NOT NULL DEFAULT 0, `is_series` INTEGER NOT NULL DEFAULT 0, `is_season` INTEGER NOT NULL DEFAULT 0, `series` TEXT, `rtsp` TEXT, PRIMARY KEY(`user_id`, `ch_id`))");
        // Same three-part key as vod_play_status. An insert that names only user_id and film_id
        // gets film_type 1 and pos 0 from the defaults.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `vod_fav_status` (`user_id` INTEGER NOT NULL, `film_id` TEXT NOT NULL, `film_type` INTEGER NOT NULL DEFAULT 1, `pos` INTEGER NOT NULL DEFAULT 0, PRIMARY KEY(`user_id`, `film_id`, `film_type`))");
        // One column is literally named default, which is an SQL keyword; the backquotes around
        // every identifier let this statement parse. Only id, server_id, server_name, server_url,
        // mode, priority, external and default are NOT NULL.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `user_info` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `protocol` TEXT, `icon` TEXT, `icon_sel` TEXT, `server_id` INTEGER NOT NULL, `server_name` TEXT NOT NULL, `server_url` TEXT NOT NULL, `mode` TEXT NOT NULL, `mac` TEXT, `ua` TEXT, `name` TEXT, `password` TEXT, `epg` TEXT, `priority` INTEGER NOT NULL, `external` INTEGER NOT NULL, `default` INTEGER NOT NULL, `token` TEXT, `expired_time` TEXT, `device_sn` TEXT, `device_id1` TEXT, `device_id2` TEXT, `ext_data` TEXT, `device_type` TEXT, `image_ver` TEXT, `browse_mode` INTEGER, `url_index` INTEGER)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `radio_genres` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `user_id` INTEGER NOT NULL, `genre_id` TEXT NOT NULL, `no` INTEGER NOT NULL, `title` TEXT, `lock` INTEGER NOT NULL, `fav` INTEGER NOT NULL, `hidden` INTEGER NOT NULL, `censored` INTEGER NOT NULL)");
        // Same column list as live_channels but a separate table, so a change to one CREATE
        // statement is not carried over to the other.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `radio_channels` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `user_id` INTEGER NOT NULL, `chn_id` TEXT NOT NULL, `no` INTEGER NOT NULL, `locked` INTEGER NOT NULL, `genre_id` TEXT, `genre` TEXT, `title` TEXT, `content` TEXT, `logo` TEXT, `url` TEXT, `progress` TEXT, `use_securt_link` INTEGER NOT NULL, `ext_type` INTEGER, `ext_info` TEXT)");
        // Same layout as live_channels_ids, with only the id column unique.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `radio_channels_ids` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `user_id` INTEGER NOT NULL, `genre_id` TEXT NOT NULL, `chn_id` TEXT NOT NULL, `pos` INTEGER NOT NULL)");
        // Like live_play_status, keyed by user_id alone, so each user keeps at most one row.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `radio_play_status` (`user_id` INTEGER NOT NULL, `genre_id` TEXT NOT NULL, `ch_id` TEXT NOT NULL, `ch_pos` INTEGER NOT NULL, PRIMARY KEY(`user_id`))");
        // Holds the identity hash that RoomOpenHelper compares with the expected one when the file
        // is opened. It is not in the thirteen-name lists, so dropAllTables(),
        // createInvalidationTracker() and clearAllTables() leave it alone.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The fixed id together with INSERT OR REPLACE keeps exactly one row, overwritten on each
        // run. The hash literal must equal the first hash passed to the RoomOpenHelper constructor
        // at the end of this callback. Changing one without the other makes the stored and expected
        // identities differ.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '53c1482b909b7dca134bc8b6b300048e')");
      }

      // Drops all thirteen tables that createAllTables() creates, with IF EXISTS so a missing table
      // does not stop the rest. No table declares foreign keys, so the drop order is free. A table
      // added to createAllTables() needs a matching line here.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `live_channels`");
        _db.execSQL("DROP TABLE IF EXISTS `live_channels_ids`");
        _db.execSQL("DROP TABLE IF EXISTS `live_genres`");
        _db.execSQL("DROP TABLE IF EXISTS `live_play_status`");
        _db.execSQL("DROP TABLE IF EXISTS `vod_play_status`");
        _db.execSQL("DROP TABLE IF EXISTS `categories`");
        _db.execSQL("DROP TABLE IF EXISTS `vod_channels`");
        _db.execSQL("DROP TABLE IF EXISTS `vod_fav_status`");
        _db.execSQL("DROP TABLE IF EXISTS `user_info`");
        _db.execSQL("DROP TABLE IF EXISTS `radio_genres`");
        _db.execSQL("DROP TABLE IF EXISTS `radio_channels`");
        _db.execSQL("DROP TABLE IF EXISTS `radio_channels_ids`");
        _db.execSQL("DROP TABLE IF EXISTS `radio_play_status`");
        // After the drops, each registered callback's onDestructiveMigration runs with the emptied
        // database, in list order. The null check covers the case where no callbacks were added to
        // the builder.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      // Runs once for a newly created file, after createAllTables(). It only forwards to each
      // registered callback's onCreate, in list order.
      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      // The handle goes into mDatabase before internalInitInvalidationTracker(_db) runs. Anything
      // that method reaches through mDatabase therefore already sees this connection.
      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        // User callbacks run last, so by the time their onOpen sees the database, mDatabase and
        // the invalidation tracker are already set up.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // Intentionally empty: nothing is rebuilt after migrations, including the FTS triggers
      // removed in onPreMigrate().
      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      // Before any migration runs, removes whatever FTS content-sync triggers the file holds. This
      // schema declares no FTS table, so this drops none of its own.
      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      // Checks the tables in the same order as createAllTables() and returns on the first
      // mismatch, so later tables go unchecked in that call. Only when all thirteen match does it
      // return a valid result. Each failure message names the table and its entity class, then
      // prints the expected and found descriptions.
      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // The map capacity equals the column count, 15 for live_channels. Each table's expected
        // set is built the same way: columns, then empty foreign-key and index sets, then a
        // comparison with TableInfo.a for the same table name.
        final HashMap<String, TableInfo.Column> _columnsLiveChannels = new HashMap<String, TableInfo.Column>(15);
        // The Column arguments are the name, the SQL type, the NOT NULL flag, the position in the
        // primary key (0 when not part of it), the default as SQL text or null, and a source flag.
        // Here id is key position 1, the table's only key column.
        _columnsLiveChannels.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsLiveChannels.put("user_id", new TableInfo.Column("user_id", "INTEGER", true, 0, null, 1));
        _columnsLiveChannels.put("chn_id", new TableInfo.Column("chn_id", "TEXT", true, 0, null, 1));
        _columnsLiveChannels.put("no", new TableInfo.Column("no", "INTEGER", true, 0, null, 1));
        _columnsLiveChannels.put("locked", new TableInfo.Column("locked", "INTEGER", true, 0, null, 1));
        _columnsLiveChannels.put("genre_id", new TableInfo.Column("genre_id", "TEXT", false, 0, null, 1));
        _columnsLiveChannels.put("genre", new TableInfo.Column("genre", "TEXT", false, 0, null, 1));
        _columnsLiveChannels.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, 1));
        _columnsLiveChannels.put("content", new TableInfo.Column("content", "TEXT", false, 0, null, 1));
        _columnsLiveChannels.put("logo", new TableInfo.Column("logo", "TEXT", false, 0, null, 1));
        _columnsLiveChannels.put("url", new TableInfo.Column("url", "TEXT", false, 0, null, 1));
        _columnsLiveChannels.put("progress", new TableInfo.Column("progress", "TEXT", false, 0, null, 1));
        _columnsLiveChannels.put("use_securt_link", new TableInfo.Column("use_securt_link", "INTEGER", true, 0, null, 1));
        _columnsLiveChannels.put("ext_type", new TableInfo.Column("ext_type", "INTEGER", false, 0, null, 1));
        _columnsLiveChannels.put("ext_info", new TableInfo.Column("ext_info", "TEXT", false, 0, null, 1));
        // No table in this schema has foreign keys or indices, so both sets stay empty. Adding an
        // index in createAllTables() without listing it here makes the comparison fail.
        final HashSet _foreignKeysLiveChannels = new HashSet(0);
        final HashSet _indicesLiveChannels = new HashSet(0);
        final TableInfo _infoLiveChannels = new TableInfo("live_channels", _columnsLiveChannels, _foreignKeysLiveChannels, _indicesLiveChannels);
        // TableInfo.read queries the open file itself, so this is the table as it actually exists
        // on disk, which after a faulty migration can differ from what createAllTables() would
        // build.
        final TableInfo _existingLiveChannels = TableInfo.read(_db, "live_channels");
        // Any difference in name, type, nullability, key position or default fails the whole
        // check. A column added only to createAllTables() is enough.
        if (!_infoLiveChannels.equals(_existingLiveChannels)) {
          return new RoomOpenHelper.ValidationResult(false, "live_channels(com.calritor.tv.room.db.entity.LiveChannelEntity).\n"
                  + " Expected:\n" + _infoLiveChannels + "\n"
                  + " Found:\n" + _existingLiveChannels);
        }
        // Capacity 5 matches the five columns of live_channels_ids, with only id in the key.
        final HashMap<String, TableInfo.Column> _columnsLiveChannelsIds = new HashMap<String, TableInfo.Column>(5);
        _columnsLiveChannelsIds.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsLiveChannelsIds.put("user_id", new TableInfo.Column("user_id", "INTEGER", true, 0, null, 1));
        _columnsLiveChannelsIds.put("genre_id", new TableInfo.Column("genre_id", "TEXT", true, 0, null, 1));
        _columnsLiveChannelsIds.put("chn_id", new TableInfo.Column("chn_id", "TEXT", true, 0, null, 1));
        _columnsLiveChannelsIds.put("pos", new TableInfo.Column("pos", "INTEGER", true, 0, null, 1));
        final HashSet _foreignKeysLiveChannelsIds = new HashSet(0);
        final HashSet _indicesLiveChannelsIds = new HashSet(0);
        final TableInfo _infoLiveChannelsIds = new TableInfo("live_channels_ids", _columnsLiveChannelsIds, _foreignKeysLiveChannelsIds, _indicesLiveChannelsIds);
        final TableInfo _existingLiveChannelsIds = TableInfo.read(_db, "live_channels_ids");
        if (!_infoLiveChannelsIds.equals(_existingLiveChannelsIds)) {
          return new RoomOpenHelper.ValidationResult(false, "live_channels_ids(com.calritor.tv.room.db.entity.LiveChannelIdsEntity).\n"
                  + " Expected:\n" + _infoLiveChannelsIds + "\n"
                  + " Found:\n" + _existingLiveChannelsIds);
        }
        // Ten columns, including ext_info, which radio_genres lacks. Copying this block to the
        // radio table unchanged would fail that table's check.
        final HashMap<String, TableInfo.Column> _columnsLiveGenres = new HashMap<String, TableInfo.Column>(10);
        _columnsLiveGenres.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsLiveGenres.put("user_id", new TableInfo.Column("user_id", "INTEGER", true, 0, null, 1));
        _columnsLiveGenres.put("genre_id", new TableInfo.Column("genre_id", "TEXT", true, 0, null, 1));
        _columnsLiveGenres.put("no", new TableInfo.Column("no", "INTEGER", true, 0, null, 1));
        _columnsLiveGenres.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, 1));
        _columnsLiveGenres.put("lock", new TableInfo.Column("lock", "INTEGER", true, 0, null, 1));
        _columnsLiveGenres.put("fav", new TableInfo.Column("fav", "INTEGER", true, 0, null, 1));
        _columnsLiveGenres.put("hidden", new TableInfo.Column("hidden", "INTEGER", true, 0, null, 1));
        _columnsLiveGenres.put("censored", new TableInfo.Column("censored", "INTEGER", true, 0, null, 1));
        _columnsLiveGenres.put("ext_info", new TableInfo.Column("ext_info", "TEXT", false, 0, null, 1));
        final HashSet _foreignKeysLiveGenres = new HashSet(0);
        final HashSet _indicesLiveGenres = new HashSet(0);
        final TableInfo _infoLiveGenres = new TableInfo("live_genres", _columnsLiveGenres, _foreignKeysLiveGenres, _indicesLiveGenres);
        final TableInfo _existingLiveGenres = TableInfo.read(_db, "live_genres");
        if (!_infoLiveGenres.equals(_existingLiveGenres)) {
          return new RoomOpenHelper.ValidationResult(false, "live_genres(com.calritor.tv.room.db.entity.LiveGenreEntity).\n"
                  + " Expected:\n" + _infoLiveGenres + "\n"
                  + " Found:\n" + _existingLiveGenres);
        }
        final HashMap<String, TableInfo.Column> _columnsLivePlayStatus = new HashMap<String, TableInfo.Column>(4);
        // user_id has key position 1, matching PRIMARY KEY(`user_id`). The other three columns
        // stay at 0 because they are not part of the key.
        _columnsLivePlayStatus.put("user_id", new TableInfo.Column("user_id", "INTEGER", true, 1, null, 1));
        _columnsLivePlayStatus.put("genre_id", new TableInfo.Column("genre_id", "TEXT", true, 0, null, 1));
        _columnsLivePlayStatus.put("ch_id", new TableInfo.Column("ch_id", "TEXT", true, 0, null, 1));
        _columnsLivePlayStatus.put("ch_pos", new TableInfo.Column("ch_pos", "INTEGER", true, 0, null, 1));
        final HashSet _foreignKeysLivePlayStatus = new HashSet(0);
        final HashSet _indicesLivePlayStatus = new HashSet(0);
        final TableInfo _infoLivePlayStatus = new TableInfo("live_play_status", _columnsLivePlayStatus, _foreignKeysLivePlayStatus, _indicesLivePlayStatus);
        final TableInfo _existingLivePlayStatus = TableInfo.read(_db, "live_play_status");
        if (!_infoLivePlayStatus.equals(_existingLivePlayStatus)) {
          return new RoomOpenHelper.ValidationResult(false, "live_play_status(com.calritor.tv.room.db.entity.LivePlayStatusEntity).\n"
                  + " Expected:\n" + _infoLivePlayStatus + "\n"
                  + " Found:\n" + _existingLivePlayStatus);
        }
        // Capacity 7 matches the seven columns, three of which form the key.
        final HashMap<String, TableInfo.Column> _columnsVodPlayStatus = new HashMap<String, TableInfo.Column>(7);
        _columnsVodPlayStatus.put("user_id", new TableInfo.Column("user_id", "INTEGER", true, 1, null, 1));
        // Positions 1, 2, 3 follow the order in PRIMARY KEY(`user_id`, `film_id`, `film_type`).
        // Reordering the key in createAllTables() without renumbering here makes the check fail.
        _columnsVodPlayStatus.put("film_id", new TableInfo.Column("film_id", "TEXT", true, 2, null, 1));
        _columnsVodPlayStatus.put("film_type", new TableInfo.Column("film_type", "INTEGER", true, 3, null, 1));
        _columnsVodPlayStatus.put("deep_id", new TableInfo.Column("deep_id", "TEXT", true, 0, null, 1));
        _columnsVodPlayStatus.put("series", new TableInfo.Column("series", "TEXT", false, 0, null, 1));
        _columnsVodPlayStatus.put("last_pos", new TableInfo.Column("last_pos", "INTEGER", true, 0, null, 1));
        // Only the pos column carries a default in this table, so it is the only one here with a
        // non-null default.
        _columnsVodPlayStatus.put("pos", new TableInfo.Column("pos", "INTEGER", true, 0, "0", 1));
        final HashSet _foreignKeysVodPlayStatus = new HashSet(0);
        final HashSet _indicesVodPlayStatus = new HashSet(0);
        final TableInfo _infoVodPlayStatus = new TableInfo("vod_play_status", _columnsVodPlayStatus, _foreignKeysVodPlayStatus, _indicesVodPlayStatus);
        final TableInfo _existingVodPlayStatus = TableInfo.read(_db, "vod_play_status");
        if (!_infoVodPlayStatus.equals(_existingVodPlayStatus)) {
          return new RoomOpenHelper.ValidationResult(false, "vod_play_status(com.calritor.tv.room.db.entity.VodPlayStatusEntity).\n"
                  + " Expected:\n" + _infoVodPlayStatus + "\n"
                  + " Found:\n" + _existingVodPlayStatus);
        }
        // Two columns: id as the only key column, and a nullable title.
        final HashMap<String, TableInfo.Column> _columnsCategories = new HashMap<String, TableInfo.Column>(2);
        _columnsCategories.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsCategories.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, 1));
        final HashSet _foreignKeysCategories = new HashSet(0);
        final HashSet _indicesCategories = new HashSet(0);
        final TableInfo _infoCategories = new TableInfo("categories", _columnsCategories, _foreignKeysCategories, _indicesCategories);
        final TableInfo _existingCategories = TableInfo.read(_db, "categories");
        if (!_infoCategories.equals(_existingCategories)) {
          return new RoomOpenHelper.ValidationResult(false, "categories(com.calritor.tv.room.db.entity.CategoryEntity).\n"
                  + " Expected:\n" + _infoCategories + "\n"
                  + " Found:\n" + _existingCategories);
        }
        // Twelve columns. user_id is key position 1 and ch_id position 2, matching PRIMARY
        // KEY(`user_id`, `ch_id`).
        final HashMap<String, TableInfo.Column> _columnsVodChannels = new HashMap<String, TableInfo.Column>(12);
        _columnsVodChannels.put("user_id", new TableInfo.Column("user_id", "INTEGER", true, 1, null, 1));
        _columnsVodChannels.put("ch_id", new TableInfo.Column("ch_id", "TEXT", true, 2, null, 1));
        _columnsVodChannels.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, 1));
        _columnsVodChannels.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, 1));
        _columnsVodChannels.put("actors", new TableInfo.Column("actors", "TEXT", false, 0, null, 1));
        _columnsVodChannels.put("screen_shot", new TableInfo.Column("screen_shot", "TEXT", false, 0, null, 1));
        _columnsVodChannels.put("cmd", new TableInfo.Column("cmd", "TEXT", false, 0, null, 1));
        // Each of the three flags carries "0", the SQL text of DEFAULT 0 in the CREATE statement.
        // Writing 0 without quotes or leaving null would not compare equal.
        _columnsVodChannels.put("has_file", new TableInfo.Column("has_file", "INTEGER", true, 0, "0", 1));
        _columnsVodChannels.put("is_series", new TableInfo.Column("is_series", "INTEGER", true, 0, "0", 1));
        _columnsVodChannels.put("is_season", new TableInfo.Column("is_season", "INTEGER", true, 0, "0", 1));
        _columnsVodChannels.put("series", new TableInfo.Column("series", "TEXT", false, 0, null, 1));
        _columnsVodChannels.put("rtsp", new TableInfo.Column("rtsp", "TEXT", false, 0, null, 1));
        final HashSet _foreignKeysVodChannels = new HashSet(0);
        final HashSet _indicesVodChannels = new HashSet(0);
        final TableInfo _infoVodChannels = new TableInfo("vod_channels", _columnsVodChannels, _foreignKeysVodChannels, _indicesVodChannels);
        final TableInfo _existingVodChannels = TableInfo.read(_db, "vod_channels");
        if (!_infoVodChannels.equals(_existingVodChannels)) {
          return new RoomOpenHelper.ValidationResult(false, "vod_channels(com.calritor.tv.room.db.entity.VodChannelEntity).\n"
                  + " Expected:\n" + _infoVodChannels + "\n"
                  + " Found:\n" + _existingVodChannels);
        }
        // Four columns, all NOT NULL, with the first three forming the key in the same order as
        // vod_play_status.
        final HashMap<String, TableInfo.Column> _columnsVodFavStatus = new HashMap<String, TableInfo.Column>(4);
        _columnsVodFavStatus.put("user_id", new TableInfo.Column("user_id", "INTEGER", true, 1, null, 1));
        _columnsVodFavStatus.put("film_id", new TableInfo.Column("film_id", "TEXT", true, 2, null, 1));
        // film_type is both the third key column and the only column here with default "1". Its
        // key position and its default both have to agree with the CREATE statement.
        _columnsVodFavStatus.put("film_type", new TableInfo.Column("film_type", "INTEGER", true, 3, "1", 1));
        _columnsVodFavStatus.put("pos", new TableInfo.Column("pos", "INTEGER", true, 0, "0", 1));
        final HashSet _foreignKeysVodFavStatus = new HashSet(0);
        final HashSet _indicesVodFavStatus = new HashSet(0);
        final TableInfo _infoVodFavStatus = new TableInfo("vod_fav_status", _columnsVodFavStatus, _foreignKeysVodFavStatus, _indicesVodFavStatus);
        final TableInfo _existingVodFavStatus = TableInfo.read(_db, "vod_fav_status");
        if (!_infoVodFavStatus.equals(_existingVodFavStatus)) {
          return new RoomOpenHelper.ValidationResult(false, "vod_fav_status(com.calritor.tv.room.db.entity.VodFavStatusEntity).\n"
                  + " Expected:\n" + _infoVodFavStatus + "\n"
                  + " Found:\n" + _existingVodFavStatus);
        }
        // Capacity 26 matches the 26 columns of user_info. Only id is a key column. Apart from id,
        // server_id, server_name, server_url, mode, priority, external and default are the only
        // NOT NULL columns.
        final HashMap<String, TableInfo.Column> _columnsUserInfo = new HashMap<String, TableInfo.Column>(26);
        _columnsUserInfo.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsUserInfo.put("protocol", new TableInfo.Column("protocol", "TEXT", false, 0, null, 1));
        _columnsUserInfo.put("icon", new TableInfo.Column("icon", "TEXT", false, 0, null, 1));
        _columnsUserInfo.put("icon_sel", new TableInfo.Column("icon_sel", "TEXT", false, 0, null, 1));
        _columnsUserInfo.put("server_id", new TableInfo.Column("server_id", "INTEGER", true, 0, null, 1));
        _columnsUserInfo.put("server_name", new TableInfo.Column("server_name", "TEXT", true, 0, null, 1));
        _columnsUserInfo.put("server_url", new TableInfo.Column("server_url", "TEXT", true, 0, null, 1));
        _columnsUserInfo.put("mode", new TableInfo.Column("mode", "TEXT", true, 0, null, 1));
        _columnsUserInfo.put("mac", new TableInfo.Column("mac", "TEXT", false, 0, null, 1));
        _columnsUserInfo.put("ua", new TableInfo.Column("ua", "TEXT", false, 0, null, 1));
        _columnsUserInfo.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
        _columnsUserInfo.put("password", new TableInfo.Column("password", "TEXT", false, 0, null, 1));
        _columnsUserInfo.put("epg", new TableInfo.Column("epg", "TEXT", false, 0, null, 1));
        _columnsUserInfo.put("priority", new TableInfo.Column("priority", "INTEGER", true, 0, null, 1));
        _columnsUserInfo.put("external", new TableInfo.Column("external", "INTEGER", true, 0, null, 1));
        // The map key and the column name are the bare word default. The backquotes belong only in
        // the SQL text.
        _columnsUserInfo.put("default", new TableInfo.Column("default", "INTEGER", true, 0, null, 1));
        _columnsUserInfo.put("token", new TableInfo.Column("token", "TEXT", false, 0, null, 1));
        _columnsUserInfo.put("expired_time", new TableInfo.Column("expired_time", "TEXT", false, 0, null, 1));
        _columnsUserInfo.put("device_sn", new TableInfo.Column("device_sn", "TEXT", false, 0, null, 1));
        _columnsUserInfo.put("device_id1", new TableInfo.Column("device_id1", "TEXT", false, 0, null, 1));
        _columnsUserInfo.put("device_id2", new TableInfo.Column("device_id2", "TEXT", false, 0, null, 1));
        _columnsUserInfo.put("ext_data", new TableInfo.Column("ext_data", "TEXT", false, 0, null, 1));
        _columnsUserInfo.put("device_type", new TableInfo.Column("device_type", "TEXT", false, 0, null, 1));
        _columnsUserInfo.put("image_ver", new TableInfo.Column("image_ver", "TEXT", false, 0, null, 1));
        // browse_mode and url_index are nullable INTEGER columns, unlike the other integer columns
        // of this table.
        _columnsUserInfo.put("browse_mode", new TableInfo.Column("browse_mode", "INTEGER", false, 0, null, 1));
        _columnsUserInfo.put("url_index", new TableInfo.Column("url_index", "INTEGER", false, 0, null, 1));
        final HashSet _foreignKeysUserInfo = new HashSet(0);
        final HashSet _indicesUserInfo = new HashSet(0);
        final TableInfo _infoUserInfo = new TableInfo("user_info", _columnsUserInfo, _foreignKeysUserInfo, _indicesUserInfo);
        final TableInfo _existingUserInfo = TableInfo.read(_db, "user_info");
        if (!_infoUserInfo.equals(_existingUserInfo)) {
          return new RoomOpenHelper.ValidationResult(false, "user_info(com.calritor.tv.room.db.entity.UserEntity).\n"
                  + " Expected:\n" + _infoUserInfo + "\n"
                  + " Found:\n" + _existingUserInfo);
        }
        // Nine columns, one fewer than live_genres because ext_info is missing.
        final HashMap<String, TableInfo.Column> _columnsRadioGenres = new HashMap<String, TableInfo.Column>(9);
        _columnsRadioGenres.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsRadioGenres.put("user_id", new TableInfo.Column("user_id", "INTEGER", true, 0, null, 1));
        _columnsRadioGenres.put("genre_id", new TableInfo.Column("genre_id", "TEXT", true, 0, null, 1));
        _columnsRadioGenres.put("no", new TableInfo.Column("no", "INTEGER", true, 0, null, 1));
        _columnsRadioGenres.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, 1));
        _columnsRadioGenres.put("lock", new TableInfo.Column("lock", "INTEGER", true, 0, null, 1));
        _columnsRadioGenres.put("fav", new TableInfo.Column("fav", "INTEGER", true, 0, null, 1));
        _columnsRadioGenres.put("hidden", new TableInfo.Column("hidden", "INTEGER", true, 0, null, 1));
        _columnsRadioGenres.put("censored", new TableInfo.Column("censored", "INTEGER", true, 0, null, 1));
        final HashSet _foreignKeysRadioGenres = new HashSet(0);
        final HashSet _indicesRadioGenres = new HashSet(0);
        final TableInfo _infoRadioGenres = new TableInfo("radio_genres", _columnsRadioGenres, _foreignKeysRadioGenres, _indicesRadioGenres);
        final TableInfo _existingRadioGenres = TableInfo.read(_db, "radio_genres");
        if (!_infoRadioGenres.equals(_existingRadioGenres)) {
          return new RoomOpenHelper.ValidationResult(false, "radio_genres(com.calritor.tv.room.db.entity.RadioGenreEntity).\n"
                  + " Expected:\n" + _infoRadioGenres + "\n"
                  + " Found:\n" + _existingRadioGenres);
        }
        // Same fifteen columns and flags as the live_channels check, but compared against
        // radio_channels.
        final HashMap<String, TableInfo.Column> _columnsRadioChannels = new HashMap<String, TableInfo.Column>(15);
        _columnsRadioChannels.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsRadioChannels.put("user_id", new TableInfo.Column("user_id", "INTEGER", true, 0, null, 1));
        _columnsRadioChannels.put("chn_id", new TableInfo.Column("chn_id", "TEXT", true, 0, null, 1));
        _columnsRadioChannels.put("no", new TableInfo.Column("no", "INTEGER", true, 0, null, 1));
        _columnsRadioChannels.put("locked", new TableInfo.Column("locked", "INTEGER", true, 0, null, 1));
        _columnsRadioChannels.put("genre_id", new TableInfo.Column("genre_id", "TEXT", false, 0, null, 1));
        _columnsRadioChannels.put("genre", new TableInfo.Column("genre", "TEXT", false, 0, null, 1));
        _columnsRadioChannels.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, 1));
        _columnsRadioChannels.put("content", new TableInfo.Column("content", "TEXT", false, 0, null, 1));
        _columnsRadioChannels.put("logo", new TableInfo.Column("logo", "TEXT", false, 0, null, 1));
        _columnsRadioChannels.put("url", new TableInfo.Column("url", "TEXT", false, 0, null, 1));
        _columnsRadioChannels.put("progress", new TableInfo.Column("progress", "TEXT", false, 0, null, 1));
        _columnsRadioChannels.put("use_securt_link", new TableInfo.Column("use_securt_link", "INTEGER", true, 0, null, 1));
        _columnsRadioChannels.put("ext_type", new TableInfo.Column("ext_type", "INTEGER", false, 0, null, 1));
        _columnsRadioChannels.put("ext_info", new TableInfo.Column("ext_info", "TEXT", false, 0, null, 1));
        final HashSet _foreignKeysRadioChannels = new HashSet(0);
        final HashSet _indicesRadioChannels = new HashSet(0);
        final TableInfo _infoRadioChannels = new TableInfo("radio_channels", _columnsRadioChannels, _foreignKeysRadioChannels, _indicesRadioChannels);
        final TableInfo _existingRadioChannels = TableInfo.read(_db, "radio_channels");
        if (!_infoRadioChannels.equals(_existingRadioChannels)) {
          return new RoomOpenHelper.ValidationResult(false, "radio_channels(com.calritor.tv.room.db.entity.RadioChannelEntity).\n"
                  + " Expected:\n" + _infoRadioChannels + "\n"
                  + " Found:\n" + _existingRadioChannels);
        }
        // Mirrors the live_channels_ids check, five columns with id as the only key.
        final HashMap<String, TableInfo.Column> _columnsRadioChannelsIds = new HashMap<String, TableInfo.Column>(5);
        _columnsRadioChannelsIds.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsRadioChannelsIds.put("user_id", new TableInfo.Column("user_id", "INTEGER", true, 0, null, 1));
        _columnsRadioChannelsIds.put("genre_id", new TableInfo.Column("genre_id", "TEXT", true, 0, null, 1));
        _columnsRadioChannelsIds.put("chn_id", new TableInfo.Column("chn_id", "TEXT", true, 0, null, 1));
        _columnsRadioChannelsIds.put("pos", new TableInfo.Column("pos", "INTEGER", true, 0, null, 1));
        final HashSet _foreignKeysRadioChannelsIds = new HashSet(0);
        final HashSet _indicesRadioChannelsIds = new HashSet(0);
        final TableInfo _infoRadioChannelsIds = new TableInfo("radio_channels_ids", _columnsRadioChannelsIds, _foreignKeysRadioChannelsIds, _indicesRadioChannelsIds);
        final TableInfo _existingRadioChannelsIds = TableInfo.read(_db, "radio_channels_ids");
        if (!_infoRadioChannelsIds.equals(_existingRadioChannelsIds)) {
          return new RoomOpenHelper.ValidationResult(false, "radio_channels_ids(com.calritor.tv.room.db.entity.RadioChannelIdsEntity).\n"
                  + " Expected:\n" + _infoRadioChannelsIds + "\n"
                  + " Found:\n" + _existingRadioChannelsIds);
        }
        // Mirrors the live_play_status check: user_id is key position 1 and the only key column.
        final HashMap<String, TableInfo.Column> _columnsRadioPlayStatus = new HashMap<String, TableInfo.Column>(4);
        _columnsRadioPlayStatus.put("user_id", new TableInfo.Column("user_id", "INTEGER", true, 1, null, 1));
        _columnsRadioPlayStatus.put("genre_id", new TableInfo.Column("genre_id", "TEXT", true, 0, null, 1));
        _columnsRadioPlayStatus.put("ch_id", new TableInfo.Column("ch_id", "TEXT", true, 0, null, 1));
        _columnsRadioPlayStatus.put("ch_pos", new TableInfo.Column("ch_pos", "INTEGER", true, 0, null, 1));
        final HashSet _foreignKeysRadioPlayStatus = new HashSet(0);
        final HashSet _indicesRadioPlayStatus = new HashSet(0);
        final TableInfo _infoRadioPlayStatus = new TableInfo("radio_play_status", _columnsRadioPlayStatus, _foreignKeysRadioPlayStatus, _indicesRadioPlayStatus);
        final TableInfo _existingRadioPlayStatus = TableInfo.read(_db, "radio_play_status");
        if (!_infoRadioPlayStatus.equals(_existingRadioPlayStatus)) {
          return new RoomOpenHelper.ValidationResult(false, "radio_play_status(com.calritor.tv.room.db.entity.RadioPlayStatusEntity).\n"
                  + " Expected:\n" + _infoRadioPlayStatus + "\n"
                  + " Found:\n" + _existingRadioPlayStatus);
        }
        // Reached only when all thirteen comparisons matched. The message is null because there is
        // nothing to report.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "53c1482b909b7dca134bc8b6b300048e", "909a97cbe17537af8e16b6f8d0d8b269");
    final Context _context = configuration.context;
    // Checked before the helper is built. configuration.name, passed on next, may be null, which
    // SupportSQLiteOpenHelper treats as an in-memory database.
    if (_context == null) {
      throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
    }
    // The configured helper factory (the framework one by default) builds the helper
    return configuration.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration.builder(_context)
            .name(configuration.name).callback(_openCallback).build());
  }

  /**
   * Passes all thirteen table names to InvalidationTracker, with no shadow tables and no views. A
   * table created in createAllTables() but left out of this list is not passed to
   * InvalidationTracker.
   */
  @Override
  public final InvalidationTracker createInvalidationTracker() {
    // Both maps stay empty because this schema has no FTS shadow tables and no views.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // The names must be spelled exactly as in createAllTables(), since the tracker refers to
    // tables only by these strings.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "live_channels","live_channels_ids","live_genres","live_play_status","vod_play_status","categories","vod_channels","vod_fav_status","user_info","radio_genres","radio_channels","radio_channels_ids","radio_play_status");
  }

  /**
   * Double-checked creation: the unlocked read returns the cached DAO when it is already set.
   * Otherwise the check is repeated under synchronized(this), so threads that race here create
   * only one LiveChannelDaoImpl and all get that same object. Every getter below follows the same
   * steps for its own field, and each DAO receives this database in its constructor.
   */
  @Override
  public final LiveChannelDao getLiveChannelDao() {
    if (liveChannelDao != null) {
      return liveChannelDao;
    } else {
      synchronized(this) {
        // Rechecked inside the lock because another thread may have stored the field between the
        // unlocked read and entering the block.
        if(liveChannelDao == null) {
          liveChannelDao = new LiveChannelDaoImpl(this);
        }
        // Returned from inside the block, so the caller gets the value this thread read or wrote
        // while holding the lock.
        return liveChannelDao;
      }
    }
  }

  /**
   * Returns the LiveChannelDaoImpl2 kept in liveChannelIdDao, typed as LiveChannelIdDao.
   */
  @Override
  public final LiveChannelIdDao getLiveChannelIdDao() {
    if (liveChannelIdDao != null) {
      return liveChannelIdDao;
    } else {
      synchronized(this) {
        if(liveChannelIdDao == null) {
          liveChannelIdDao = new LiveChannelDaoImpl2(this);
        }
        return liveChannelIdDao;
      }
    }
  }

  /**
   * Same pattern, creating a LiveGenreDaoImpl on first use.
   */
  @Override
  public final LiveGenreDao getLiveGenreDao() {
    if (liveGenreDao != null) {
      return liveGenreDao;
    } else {
      synchronized(this) {
        if(liveGenreDao == null) {
          liveGenreDao = new LiveGenreDaoImpl(this);
        }
        return liveGenreDao;
      }
    }
  }

  /**
   * Same pattern, creating a LivePlayStatusDaoImpl on first use.
   */
  @Override
  public final LivePlayStatusDao getLivePlayStatusDao() {
    if (livePlayStatusDao != null) {
      return livePlayStatusDao;
    } else {
      synchronized(this) {
        if(livePlayStatusDao == null) {
          livePlayStatusDao = new LivePlayStatusDaoImpl(this);
        }
        return livePlayStatusDao;
      }
    }
  }

  /**
   * Same pattern, creating a RadioChannelDaoImpl on first use.
   */
  @Override
  public final RadioChannelDao getRadioChannelDao() {
    if (radioChannelDao != null) {
      return radioChannelDao;
    } else {
      synchronized(this) {
        if(radioChannelDao == null) {
          radioChannelDao = new RadioChannelDaoImpl(this);
        }
        return radioChannelDao;
      }
    }
  }

  /**
   * Same pattern for RadioChannelIdsDaoImpl, which is imported from the package dao.
   */
  @Override
  public final RadioChannelIdsDao getRadioChannelIdsDao() {
    if (radioChannelIdsDao != null) {
      return radioChannelIdsDao;
    } else {
      synchronized(this) {
        if(radioChannelIdsDao == null) {
          radioChannelIdsDao = new RadioChannelIdsDaoImpl(this);
        }
        return radioChannelIdsDao;
      }
    }
  }

  /**
   * Same pattern, creating a RadioGenreDaoImpl on first use.
   */
  @Override
  public final RadioGenreDao getRadioGenreDao() {
    if (radioGenreDao != null) {
      return radioGenreDao;
    } else {
      synchronized(this) {
        if(radioGenreDao == null) {
          radioGenreDao = new RadioGenreDaoImpl(this);
        }
        return radioGenreDao;
      }
    }
  }

  /**
   * Same pattern, creating a RadioPlayStatusDaoImpl on first use.
   */
  @Override
  public final RadioPlayStatusDao getRadioPlayStatusDao() {
    if (radioPlayStatusDao != null) {
      return radioPlayStatusDao;
    } else {
      synchronized(this) {
        if(radioPlayStatusDao == null) {
          radioPlayStatusDao = new RadioPlayStatusDaoImpl(this);
        }
        return radioPlayStatusDao;
      }
    }
  }

  /**
   * Same pattern, creating a UserDaoImpl on first use.
   */
  @Override
  public final UserDao getUserDao() {
    if (userDao != null) {
      return userDao;
    } else {
      synchronized(this) {
        if(userDao == null) {
          userDao = new UserDaoImpl(this);
        }
        return userDao;
      }
    }
  }

  /**
   * Returns a VodChannelDao2 typed as VodChannelDao, created on first use under the lock.
   */
  @Override
  public final VodChannelDao getVodChannelDao() {
    if (vodChannelDao != null) {
      return vodChannelDao;
    } else {
      synchronized(this) {
        if(vodChannelDao == null) {
          vodChannelDao = new VodChannelDao2(this);
        }
        return vodChannelDao;
      }
    }
  }

  /**
   * Same pattern, creating a VodFavStatusDaoImpl on first use.
   */
  @Override
  public final VodFavStatusDao getVodFavStatusDao() {
    if (vodFavStatusDao != null) {
      return vodFavStatusDao;
    } else {
      synchronized(this) {
        if(vodFavStatusDao == null) {
          vodFavStatusDao = new VodFavStatusDaoImpl(this);
        }
        return vodFavStatusDao;
      }
    }
  }

  /**
   * Same pattern for VodPlayStatusDaoImpl, imported from the package dao while its interface comes
   * from app.db.dao.
   */
  @Override
  public final VodPlayStatusDao getVodPlayStatusDao() {
    if (vodPlayStatusDao != null) {
      return vodPlayStatusDao;
    } else {
      synchronized(this) {
        if(vodPlayStatusDao == null) {
          vodPlayStatusDao = new VodPlayStatusDaoImpl(this);
        }
        return vodPlayStatusDao;
      }
    }
  }

  /**
   * Empties every table in one transaction; the schema stays.
   */
  @Override
  public final void clearAllTables() {
    // Throws when called on the main thread unless the database was built to allow main-thread
    // queries, so callers run this on a worker thread.
    super.assertNotMainThread();
    // Getting the writable database may open the file for the first time, so createAllTables() or
    // migrations can run here before any delete.
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    // Begun before the try, so the finally block's endTransaction() is only reached once a
    // transaction is actually open.
    super.beginTransaction();
    try {
      // DELETE without WHERE empties each table but leaves sqlite_sequence as it is, so
      // AUTOINCREMENT ids keep counting. For example, if live_channels last issued id 40, the
      // first insert after clearing gets 41, not 1.
      _db.execSQL("DELETE FROM `live_channels`");
      _db.execSQL("DELETE FROM `live_channels_ids`");
      _db.execSQL("DELETE FROM `live_genres`");
      _db.execSQL("DELETE FROM `live_play_status`");
      _db.execSQL("DELETE FROM `vod_play_status`");
      _db.execSQL("DELETE FROM `categories`");
      _db.execSQL("DELETE FROM `vod_channels`");
      _db.execSQL("DELETE FROM `vod_fav_status`");
      // user_info is emptied in the same transaction as the per-user tables, so no rows keyed by
      // an old user_id survive it.
      _db.execSQL("DELETE FROM `user_info`");
      _db.execSQL("DELETE FROM `radio_genres`");
      _db.execSQL("DELETE FROM `radio_channels`");
      _db.execSQL("DELETE FROM `radio_channels_ids`");
      _db.execSQL("DELETE FROM `radio_play_status`");
      // Marked successful only after all thirteen deletes. If any DELETE throws, this line is
      // skipped and endTransaction() rolls back every delete, so the tables are not left partly
      // cleared.
      super.setTransactionSuccessful();
    } finally {
      // Commits or rolls back depending on whether the line above ran. Room's endTransaction()
      // also asks the invalidation tracker to refresh, so observers of the cleared tables can be
      // notified.
      super.endTransaction();
    }
  }
}
