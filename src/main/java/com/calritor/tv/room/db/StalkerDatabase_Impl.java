package com.calritor.tv.room.db;

import android.content.Context;

import app.db.dao.LiveChannelDao;
import app.db.dao.LiveChannelDaoImpl;
import app.db.dao.LiveChannelIdDao;
import dao.LiveChannelIdDaoImpl;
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
import dao.VodChannelDaoImpl;
import app.db.dao.VodFavStatusDao;
import app.db.dao.VodFavStatusDaoImpl;
import app.db.dao.VodPlayStatusDao;
import dao.VodPlayStatusDaoImpl;

import j0.g_2;
import j0.i_2;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * Database with thirteen tables. It creates, drops and checks the schema through the open callback
 * built in e(), and hands out at most one DAO object per type per database instance.
 */
public final class StalkerDatabase_Impl extends StalkerDatabase {
  /**
   * The DAO fields are volatile because the getters read them outside the lock. A thread that sees
   * a non-null value also sees the fully constructed object.
   */
  public volatile LivePlayStatusDaoImpl livePlayStatusDao;

  public volatile VodChannelDaoImpl vodChannelDao;

  public volatile VodFavStatusDaoImpl vodFavStatusDao;

  public volatile VodPlayStatusDaoImpl vodPlayStatusDao;

  public volatile UserDaoImpl userDao;

  public volatile RadioGenreDaoImpl radioGenreDao;

  public volatile RadioChannelDaoImpl radioChannelDao;

  public volatile RadioChannelIdsDaoImpl radioChannelIdsDao;

  public volatile RadioPlayStatusDaoImpl radioPlayStatusDao;

  public volatile LiveChannelDaoImpl liveChannelDao;

  public volatile LiveChannelIdDaoImpl liveChannelIdDao;

  public volatile LiveGenreDaoImpl liveGenreDao;

  /**
   * Builds the open helper for schema version 14. Throws IllegalArgumentException when the
   * configuration has no context, but only after the callback object has been built.
   */
  @Override
  public final m0.c_2 e(j0.a_2 configuration) {
    // Schema version 14, followed by the identity hash and the legacy hash of the schema
    final i_2 _openCallback = new i_2(configuration, new i_2.a_2(14) {
      // Creates every table and then records the identity hash. IF NOT EXISTS makes a rerun leave
      // existing tables and their rows alone. Each column list here must agree with the matching
      // check in g(), or the next open reports a mismatch.
      @Override
      public void a(n0.a_2 _db) {
        // live_channels and radio_channels (below) have the same fifteen columns. They are still
        // declared and checked separately, so a change to one does not carry over to the other.
        _db.c("CREATE TABLE IF NOT EXISTS `live_channels` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `user_id` INTEGER NOT NULL, `chn_id` TEXT NOT NULL, `no` INTEGER NOT NULL, `locked` INTEGER NOT NULL, `genre_id` TEXT, `genre` TEXT, `title` TEXT, `content` TEXT, `logo` TEXT, `url` TEXT, `progress` TEXT, `use_securt_link` INTEGER NOT NULL, `ext_type` INTEGER, `ext_info` TEXT)");
        _db.c("CREATE TABLE IF NOT EXISTS `live_channels_ids` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `user_id` INTEGER NOT NULL, `genre_id` TEXT NOT NULL, `chn_id` TEXT NOT NULL, `pos` INTEGER NOT NULL)");
        _db.c("CREATE TABLE IF NOT EXISTS `live_genres` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `user_id` INTEGER NOT NULL, `genre_id` TEXT NOT NULL, `no` INTEGER NOT NULL, `title` TEXT, `lock` INTEGER NOT NULL, `fav` INTEGER NOT NULL, `hidden` INTEGER NOT NULL, `censored` INTEGER NOT NULL, `ext_info` TEXT)");
        // user_id alone is the primary key, so this table holds at most one row per user. A second
        // row for the same user conflicts unless the insert replaces.
        _db.c("CREATE TABLE IF NOT EXISTS `live_play_status` (`user_id` INTEGER NOT NULL, `genre_id` TEXT NOT NULL, `ch_id` TEXT NOT NULL, `ch_pos` INTEGER NOT NULL, PRIMARY KEY(`user_id`))");
        // The key is the triple (user_id, film_id, film_type), so one user may have the same
        // film_id once per film_type. `pos` DEFAULT 0 must stay in step with the "0" default
        // checked for this column in g().
        _db.c("CREATE TABLE IF NOT EXISTS `vod_play_status` (`user_id` INTEGER NOT NULL, `film_id` TEXT NOT NULL, `film_type` INTEGER NOT NULL, `deep_id` TEXT NOT NULL, `series` TEXT, `last_pos` INTEGER NOT NULL, `pos` INTEGER NOT NULL DEFAULT 0, PRIMARY KEY(`user_id`, `film_id`, `film_type`))");
        _db.c("CREATE TABLE IF NOT EXISTS `categories` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `title` TEXT)");
        _db.c("CREATE TABLE IF NOT EXISTS `vod_channels` (`user_id` INTEGER NOT NULL, `ch_id` TEXT NOT NULL, `title` TEXT, `description` TEXT, `actors` TEXT, `screen_shot` TEXT, `cmd` TEXT, `has_file` INTEGER NOT NULL DEFAULT 0, `is_series` INTEGER NOT NULL DEFAULT 0, `is_season` INTEGER NOT NULL DEFAULT 0, `series` TEXT, `rtsp` TEXT, PRIMARY KEY(`user_id`, `ch_id`))");
        // film_type is part of the key yet has DEFAULT 1. An insert that omits it lands under type
        // 1, which can collide with an explicit type-1 row for the same film.
        _db.c("CREATE TABLE IF NOT EXISTS `vod_fav_status` (`user_id` INTEGER NOT NULL, `film_id` TEXT NOT NULL, `film_type` INTEGER NOT NULL DEFAULT 1, `pos` INTEGER NOT NULL DEFAULT 0, PRIMARY KEY(`user_id`, `film_id`, `film_type`))");
        // `default` is an SQL keyword, so the backticks around column names are required here, not
        // cosmetic.
        _db.c("CREATE TABLE IF NOT EXISTS `user_info` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `protocol` TEXT, `icon` TEXT, `icon_sel` TEXT, `server_id` INTEGER NOT NULL, `server_name` TEXT NOT NULL, `server_url` TEXT NOT NULL, `mode` TEXT NOT NULL, `mac` TEXT, `ua` TEXT, `name` TEXT, `password` TEXT, `epg` TEXT, `priority` INTEGER NOT NULL, `external` INTEGER NOT NULL, `default` INTEGER NOT NULL, `token` TEXT, `expired_time` TEXT, `device_sn` TEXT, `device_id1` TEXT, `device_id2` TEXT, `ext_data` TEXT, `device_type` TEXT, `image_ver` TEXT, `browse_mode` INTEGER, `url_index` INTEGER)");
        _db.c("CREATE TABLE IF NOT EXISTS `radio_genres` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `user_id` INTEGER NOT NULL, `genre_id` TEXT NOT NULL, `no` INTEGER NOT NULL, `title` TEXT, `lock` INTEGER NOT NULL, `fav` INTEGER NOT NULL, `hidden` INTEGER NOT NULL, `censored` INTEGER NOT NULL)");
        _db.c("CREATE TABLE IF NOT EXISTS `radio_channels` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `user_id` INTEGER NOT NULL, `chn_id` TEXT NOT NULL, `no` INTEGER NOT NULL, `locked` INTEGER NOT NULL, `genre_id` TEXT, `genre` TEXT, `title` TEXT, `content` TEXT, `logo` TEXT, `url` TEXT, `progress` TEXT, `use_securt_link` INTEGER NOT NULL, `ext_type` INTEGER, `ext_info` TEXT)");
        _db.c("CREATE TABLE IF NOT EXISTS `radio_channels_ids` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `user_id` INTEGER NOT NULL, `genre_id` TEXT NOT NULL, `chn_id` TEXT NOT NULL, `pos` INTEGER NOT NULL)");
        _db.c("CREATE TABLE IF NOT EXISTS `radio_play_status` (`user_id` INTEGER NOT NULL, `genre_id` TEXT NOT NULL, `ch_id` TEXT NOT NULL, `ch_pos` INTEGER NOT NULL, PRIMARY KEY(`user_id`))");
        // room_master_table keeps the identity hash that later opens compare against.
        _db.c("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The fixed id together with INSERT OR REPLACE keeps exactly one row, overwritten on each
        // run. The hash literal must equal the first hash passed to the i_2 constructor at the end
        // of this callback. Changing one without the other makes the stored and expected
        // identities differ.
        _db.c("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '53c1482b909b7dca134bc8b6b300048e')");
      }

      // Drops all thirteen tables that a() creates, with IF EXISTS so a missing table does not
      // stop the rest. No table declares foreign keys, so the drop order is free. A table added to
      // a() needs a matching line here.
      @Override
      public void b(n0.a_2 _db) {
        _db.c("DROP TABLE IF EXISTS `live_channels`");
        _db.c("DROP TABLE IF EXISTS `live_channels_ids`");
        _db.c("DROP TABLE IF EXISTS `live_genres`");
        _db.c("DROP TABLE IF EXISTS `live_play_status`");
        _db.c("DROP TABLE IF EXISTS `vod_play_status`");
        _db.c("DROP TABLE IF EXISTS `categories`");
        _db.c("DROP TABLE IF EXISTS `vod_channels`");
        _db.c("DROP TABLE IF EXISTS `vod_fav_status`");
        _db.c("DROP TABLE IF EXISTS `user_info`");
        _db.c("DROP TABLE IF EXISTS `radio_genres`");
        _db.c("DROP TABLE IF EXISTS `radio_channels`");
        _db.c("DROP TABLE IF EXISTS `radio_channels_ids`");
        _db.c("DROP TABLE IF EXISTS `radio_play_status`");
        if (StalkerDatabase_Impl.this.g != null) {
          for (int _i = 0, _size = StalkerDatabase_Impl.this.g.size(); _i < _size; _i++) {
            StalkerDatabase_Impl.this.g.get(_i).getClass();
          }
        }
      }

      @Override
      public void c() {
        if (StalkerDatabase_Impl.this.g != null) {
          for (int _i = 0, _size = StalkerDatabase_Impl.this.g.size(); _i < _size; _i++) {
            StalkerDatabase_Impl.this.g.get(_i).getClass();
          }
        }
      }

      // The handle goes into field a before this.g(_db) runs. Anything that method reaches through
      // field a therefore already sees this connection.
      @Override
      public void d(n0.a_2 _db) {
        StalkerDatabase_Impl.this.a = _db;
        StalkerDatabase_Impl.this.g(_db);
        if (StalkerDatabase_Impl.this.g != null) {
          for (int _i = 0, _size = StalkerDatabase_Impl.this.g.size(); _i < _size; _i++) {
            StalkerDatabase_Impl.this.g.get(_i).getClass();
          }
        }
      }

      @Override
      public void e() {
      }

      @Override
      public void f(n0.a_2 _db) {
        l0.b_2.a(_db);
      }

      // Checks the thirteen tables in creation order and returns at the first mismatch with a
      // false result whose text carries the entity name plus expected and found descriptions. A
      // mismatch in an early table hides any in later ones. Only when all match does it return
      // (null, true).
      @Override
      public i_2.b_2 g(n0.a_2 _db) {
        // The map capacity equals the column count, 15 for live_channels. Each table's expected
        // set is built the same way: columns, then empty foreign-key and index sets, then a
        // comparison with l0.c_2.a for the same table name.
        final HashMap<String, l0.c_2.a_2> _columnsLiveChannels = new HashMap<String, l0.c_2.a_2>(15);
        // Compared with the CREATE statement: true marks NOT NULL, and the number is the column's
        // place in the primary key, 1 for a single-column key and 0 outside it. The next value is
        // the declared default text, null when there is none.
        _columnsLiveChannels.put("id", new l0.c_2.a_2("id", "INTEGER", true, 1, null, 1));
        _columnsLiveChannels.put("user_id", new l0.c_2.a_2("user_id", "INTEGER", true, 0, null, 1));
        _columnsLiveChannels.put("chn_id", new l0.c_2.a_2("chn_id", "TEXT", true, 0, null, 1));
        _columnsLiveChannels.put("no", new l0.c_2.a_2("no", "INTEGER", true, 0, null, 1));
        _columnsLiveChannels.put("locked", new l0.c_2.a_2("locked", "INTEGER", true, 0, null, 1));
        _columnsLiveChannels.put("genre_id", new l0.c_2.a_2("genre_id", "TEXT", false, 0, null, 1));
        _columnsLiveChannels.put("genre", new l0.c_2.a_2("genre", "TEXT", false, 0, null, 1));
        _columnsLiveChannels.put("title", new l0.c_2.a_2("title", "TEXT", false, 0, null, 1));
        _columnsLiveChannels.put("content", new l0.c_2.a_2("content", "TEXT", false, 0, null, 1));
        _columnsLiveChannels.put("logo", new l0.c_2.a_2("logo", "TEXT", false, 0, null, 1));
        _columnsLiveChannels.put("url", new l0.c_2.a_2("url", "TEXT", false, 0, null, 1));
        _columnsLiveChannels.put("progress", new l0.c_2.a_2("progress", "TEXT", false, 0, null, 1));
        _columnsLiveChannels.put("use_securt_link", new l0.c_2.a_2("use_securt_link", "INTEGER", true, 0, null, 1));
        _columnsLiveChannels.put("ext_type", new l0.c_2.a_2("ext_type", "INTEGER", false, 0, null, 1));
        _columnsLiveChannels.put("ext_info", new l0.c_2.a_2("ext_info", "TEXT", false, 0, null, 1));
        // No table here declares foreign keys or indices, so these sets stay empty. An index added
        // to a CREATE statement must also be added to the matching set, or the check fails.
        final HashSet _foreignKeysLiveChannels = new HashSet(0);
        final HashSet _indicesLiveChannels = new HashSet(0);
        final l0.c_2 _infoLiveChannels = new l0.c_2("live_channels", _columnsLiveChannels, _foreignKeysLiveChannels, _indicesLiveChannels);
        final l0.c_2 _existingLiveChannels = l0.c_2.a(_db, "live_channels");
        // Any difference in name, type, nullability, key position or default fails the whole
        // check. A column added only to a() is enough.
        if (!_infoLiveChannels.equals(_existingLiveChannels)) {
          return new i_2.b_2("live_channels(com.calritor.tv.room.db.entity.LiveChannelEntity).\n"
                  + " Expected:\n" + _infoLiveChannels + "\n"
                  + " Found:\n" + _existingLiveChannels, false);
        }
        final HashMap<String, l0.c_2.a_2> _columnsLiveChannelsIds = new HashMap<String, l0.c_2.a_2>(5);
        _columnsLiveChannelsIds.put("id", new l0.c_2.a_2("id", "INTEGER", true, 1, null, 1));
        _columnsLiveChannelsIds.put("user_id", new l0.c_2.a_2("user_id", "INTEGER", true, 0, null, 1));
        _columnsLiveChannelsIds.put("genre_id", new l0.c_2.a_2("genre_id", "TEXT", true, 0, null, 1));
        _columnsLiveChannelsIds.put("chn_id", new l0.c_2.a_2("chn_id", "TEXT", true, 0, null, 1));
        _columnsLiveChannelsIds.put("pos", new l0.c_2.a_2("pos", "INTEGER", true, 0, null, 1));
        final HashSet _foreignKeysLiveChannelsIds = new HashSet(0);
        final HashSet _indicesLiveChannelsIds = new HashSet(0);
        final l0.c_2 _infoLiveChannelsIds = new l0.c_2("live_channels_ids", _columnsLiveChannelsIds, _foreignKeysLiveChannelsIds, _indicesLiveChannelsIds);
        final l0.c_2 _existingLiveChannelsIds = l0.c_2.a(_db, "live_channels_ids");
        if (!_infoLiveChannelsIds.equals(_existingLiveChannelsIds)) {
          return new i_2.b_2("live_channels_ids(com.calritor.tv.room.db.entity.LiveChannelIdsEntity).\n"
                  + " Expected:\n" + _infoLiveChannelsIds + "\n"
                  + " Found:\n" + _existingLiveChannelsIds, false);
        }
        final HashMap<String, l0.c_2.a_2> _columnsLiveGenres = new HashMap<String, l0.c_2.a_2>(10);
        _columnsLiveGenres.put("id", new l0.c_2.a_2("id", "INTEGER", true, 1, null, 1));
        _columnsLiveGenres.put("user_id", new l0.c_2.a_2("user_id", "INTEGER", true, 0, null, 1));
        _columnsLiveGenres.put("genre_id", new l0.c_2.a_2("genre_id", "TEXT", true, 0, null, 1));
        _columnsLiveGenres.put("no", new l0.c_2.a_2("no", "INTEGER", true, 0, null, 1));
        _columnsLiveGenres.put("title", new l0.c_2.a_2("title", "TEXT", false, 0, null, 1));
        _columnsLiveGenres.put("lock", new l0.c_2.a_2("lock", "INTEGER", true, 0, null, 1));
        _columnsLiveGenres.put("fav", new l0.c_2.a_2("fav", "INTEGER", true, 0, null, 1));
        _columnsLiveGenres.put("hidden", new l0.c_2.a_2("hidden", "INTEGER", true, 0, null, 1));
        _columnsLiveGenres.put("censored", new l0.c_2.a_2("censored", "INTEGER", true, 0, null, 1));
        _columnsLiveGenres.put("ext_info", new l0.c_2.a_2("ext_info", "TEXT", false, 0, null, 1));
        final HashSet _foreignKeysLiveGenres = new HashSet(0);
        final HashSet _indicesLiveGenres = new HashSet(0);
        final l0.c_2 _infoLiveGenres = new l0.c_2("live_genres", _columnsLiveGenres, _foreignKeysLiveGenres, _indicesLiveGenres);
        final l0.c_2 _existingLiveGenres = l0.c_2.a(_db, "live_genres");
        if (!_infoLiveGenres.equals(_existingLiveGenres)) {
          return new i_2.b_2("live_genres(com.calritor.tv.room.db.entity.LiveGenreEntity).\n"
                  + " Expected:\n" + _infoLiveGenres + "\n"
                  + " Found:\n" + _existingLiveGenres, false);
        }
        final HashMap<String, l0.c_2.a_2> _columnsLivePlayStatus = new HashMap<String, l0.c_2.a_2>(4);
        // Key position 1 on user_id alone matches PRIMARY KEY(`user_id`), the one-row-per-user
        // rule.
        _columnsLivePlayStatus.put("user_id", new l0.c_2.a_2("user_id", "INTEGER", true, 1, null, 1));
        _columnsLivePlayStatus.put("genre_id", new l0.c_2.a_2("genre_id", "TEXT", true, 0, null, 1));
        _columnsLivePlayStatus.put("ch_id", new l0.c_2.a_2("ch_id", "TEXT", true, 0, null, 1));
        _columnsLivePlayStatus.put("ch_pos", new l0.c_2.a_2("ch_pos", "INTEGER", true, 0, null, 1));
        final HashSet _foreignKeysLivePlayStatus = new HashSet(0);
        final HashSet _indicesLivePlayStatus = new HashSet(0);
        final l0.c_2 _infoLivePlayStatus = new l0.c_2("live_play_status", _columnsLivePlayStatus, _foreignKeysLivePlayStatus, _indicesLivePlayStatus);
        final l0.c_2 _existingLivePlayStatus = l0.c_2.a(_db, "live_play_status");
        if (!_infoLivePlayStatus.equals(_existingLivePlayStatus)) {
          return new i_2.b_2("live_play_status(com.calritor.tv.room.db.entity.LivePlayStatusEntity).\n"
                  + " Expected:\n" + _infoLivePlayStatus + "\n"
                  + " Found:\n" + _existingLivePlayStatus, false);
        }
        final HashMap<String, l0.c_2.a_2> _columnsVodPlayStatus = new HashMap<String, l0.c_2.a_2>(7);
        _columnsVodPlayStatus.put("user_id", new l0.c_2.a_2("user_id", "INTEGER", true, 1, null, 1));
        // Positions 1, 2, 3 follow the order in PRIMARY KEY(`user_id`, `film_id`, `film_type`).
        // Reordering the key in a() without renumbering here makes the check fail.
        _columnsVodPlayStatus.put("film_id", new l0.c_2.a_2("film_id", "TEXT", true, 2, null, 1));
        _columnsVodPlayStatus.put("film_type", new l0.c_2.a_2("film_type", "INTEGER", true, 3, null, 1));
        _columnsVodPlayStatus.put("deep_id", new l0.c_2.a_2("deep_id", "TEXT", true, 0, null, 1));
        _columnsVodPlayStatus.put("series", new l0.c_2.a_2("series", "TEXT", false, 0, null, 1));
        _columnsVodPlayStatus.put("last_pos", new l0.c_2.a_2("last_pos", "INTEGER", true, 0, null, 1));
        // The default is the literal text "0", matching DEFAULT 0 in the CREATE statement. A
        // default written differently there would no longer compare equal.
        _columnsVodPlayStatus.put("pos", new l0.c_2.a_2("pos", "INTEGER", true, 0, "0", 1));
        final HashSet _foreignKeysVodPlayStatus = new HashSet(0);
        final HashSet _indicesVodPlayStatus = new HashSet(0);
        final l0.c_2 _infoVodPlayStatus = new l0.c_2("vod_play_status", _columnsVodPlayStatus, _foreignKeysVodPlayStatus, _indicesVodPlayStatus);
        final l0.c_2 _existingVodPlayStatus = l0.c_2.a(_db, "vod_play_status");
        if (!_infoVodPlayStatus.equals(_existingVodPlayStatus)) {
          return new i_2.b_2("vod_play_status(com.calritor.tv.room.db.entity.VodPlayStatusEntity).\n"
                  + " Expected:\n" + _infoVodPlayStatus + "\n"
                  + " Found:\n" + _existingVodPlayStatus, false);
        }
        final HashMap<String, l0.c_2.a_2> _columnsCategories = new HashMap<String, l0.c_2.a_2>(2);
        _columnsCategories.put("id", new l0.c_2.a_2("id", "INTEGER", true, 1, null, 1));
        _columnsCategories.put("title", new l0.c_2.a_2("title", "TEXT", false, 0, null, 1));
        final HashSet _foreignKeysCategories = new HashSet(0);
        final HashSet _indicesCategories = new HashSet(0);
        final l0.c_2 _infoCategories = new l0.c_2("categories", _columnsCategories, _foreignKeysCategories, _indicesCategories);
        final l0.c_2 _existingCategories = l0.c_2.a(_db, "categories");
        if (!_infoCategories.equals(_existingCategories)) {
          return new i_2.b_2("categories(com.calritor.tv.room.db.entity.CategoryEntity).\n"
                  + " Expected:\n" + _infoCategories + "\n"
                  + " Found:\n" + _existingCategories, false);
        }
        final HashMap<String, l0.c_2.a_2> _columnsVodChannels = new HashMap<String, l0.c_2.a_2>(12);
        _columnsVodChannels.put("user_id", new l0.c_2.a_2("user_id", "INTEGER", true, 1, null, 1));
        _columnsVodChannels.put("ch_id", new l0.c_2.a_2("ch_id", "TEXT", true, 2, null, 1));
        _columnsVodChannels.put("title", new l0.c_2.a_2("title", "TEXT", false, 0, null, 1));
        _columnsVodChannels.put("description", new l0.c_2.a_2("description", "TEXT", false, 0, null, 1));
        _columnsVodChannels.put("actors", new l0.c_2.a_2("actors", "TEXT", false, 0, null, 1));
        _columnsVodChannels.put("screen_shot", new l0.c_2.a_2("screen_shot", "TEXT", false, 0, null, 1));
        _columnsVodChannels.put("cmd", new l0.c_2.a_2("cmd", "TEXT", false, 0, null, 1));
        // has_file, is_series and is_season are NOT NULL with default "0", so rows that omit them
        // read as 0, not null.
        _columnsVodChannels.put("has_file", new l0.c_2.a_2("has_file", "INTEGER", true, 0, "0", 1));
        _columnsVodChannels.put("is_series", new l0.c_2.a_2("is_series", "INTEGER", true, 0, "0", 1));
        _columnsVodChannels.put("is_season", new l0.c_2.a_2("is_season", "INTEGER", true, 0, "0", 1));
        _columnsVodChannels.put("series", new l0.c_2.a_2("series", "TEXT", false, 0, null, 1));
        _columnsVodChannels.put("rtsp", new l0.c_2.a_2("rtsp", "TEXT", false, 0, null, 1));
        final HashSet _foreignKeysVodChannels = new HashSet(0);
        final HashSet _indicesVodChannels = new HashSet(0);
        final l0.c_2 _infoVodChannels = new l0.c_2("vod_channels", _columnsVodChannels, _foreignKeysVodChannels, _indicesVodChannels);
        final l0.c_2 _existingVodChannels = l0.c_2.a(_db, "vod_channels");
        if (!_infoVodChannels.equals(_existingVodChannels)) {
          return new i_2.b_2("vod_channels(com.calritor.tv.room.db.entity.VodChannelEntity).\n"
                  + " Expected:\n" + _infoVodChannels + "\n"
                  + " Found:\n" + _existingVodChannels, false);
        }
        final HashMap<String, l0.c_2.a_2> _columnsVodFavStatus = new HashMap<String, l0.c_2.a_2>(4);
        _columnsVodFavStatus.put("user_id", new l0.c_2.a_2("user_id", "INTEGER", true, 1, null, 1));
        _columnsVodFavStatus.put("film_id", new l0.c_2.a_2("film_id", "TEXT", true, 2, null, 1));
        // film_type keeps key position 3 and also its "1" default, both of which must match the
        // vod_fav_status CREATE statement.
        _columnsVodFavStatus.put("film_type", new l0.c_2.a_2("film_type", "INTEGER", true, 3, "1", 1));
        _columnsVodFavStatus.put("pos", new l0.c_2.a_2("pos", "INTEGER", true, 0, "0", 1));
        final HashSet _foreignKeysVodFavStatus = new HashSet(0);
        final HashSet _indicesVodFavStatus = new HashSet(0);
        final l0.c_2 _infoVodFavStatus = new l0.c_2("vod_fav_status", _columnsVodFavStatus, _foreignKeysVodFavStatus, _indicesVodFavStatus);
        final l0.c_2 _existingVodFavStatus = l0.c_2.a(_db, "vod_fav_status");
        if (!_infoVodFavStatus.equals(_existingVodFavStatus)) {
          return new i_2.b_2("vod_fav_status(com.calritor.tv.room.db.entity.VodFavStatusEntity).\n"
                  + " Expected:\n" + _infoVodFavStatus + "\n"
                  + " Found:\n" + _existingVodFavStatus, false);
        }
        // Twenty-six columns. `default` is checked by its bare name; the backticks only matter in
        // SQL text.
        final HashMap<String, l0.c_2.a_2> _columnsUserInfo = new HashMap<String, l0.c_2.a_2>(26);
        _columnsUserInfo.put("id", new l0.c_2.a_2("id", "INTEGER", true, 1, null, 1));
        _columnsUserInfo.put("protocol", new l0.c_2.a_2("protocol", "TEXT", false, 0, null, 1));
        _columnsUserInfo.put("icon", new l0.c_2.a_2("icon", "TEXT", false, 0, null, 1));
        _columnsUserInfo.put("icon_sel", new l0.c_2.a_2("icon_sel", "TEXT", false, 0, null, 1));
        _columnsUserInfo.put("server_id", new l0.c_2.a_2("server_id", "INTEGER", true, 0, null, 1));
        _columnsUserInfo.put("server_name", new l0.c_2.a_2("server_name", "TEXT", true, 0, null, 1));
        _columnsUserInfo.put("server_url", new l0.c_2.a_2("server_url", "TEXT", true, 0, null, 1));
        _columnsUserInfo.put("mode", new l0.c_2.a_2("mode", "TEXT", true, 0, null, 1));
        _columnsUserInfo.put("mac", new l0.c_2.a_2("mac", "TEXT", false, 0, null, 1));
        _columnsUserInfo.put("ua", new l0.c_2.a_2("ua", "TEXT", false, 0, null, 1));
        _columnsUserInfo.put("name", new l0.c_2.a_2("name", "TEXT", false, 0, null, 1));
        _columnsUserInfo.put("password", new l0.c_2.a_2("password", "TEXT", false, 0, null, 1));
        _columnsUserInfo.put("epg", new l0.c_2.a_2("epg", "TEXT", false, 0, null, 1));
        _columnsUserInfo.put("priority", new l0.c_2.a_2("priority", "INTEGER", true, 0, null, 1));
        _columnsUserInfo.put("external", new l0.c_2.a_2("external", "INTEGER", true, 0, null, 1));
        _columnsUserInfo.put("default", new l0.c_2.a_2("default", "INTEGER", true, 0, null, 1));
        _columnsUserInfo.put("token", new l0.c_2.a_2("token", "TEXT", false, 0, null, 1));
        _columnsUserInfo.put("expired_time", new l0.c_2.a_2("expired_time", "TEXT", false, 0, null, 1));
        _columnsUserInfo.put("device_sn", new l0.c_2.a_2("device_sn", "TEXT", false, 0, null, 1));
        _columnsUserInfo.put("device_id1", new l0.c_2.a_2("device_id1", "TEXT", false, 0, null, 1));
        _columnsUserInfo.put("device_id2", new l0.c_2.a_2("device_id2", "TEXT", false, 0, null, 1));
        _columnsUserInfo.put("ext_data", new l0.c_2.a_2("ext_data", "TEXT", false, 0, null, 1));
        _columnsUserInfo.put("device_type", new l0.c_2.a_2("device_type", "TEXT", false, 0, null, 1));
        _columnsUserInfo.put("image_ver", new l0.c_2.a_2("image_ver", "TEXT", false, 0, null, 1));
        // browse_mode and url_index are INTEGER but nullable, unlike the other integer columns of
        // user_info. Readers must allow null.
        _columnsUserInfo.put("browse_mode", new l0.c_2.a_2("browse_mode", "INTEGER", false, 0, null, 1));
        _columnsUserInfo.put("url_index", new l0.c_2.a_2("url_index", "INTEGER", false, 0, null, 1));
        final HashSet _foreignKeysUserInfo = new HashSet(0);
        final HashSet _indicesUserInfo = new HashSet(0);
        final l0.c_2 _infoUserInfo = new l0.c_2("user_info", _columnsUserInfo, _foreignKeysUserInfo, _indicesUserInfo);
        final l0.c_2 _existingUserInfo = l0.c_2.a(_db, "user_info");
        if (!_infoUserInfo.equals(_existingUserInfo)) {
          return new i_2.b_2("user_info(com.calritor.tv.room.db.entity.UserEntity).\n"
                  + " Expected:\n" + _infoUserInfo + "\n"
                  + " Found:\n" + _existingUserInfo, false);
        }
        // radio_genres has no ext_info column, unlike live_genres, so the two checks have nine and
        // ten entries.
        final HashMap<String, l0.c_2.a_2> _columnsRadioGenres = new HashMap<String, l0.c_2.a_2>(9);
        _columnsRadioGenres.put("id", new l0.c_2.a_2("id", "INTEGER", true, 1, null, 1));
        _columnsRadioGenres.put("user_id", new l0.c_2.a_2("user_id", "INTEGER", true, 0, null, 1));
        _columnsRadioGenres.put("genre_id", new l0.c_2.a_2("genre_id", "TEXT", true, 0, null, 1));
        _columnsRadioGenres.put("no", new l0.c_2.a_2("no", "INTEGER", true, 0, null, 1));
        _columnsRadioGenres.put("title", new l0.c_2.a_2("title", "TEXT", false, 0, null, 1));
        _columnsRadioGenres.put("lock", new l0.c_2.a_2("lock", "INTEGER", true, 0, null, 1));
        _columnsRadioGenres.put("fav", new l0.c_2.a_2("fav", "INTEGER", true, 0, null, 1));
        _columnsRadioGenres.put("hidden", new l0.c_2.a_2("hidden", "INTEGER", true, 0, null, 1));
        _columnsRadioGenres.put("censored", new l0.c_2.a_2("censored", "INTEGER", true, 0, null, 1));
        final HashSet _foreignKeysRadioGenres = new HashSet(0);
        final HashSet _indicesRadioGenres = new HashSet(0);
        final l0.c_2 _infoRadioGenres = new l0.c_2("radio_genres", _columnsRadioGenres, _foreignKeysRadioGenres, _indicesRadioGenres);
        final l0.c_2 _existingRadioGenres = l0.c_2.a(_db, "radio_genres");
        if (!_infoRadioGenres.equals(_existingRadioGenres)) {
          return new i_2.b_2("radio_genres(com.calritor.tv.room.db.entity.RadioGenreEntity).\n"
                  + " Expected:\n" + _infoRadioGenres + "\n"
                  + " Found:\n" + _existingRadioGenres, false);
        }
        final HashMap<String, l0.c_2.a_2> _columnsRadioChannels = new HashMap<String, l0.c_2.a_2>(15);
        _columnsRadioChannels.put("id", new l0.c_2.a_2("id", "INTEGER", true, 1, null, 1));
        _columnsRadioChannels.put("user_id", new l0.c_2.a_2("user_id", "INTEGER", true, 0, null, 1));
        _columnsRadioChannels.put("chn_id", new l0.c_2.a_2("chn_id", "TEXT", true, 0, null, 1));
        _columnsRadioChannels.put("no", new l0.c_2.a_2("no", "INTEGER", true, 0, null, 1));
        _columnsRadioChannels.put("locked", new l0.c_2.a_2("locked", "INTEGER", true, 0, null, 1));
        _columnsRadioChannels.put("genre_id", new l0.c_2.a_2("genre_id", "TEXT", false, 0, null, 1));
        _columnsRadioChannels.put("genre", new l0.c_2.a_2("genre", "TEXT", false, 0, null, 1));
        _columnsRadioChannels.put("title", new l0.c_2.a_2("title", "TEXT", false, 0, null, 1));
        _columnsRadioChannels.put("content", new l0.c_2.a_2("content", "TEXT", false, 0, null, 1));
        _columnsRadioChannels.put("logo", new l0.c_2.a_2("logo", "TEXT", false, 0, null, 1));
        _columnsRadioChannels.put("url", new l0.c_2.a_2("url", "TEXT", false, 0, null, 1));
        _columnsRadioChannels.put("progress", new l0.c_2.a_2("progress", "TEXT", false, 0, null, 1));
        _columnsRadioChannels.put("use_securt_link", new l0.c_2.a_2("use_securt_link", "INTEGER", true, 0, null, 1));
        _columnsRadioChannels.put("ext_type", new l0.c_2.a_2("ext_type", "INTEGER", false, 0, null, 1));
        _columnsRadioChannels.put("ext_info", new l0.c_2.a_2("ext_info", "TEXT", false, 0, null, 1));
        final HashSet _foreignKeysRadioChannels = new HashSet(0);
        final HashSet _indicesRadioChannels = new HashSet(0);
        final l0.c_2 _infoRadioChannels = new l0.c_2("radio_channels", _columnsRadioChannels, _foreignKeysRadioChannels, _indicesRadioChannels);
        final l0.c_2 _existingRadioChannels = l0.c_2.a(_db, "radio_channels");
        if (!_infoRadioChannels.equals(_existingRadioChannels)) {
          return new i_2.b_2("radio_channels(com.calritor.tv.room.db.entity.RadioChannelEntity).\n"
                  + " Expected:\n" + _infoRadioChannels + "\n"
                  + " Found:\n" + _existingRadioChannels, false);
        }
        final HashMap<String, l0.c_2.a_2> _columnsRadioChannelsIds = new HashMap<String, l0.c_2.a_2>(5);
        _columnsRadioChannelsIds.put("id", new l0.c_2.a_2("id", "INTEGER", true, 1, null, 1));
        _columnsRadioChannelsIds.put("user_id", new l0.c_2.a_2("user_id", "INTEGER", true, 0, null, 1));
        _columnsRadioChannelsIds.put("genre_id", new l0.c_2.a_2("genre_id", "TEXT", true, 0, null, 1));
        _columnsRadioChannelsIds.put("chn_id", new l0.c_2.a_2("chn_id", "TEXT", true, 0, null, 1));
        _columnsRadioChannelsIds.put("pos", new l0.c_2.a_2("pos", "INTEGER", true, 0, null, 1));
        final HashSet _foreignKeysRadioChannelsIds = new HashSet(0);
        final HashSet _indicesRadioChannelsIds = new HashSet(0);
        final l0.c_2 _infoRadioChannelsIds = new l0.c_2("radio_channels_ids", _columnsRadioChannelsIds, _foreignKeysRadioChannelsIds, _indicesRadioChannelsIds);
        final l0.c_2 _existingRadioChannelsIds = l0.c_2.a(_db, "radio_channels_ids");
        if (!_infoRadioChannelsIds.equals(_existingRadioChannelsIds)) {
          return new i_2.b_2("radio_channels_ids(com.calritor.tv.room.db.entity.RadioChannelIdsEntity).\n"
                  + " Expected:\n" + _infoRadioChannelsIds + "\n"
                  + " Found:\n" + _existingRadioChannelsIds, false);
        }
        final HashMap<String, l0.c_2.a_2> _columnsRadioPlayStatus = new HashMap<String, l0.c_2.a_2>(4);
        _columnsRadioPlayStatus.put("user_id", new l0.c_2.a_2("user_id", "INTEGER", true, 1, null, 1));
        _columnsRadioPlayStatus.put("genre_id", new l0.c_2.a_2("genre_id", "TEXT", true, 0, null, 1));
        _columnsRadioPlayStatus.put("ch_id", new l0.c_2.a_2("ch_id", "TEXT", true, 0, null, 1));
        _columnsRadioPlayStatus.put("ch_pos", new l0.c_2.a_2("ch_pos", "INTEGER", true, 0, null, 1));
        final HashSet _foreignKeysRadioPlayStatus = new HashSet(0);
        final HashSet _indicesRadioPlayStatus = new HashSet(0);
        final l0.c_2 _infoRadioPlayStatus = new l0.c_2("radio_play_status", _columnsRadioPlayStatus, _foreignKeysRadioPlayStatus, _indicesRadioPlayStatus);
        final l0.c_2 _existingRadioPlayStatus = l0.c_2.a(_db, "radio_play_status");
        if (!_infoRadioPlayStatus.equals(_existingRadioPlayStatus)) {
          return new i_2.b_2("radio_play_status(com.calritor.tv.room.db.entity.RadioPlayStatusEntity).\n"
                  + " Expected:\n" + _infoRadioPlayStatus + "\n"
                  + " Found:\n" + _existingRadioPlayStatus, false);
        }
        // Reached only when every one of the thirteen tables matched.
        return new i_2.b_2(null, true);
      }
    }, "53c1482b909b7dca134bc8b6b300048e", "909a97cbe17537af8e16b6f8d0d8b269");
    // Read after the callback is built. A null context stops here with IllegalArgumentException
    // before any helper exists.
    final Context _context = configuration.b;
    if (_context == null) {
      throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
    }
    // The configured helper factory must be the framework one
    ((n0.c_2) configuration.a).getClass();
    // The helper gets the context, configuration.c and the callback that holds the create, drop
    // and check steps.
    return new n0.b_2(_context, configuration.c, _openCallback);
  }

  /**
   * Passes all thirteen table names to g_2, with no shadow tables and no views. A table created in
   * a() but left out of this list is not passed to g_2.
   */
  @Override
  public final g_2 d() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new g_2(this, _shadowTablesMap, _viewTables, "live_channels","live_channels_ids","live_genres","live_play_status","vod_play_status","categories","vod_channels","vod_fav_status","user_info","radio_genres","radio_channels","radio_channels_ids","radio_play_status");
  }

  /**
   * Lazy single instance: the unlocked read is the fast path once the DAO exists. The lock is this
   * database object, shared with any other code that synchronizes on it.
   */
  @Override
  public final LiveChannelDao getLiveChannelDao() {
    if (liveChannelDao != null) {
      return liveChannelDao;
    } else {
      synchronized(this) {
        // Two threads can both see null above. Checking again under the lock keeps the first
        // instance and drops no later one in its place.
        if(liveChannelDao == null) {
          liveChannelDao = new LiveChannelDaoImpl(this);
        }
        return liveChannelDao;
      }
    }
  }

  /**
   * Same lazy single-instance pattern as getLiveChannelDao, for the channel-id DAO.
   */
  @Override
  public final LiveChannelIdDao getLiveChannelIdDao() {
    if (liveChannelIdDao != null) {
      return liveChannelIdDao;
    } else {
      synchronized(this) {
        if(liveChannelIdDao == null) {
          liveChannelIdDao = new LiveChannelIdDaoImpl(this);
        }
        return liveChannelIdDao;
      }
    }
  }

  /**
   * Same lazy single-instance pattern, for the live genre DAO.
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
   * Same lazy single-instance pattern, for the live play-status DAO.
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
   * Same lazy single-instance pattern, for the radio channel DAO.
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
   * Same lazy single-instance pattern, for the radio channel-ids DAO.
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
   * Same lazy single-instance pattern, for the radio genre DAO.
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
   * Same lazy single-instance pattern, for the radio play-status DAO.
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
   * Same lazy single-instance pattern, for the user DAO.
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
   * Same lazy single-instance pattern, for the VOD channel DAO.
   */
  @Override
  public final VodChannelDao getVodChannelDao() {
    if (vodChannelDao != null) {
      return vodChannelDao;
    } else {
      synchronized(this) {
        if(vodChannelDao == null) {
          vodChannelDao = new VodChannelDaoImpl(this);
        }
        return vodChannelDao;
      }
    }
  }

  /**
   * Same lazy single-instance pattern, for the VOD favourite-status DAO.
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
   * Same lazy single-instance pattern, for the VOD play-status DAO.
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
}
