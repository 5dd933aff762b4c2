package com.calritor.tv.room.db;

import android.content.Context;

import j0.g_2;
import j0.h_2;
import j0.i_2;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

public final class EpgDatabase_Impl extends EpgDatabase {
    @Override
    public final g_2 d() {
        // Both maps stay empty, so only the three table names below reach g_2, in this order.
        final HashMap _tableMap = new HashMap<>(0);
        final HashMap _viewMap = new HashMap<>(0);
        return new g_2(this, _tableMap, _viewMap, "epg_source_list", "epg_channel", "epg_programme");
    }

    @Override
    public final m0.c_2 e(j0.a_2 configuration) {
        // Opening callback: creates the schema on a fresh file, drops it, and checks an existing
        // file against the expected columns and indices.
        final i_2 _openCallback = new i_2(configuration, new i_2.a_2(2) {
            @Override
            public final void a(n0.a_2 db) {
                // IF NOT EXISTS lets this block run again on a file that already holds some of the
                // tables without failing.
                db.c("CREATE TABLE IF NOT EXISTS `epg_source_list` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `source` TEXT NOT NULL, `start` INTEGER NOT NULL, `stop` INTEGER NOT NULL, `pos` INTEGER NOT NULL, `tag` TEXT NOT NULL, `modify` INTEGER NOT NULL)");
                db.c("CREATE TABLE IF NOT EXISTS `epg_channel` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `source_id` INTEGER NOT NULL, `channel_id` TEXT NOT NULL, `channel_icon` TEXT, `display_name` TEXT)");
                // A source may list a given channel_id only once; a second row with the same pair
                // is rejected by this unique index.
                db.c("CREATE UNIQUE INDEX IF NOT EXISTS `index_epg_channel_source_id_channel_id` ON `epg_channel` (`source_id`, `channel_id`)");
                db.c("CREATE INDEX IF NOT EXISTS `index_epg_channel_source_id` ON `epg_channel` (`source_id`)");
                // The composite key allows one programme per channel of a source per start time;
                // two rows with equal utc_start for the same channel collide.
                db.c("CREATE TABLE IF NOT EXISTS `epg_programme` (`source_id` INTEGER NOT NULL, `ch_id` INTEGER NOT NULL, `utc_start` INTEGER NOT NULL, `utc_end` INTEGER NOT NULL, `p_title` TEXT, `p_desc` TEXT, PRIMARY KEY(`source_id`, `ch_id`, `utc_start`))");
                db.c("CREATE INDEX IF NOT EXISTS `index_epg_programme_source_id_ch_id` ON `epg_programme` (`source_id`, `ch_id`)");
                db.c("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // This hash must equal the first string passed to i_2 below; both are written here
                // as literals, so changing the schema means changing both together.
                db.c("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '686d0325840955aa3a0f578003b3c5a3')");
            }

            @Override
            public final void b(n0.a_2 db) {
                // All three tables are dropped; the master table row written at creation is left
                // as is.
                db.c("DROP TABLE IF EXISTS `epg_source_list`");
                db.c("DROP TABLE IF EXISTS `epg_channel`");
                db.c("DROP TABLE IF EXISTS `epg_programme`");
                final List<? extends h_2.b_2> _callbacks = EpgDatabase_Impl.this.g;
                if (_callbacks != null) {
                    for (int _i = 0, _size = _callbacks.size(); _i < _size; _i++) {
                        _callbacks.get(_i).getClass();
                    }
                }
            }

            @Override
            public final void c() {
                final List<? extends h_2.b_2> _callbacks = EpgDatabase_Impl.this.g;
                if (_callbacks != null) {
                    for (int _i = 0, _size = _callbacks.size(); _i < _size; _i++) {
                        _callbacks.get(_i).getClass();
                    }
                }
            }

            @Override
            public final void d(n0.a_2 db) {
                // The handle is stored on the instance before g(db) runs, so anything g reaches
                // through the field already sees this database.
                EpgDatabase_Impl.this.a = db;
                EpgDatabase_Impl.this.g(db);
                final List<? extends h_2.b_2> _callbacks = EpgDatabase_Impl.this.g;
                if (_callbacks != null) {
                    for (int _i = 0, _size = _callbacks.size(); _i < _size; _i++) {
                        _callbacks.get(_i).getClass();
                    }
                }
            }

            @Override
            public final void e() {
            }

            @Override
            public final void f(n0.a_2 db) {
                l0.b_2.a(db);
            }

            // Compares each table as read from the file with the schema created above; the first
            // mismatch is returned with both descriptions and a false flag, in the order source
            // list, channel, programme.
            @Override
            public final i_2.b_2 g(n0.a_2 db) {
                final HashMap<String, l0.c_2.a_2> _columnsEpgSourceList = new HashMap<String, l0.c_2.a_2>(7);
                // The fourth argument is the column's position in the primary key, with 0 meaning
                // not in the key; the third mirrors NOT NULL in the create statement.
                _columnsEpgSourceList.put("id", new l0.c_2.a_2("id", "INTEGER", true, 1, null, 1));
                _columnsEpgSourceList.put("source", new l0.c_2.a_2("source", "TEXT", true, 0, null, 1));
                _columnsEpgSourceList.put("start", new l0.c_2.a_2("start", "INTEGER", true, 0, null, 1));
                _columnsEpgSourceList.put("stop", new l0.c_2.a_2("stop", "INTEGER", true, 0, null, 1));
                _columnsEpgSourceList.put("pos", new l0.c_2.a_2("pos", "INTEGER", true, 0, null, 1));
                _columnsEpgSourceList.put("tag", new l0.c_2.a_2("tag", "TEXT", true, 0, null, 1));
                _columnsEpgSourceList.put("modify", new l0.c_2.a_2("modify", "INTEGER", true, 0, null, 1));
                final HashSet _foreignKeysEpgSourceList = new HashSet<>(0);
                final HashSet<l0.c_2.d_2> _indicesEpgSourceList = new HashSet<l0.c_2.d_2>(0);
                final l0.c_2 _infoEpgSourceList = new l0.c_2("epg_source_list", _columnsEpgSourceList, _foreignKeysEpgSourceList, _indicesEpgSourceList);
                final l0.c_2 _existingEpgSourceList = l0.c_2.a(db, "epg_source_list");
                if (!_infoEpgSourceList.equals(_existingEpgSourceList)) {
                    return new i_2.b_2("epg_source_list(com.calritor.tv.room.db.entity.EpgSourceEntity).\n"
                            + " Expected:\n" + _infoEpgSourceList + "\n"
                            + " Found:\n" + _existingEpgSourceList, false);
                }
                final HashMap<String, l0.c_2.a_2> _columnsEpgChannel = new HashMap<String, l0.c_2.a_2>(5);
                _columnsEpgChannel.put("id", new l0.c_2.a_2("id", "INTEGER", true, 1, null, 1));
                _columnsEpgChannel.put("source_id", new l0.c_2.a_2("source_id", "INTEGER", true, 0, null, 1));
                _columnsEpgChannel.put("channel_id", new l0.c_2.a_2("channel_id", "TEXT", true, 0, null, 1));
                // channel_icon and display_name are the only nullable columns here, matching the
                // create statement that omits NOT NULL for them.
                _columnsEpgChannel.put("channel_icon", new l0.c_2.a_2("channel_icon", "TEXT", false, 0, null, 1));
                _columnsEpgChannel.put("display_name", new l0.c_2.a_2("display_name", "TEXT", false, 0, null, 1));
                final HashSet _foreignKeysEpgChannel = new HashSet<>(0);
                // Both indices must be present with the same name, uniqueness and column order, or
                // the check fails.
                final HashSet<l0.c_2.d_2> _indicesEpgChannel = new HashSet<l0.c_2.d_2>(2);
                _indicesEpgChannel.add(new l0.c_2.d_2("index_epg_channel_source_id_channel_id", true, Arrays.asList("source_id", "channel_id")));
                _indicesEpgChannel.add(new l0.c_2.d_2("index_epg_channel_source_id", false, Arrays.asList("source_id")));
                final l0.c_2 _infoEpgChannel = new l0.c_2("epg_channel", _columnsEpgChannel, _foreignKeysEpgChannel, _indicesEpgChannel);
                final l0.c_2 _existingEpgChannel = l0.c_2.a(db, "epg_channel");
                if (!_infoEpgChannel.equals(_existingEpgChannel)) {
                    return new i_2.b_2("epg_channel(com.calritor.tv.room.db.entity.EpgChannelEntity).\n"
                            + " Expected:\n" + _infoEpgChannel + "\n"
                            + " Found:\n" + _existingEpgChannel, false);
                }
                final HashMap<String, l0.c_2.a_2> _columnsEpgProgramme = new HashMap<String, l0.c_2.a_2>(6);
                // Positions 1, 2 and 3 follow PRIMARY KEY(source_id, ch_id, utc_start) from the
                // create statement; reordering the key there requires renumbering here.
                _columnsEpgProgramme.put("source_id", new l0.c_2.a_2("source_id", "INTEGER", true, 1, null, 1));
                _columnsEpgProgramme.put("ch_id", new l0.c_2.a_2("ch_id", "INTEGER", true, 2, null, 1));
                _columnsEpgProgramme.put("utc_start", new l0.c_2.a_2("utc_start", "INTEGER", true, 3, null, 1));
                _columnsEpgProgramme.put("utc_end", new l0.c_2.a_2("utc_end", "INTEGER", true, 0, null, 1));
                _columnsEpgProgramme.put("p_title", new l0.c_2.a_2("p_title", "TEXT", false, 0, null, 1));
                _columnsEpgProgramme.put("p_desc", new l0.c_2.a_2("p_desc", "TEXT", false, 0, null, 1));
                final HashSet _foreignKeysEpgProgramme = new HashSet<>(0);
                final HashSet<l0.c_2.d_2> _indicesEpgProgramme = new HashSet<l0.c_2.d_2>(1);
                _indicesEpgProgramme.add(new l0.c_2.d_2("index_epg_programme_source_id_ch_id", false, Arrays.asList("source_id", "ch_id")));
                final l0.c_2 _infoEpgProgramme = new l0.c_2("epg_programme", _columnsEpgProgramme, _foreignKeysEpgProgramme, _indicesEpgProgramme);
                final l0.c_2 _existingEpgProgramme = l0.c_2.a(db, "epg_programme");
                if (!_infoEpgProgramme.equals(_existingEpgProgramme)) {
                    return new i_2.b_2("epg_programme(com.calritor.tv.room.db.entity.EpgProgrammeEntity).\n"
                            + " Expected:\n" + _infoEpgProgramme + "\n"
                            + " Found:\n" + _existingEpgProgramme, false);
                }
                // Reached only when all three tables matched.
                return new i_2.b_2(null, true);
            }
        }, "686d0325840955aa3a0f578003b3c5a3", "8424e251050a0686fad76bf2dae2d3ec");
        // Checked after the callback is built, so a missing context fails before any helper is
        // created.
        final Context _context = configuration.b;
        if (_context == null) {
            throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
        }
        // The configured factory always opens a framework-backed helper.
        ((n0.c_2) configuration.a).getClass();
        return new n0.b_2(_context, configuration.c, _openCallback);
    }
}
