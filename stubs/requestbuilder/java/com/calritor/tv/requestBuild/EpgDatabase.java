package com.calritor.tv.requestBuild;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import android.util.Xml;

import com.calritor.tv.room.db.entity.EpgChannelEntity;
import com.calritor.tv.room.db.entity.EpgProgrammeEntity;
import com.calritor.tv.room.db.entity.EpgSourceEntity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.time.DateTimeException;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.GZIPInputStream;

import kotlin.Pair;

/**
 * Stand-in for the XMLTV engine of the native request builder (librequestBuilder.so), which no
 * registry serves. Written from its callers (EpgEngine, AbstractEpgXmlDataSource, MainActivity):
 * an XMLTV file or URL (plain or gzip) is parsed on a worker thread into an SQLite database under
 * the directory given to _epgInit, reporting to the source's OnEpgCallbackListener:
 * 202 progress (0, KiB read, KiB total), 308 new channels (count, 0, first channel row id),
 * then 203 when parsed or 204 when it failed or was stopped.
 * Times are kept in seconds since the epoch (UTC).
 */
final class EpgDatabase {
    private EpgDatabase() {}

    private static final String TAG = "EpgDatabase";
    private static final String DB_NAME = "epg_stand_in.db";
    private static final int BATCH = 1000;

    private static SQLiteDatabase db;
    private static final Map<Integer, RequestBuild.OnEpgCallbackListener> listeners = new ConcurrentHashMap<>();
    private static final Map<Integer, String> urls = new ConcurrentHashMap<>();
    private static final Map<Integer, Parser> parsers = new ConcurrentHashMap<>();

    static synchronized int init(String dir) {
        File file = new File(dir, DB_NAME);
        if (db != null && db.isOpen() && file.getPath().equals(db.getPath())) return 0;
        if (db != null) db.close();
        file.getParentFile().mkdirs();
        db = SQLiteDatabase.openOrCreateDatabase(file, null);
        db.execSQL("CREATE TABLE IF NOT EXISTS " + EpgSourceEntity.TABLE_NAME + " (id INTEGER PRIMARY KEY, "
            + "source TEXT, tag TEXT, start INTEGER, stop INTEGER, modify INTEGER, pos INTEGER)");
        db.execSQL("CREATE TABLE IF NOT EXISTS " + EpgChannelEntity.TABLE_NAME + " (id INTEGER PRIMARY KEY AUTOINCREMENT, "
            + "source_id INTEGER, channel_id TEXT, channel_icon TEXT, display_name TEXT, display_lang TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS " + EpgProgrammeEntity.TABLE_NAME + " (id INTEGER PRIMARY KEY AUTOINCREMENT, "
            + "source_id INTEGER, ch_id TEXT, utc_start INTEGER, utc_end INTEGER, p_title TEXT, p_desc TEXT, "
            + "p_titles TEXT, p_descs TEXT)");
        db.execSQL("CREATE INDEX IF NOT EXISTS epg_channel_source ON " + EpgChannelEntity.TABLE_NAME
            + " (source_id, channel_id)");
        db.execSQL("CREATE INDEX IF NOT EXISTS epg_programme_channel ON " + EpgProgrammeEntity.TABLE_NAME
            + " (source_id, ch_id, utc_start)");
        return 0;
    }

    static synchronized int deinit() {
        for (Integer id : parsers.keySet()) parseStop(id);
        for (Parser parser : parsers.values()) {
            try {
                parser.join(2000);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        listeners.clear();
        if (db != null) db.close();
        db = null;
        return 0;
    }

    static int open(int id, String url, RequestBuild.OnEpgCallbackListener cb) {
        listeners.put(id, cb);
        urls.put(id, url);
        return db == null ? -1 : 0;
    }

    static int close(int id) {
        parseStop(id);
        listeners.remove(id);
        urls.remove(id);
        return 0;
    }

    static int setSource(int id, EpgSourceEntity e) {
        SQLiteDatabase d = db;
        if (d == null || e == null) return -1;
        ContentValues v = new ContentValues();
        v.put(EpgSourceEntity.COLUMN_ID, (long) id);
        v.put(EpgSourceEntity.COLUMN_SOURCE, e.getSource());
        v.put(EpgSourceEntity.COLUMN_TAG, e.getTag());
        v.put(EpgSourceEntity.COLUMN_START_STAMP, e.getStart());
        v.put(EpgSourceEntity.COLUMN_STOP_STAMP, e.getStop());
        v.put(EpgSourceEntity.COLUMN_UPDATE_STAMP, e.getModify());
        v.put(EpgSourceEntity.COLUMN_POSITION, e.getPosition());
        return d.insertWithOnConflict(EpgSourceEntity.TABLE_NAME, null, v, SQLiteDatabase.CONFLICT_REPLACE) < 0 ? -1 : 0;
    }

    static EpgSourceEntity getSource(int id) {
        SQLiteDatabase d = db;
        if (d == null) return null;
        try (Cursor c = d.rawQuery("SELECT id, source, tag, start, stop, modify, pos FROM "
            + EpgSourceEntity.TABLE_NAME + " WHERE id = ?", new String[]{Integer.toString(id)})) {
            if (!c.moveToFirst()) return null;
            EpgSourceEntity e = new EpgSourceEntity();
            e.setId(c.getLong(0));
            e.setSource(c.getString(1));
            e.setTag(c.getString(2));
            e.setStart(c.getLong(3));
            e.setStop(c.getLong(4));
            e.setModify(c.getLong(5));
            e.setPosition(c.getInt(6));
            return e;
        }
    }

    static int parseStart(int id, String path) {
        if (db == null || path == null) {
            report(id, 204, 0, 0, 0);
            return -1;
        }
        Parser running = parsers.get(id);
        if (running != null && running.isAlive()) return -2;
        Parser parser = new Parser(id, path);
        parsers.put(id, parser);
        parser.start();
        return 0;
    }

    static int parseStop(int id) {
        Parser parser = parsers.get(id);
        if (parser != null) parser.stopped = true;
        return 0;
    }

    /** Channels of the source from row id offset on (0: all), at most limit of them when limit is a number. */
    static EpgChannelEntity[] channels(int id, int offset, String limit) {
        SQLiteDatabase d = db;
        if (d == null) return null;
        String lim = limit != null && limit.trim().matches("\\d+") ? limit.trim() : null;
        List<EpgChannelEntity> list = new ArrayList<>();
        try (Cursor c = d.query(EpgChannelEntity.TABLE_NAME,
            new String[]{"id", "source_id", "channel_id", "channel_icon", "display_name", "display_lang"},
            "source_id = ? AND id >= ?", new String[]{Integer.toString(id), Integer.toString(offset)},
            null, null, "id", lim)) {
            while (c.moveToNext()) {
                List<Pair<String, String>> names = zip(c.getString(5), c.getString(4));
                List<String> plain = new ArrayList<>();
                for (Pair<String, String> n : names) plain.add(n.getSecond());
                list.add(new EpgChannelEntity(c.getLong(0), c.getLong(1), c.getString(2), c.getString(3), plain, names));
            }
        }
        return list.toArray(new EpgChannelEntity[0]);
    }

    /** The programmes of one channel (its XMLTV id) of the source, by start time. */
    static EpgProgrammeEntity[] programmes(int id, String channelId) {
        SQLiteDatabase d = db;
        if (d == null || channelId == null) return null;
        List<EpgProgrammeEntity> list = new ArrayList<>();
        try (Cursor c = d.rawQuery("SELECT p.source_id, ch.id, p.utc_start, p.utc_end, p.p_title, p.p_desc, p.ch_id, "
            + "p.p_titles, p.p_descs FROM " + EpgProgrammeEntity.TABLE_NAME + " p LEFT JOIN " + EpgChannelEntity.TABLE_NAME
            + " ch ON ch.id = (SELECT MIN(id) FROM " + EpgChannelEntity.TABLE_NAME
            + " WHERE source_id = p.source_id AND channel_id = p.ch_id) WHERE p.source_id = ? AND p.ch_id = ? "
            + "ORDER BY p.utc_start", new String[]{Integer.toString(id), channelId})) {
            while (c.moveToNext()) {
                list.add(new EpgProgrammeEntity(c.getLong(0), c.isNull(1) ? 0 : c.getLong(1), c.getLong(2), c.getLong(3),
                    c.getString(4), c.getString(5), c.getString(6), pairs(c.getString(7)), pairs(c.getString(8))));
            }
        }
        return list.toArray(new EpgProgrammeEntity[0]);
    }

    private static void report(int id, int message, int a, int b, int c) {
        RequestBuild.OnEpgCallbackListener cb = listeners.get(id);
        if (cb == null) return;
        try {
            cb.onEpgCallback(message, a, b, c);
        } catch (RuntimeException e) {
            Log.w(TAG, "callback " + message + " failed", e);
        }
    }

    private static final Pattern XMLTV_TIME = Pattern.compile("(\\d{8,14})\\s*(?:([+-])(\\d{2})(\\d{2}))?(?:\\s.*)?");

    /** XMLTV time "yyyyMMddHHmmss +hhmm" (seconds and offset optional) as seconds since the epoch; 0 if malformed. */
    static long time(String s) {
        Matcher m = s == null ? null : XMLTV_TIME.matcher(s.trim());
        if (m == null || !m.matches()) return 0;
        String d = (m.group(1) + "000000").substring(0, 14);
        try {
            LocalDateTime t = LocalDateTime.of(Integer.parseInt(d.substring(0, 4)), Integer.parseInt(d.substring(4, 6)),
                Integer.parseInt(d.substring(6, 8)), Integer.parseInt(d.substring(8, 10)),
                Integer.parseInt(d.substring(10, 12)), Integer.parseInt(d.substring(12, 14)));
            int offset = m.group(2) == null ? 0 : (Integer.parseInt(m.group(3)) * 3600 + Integer.parseInt(m.group(4)) * 60)
                * (m.group(2).equals("-") ? -1 : 1);
            return t.toEpochSecond(ZoneOffset.UTC) - offset;
        } catch (DateTimeException e) {
            return 0;
        }
    }

    private static String json(List<Pair<String, String>> list, boolean first) {
        JSONArray a = new JSONArray();
        for (Pair<String, String> p : list) a.put(first ? p.getFirst() : p.getSecond());
        return a.toString();
    }

    private static List<Pair<String, String>> zip(String langs, String texts) {
        List<Pair<String, String>> list = new ArrayList<>();
        try {
            JSONArray l = new JSONArray(langs == null ? "[]" : langs);
            JSONArray t = new JSONArray(texts == null ? "[]" : texts);
            for (int i = 0; i < t.length(); i++) list.add(new Pair<>(l.isNull(i) ? null : l.optString(i), t.optString(i)));
        } catch (JSONException e) {
            Log.w(TAG, "bad stored names", e);
        }
        return list;
    }

    private static List<Pair<String, String>> pairs(String stored) {
        if (stored == null) return null;
        try {
            JSONArray a = new JSONArray(stored);
            List<Pair<String, String>> list = new ArrayList<>();
            for (int i = 0; i < a.length(); i++) {
                JSONArray p = a.getJSONArray(i);
                list.add(new Pair<>(p.isNull(0) ? null : p.optString(0), p.optString(1)));
            }
            return list.isEmpty() ? null : list;
        } catch (JSONException e) {
            return null;
        }
    }

    private static String pairsJson(List<Pair<String, String>> list) {
        JSONArray a = new JSONArray();
        for (Pair<String, String> p : list) {
            a.put(new JSONArray().put(p.getFirst() == null ? JSONObject.NULL : p.getFirst()).put(p.getSecond()));
        }
        return a.toString();
    }

    /** Counts the bytes read, for the progress reports. */
    private static final class Counting extends FilterInputStream {
        long count;

        Counting(InputStream in) {
            super(in);
        }

        @Override
        public int read() throws IOException {
            int b = super.read();
            if (b >= 0) count++;
            return b;
        }

        @Override
        public int read(byte[] b, int off, int len) throws IOException {
            int n = super.read(b, off, len);
            if (n > 0) count += n;
            return n;
        }
    }

    private static final class Parser extends Thread {
        final int id;
        final String path;
        volatile boolean stopped;
        long total;
        Counting counting;

        Parser(int id, String path) {
            super("epg-parse-" + id);
            setDaemon(true);
            this.id = id;
            this.path = path;
        }

        @Override
        public void run() {
            boolean ok = false;
            try (InputStream in = open()) {
                ok = parse(in);
            } catch (Exception e) {
                Log.w(TAG, "parse of " + path + " failed", e);
            } finally {
                parsers.remove(id, this);
            }
            report(id, ok ? 203 : 204, 0, 0, 0);
        }

        private InputStream open() throws IOException {
            InputStream raw;
            if (path.matches("^[a-zA-Z][a-zA-Z0-9+.-]*://.*")) {
                URLConnection connection = new URL(path).openConnection();
                connection.setConnectTimeout(10000);
                connection.setReadTimeout(60000);
                total = connection.getContentLengthLong();
                raw = connection.getInputStream();
            } else {
                total = new File(path).length();
                raw = new FileInputStream(path);
            }
            counting = new Counting(raw);
            InputStream in = new BufferedInputStream(counting, 128 * 1024);
            in.mark(2);
            int b0 = in.read();
            int b1 = in.read();
            in.reset();
            return b0 == 0x1f && b1 == 0x8b ? new GZIPInputStream(in, 128 * 1024) : in;
        }

        private boolean parse(InputStream in) throws Exception {
            SQLiteDatabase d = db;
            if (d == null) return false;
            XmlPullParser xp = Xml.newPullParser();
            xp.setInput(in, null);
            String[] source = {Integer.toString(id)};
            d.beginTransaction();
            d.delete(EpgProgrammeEntity.TABLE_NAME, "source_id = ?", source);
            d.delete(EpgChannelEntity.TABLE_NAME, "source_id = ?", source);
            long firstUnreported = 0;
            int unreported = 0;
            int rows = 0;
            long first = Long.MAX_VALUE;
            long last = 0;
            try {
                for (int ev = xp.next(); ev != XmlPullParser.END_DOCUMENT; ev = xp.next()) {
                    if (stopped) return false;
                    if (ev != XmlPullParser.START_TAG) continue;
                    if ("channel".equals(xp.getName())) {
                        long row = channel(d, xp);
                        if (row > 0) {
                            if (unreported++ == 0) firstUnreported = row;
                        }
                    } else if ("programme".equals(xp.getName())) {
                        if (unreported > 0) { // the channels are listed first: make them known before the programmes
                            d.setTransactionSuccessful();
                            d.endTransaction();
                            report(id, 308, unreported, 0, (int) firstUnreported);
                            unreported = 0;
                            d.beginTransaction();
                        }
                        long[] span = programme(d, xp);
                        if (span != null) {
                            first = Math.min(first, span[0]);
                            last = Math.max(last, span[1]);
                        }
                    } else {
                        continue;
                    }
                    if (++rows % BATCH == 0) {
                        d.setTransactionSuccessful();
                        d.endTransaction();
                        report(id, 202, 0, (int) (counting.count / 1024), (int) (total / 1024));
                        d.beginTransaction();
                    }
                }
                ContentValues v = new ContentValues();
                v.put(EpgSourceEntity.COLUMN_ID, (long) id);
                v.put(EpgSourceEntity.COLUMN_START_STAMP, first == Long.MAX_VALUE ? 0 : first);
                v.put(EpgSourceEntity.COLUMN_STOP_STAMP, last);
                v.put(EpgSourceEntity.COLUMN_UPDATE_STAMP, System.currentTimeMillis() / 1000);
                if (d.update(EpgSourceEntity.TABLE_NAME, v, "id = ?", source) == 0) {
                    v.put(EpgSourceEntity.COLUMN_SOURCE, urls.containsKey(id) ? urls.get(id) : path);
                    v.put(EpgSourceEntity.COLUMN_TAG, "");
                    v.put(EpgSourceEntity.COLUMN_POSITION, 0);
                    d.insert(EpgSourceEntity.TABLE_NAME, null, v);
                }
                d.setTransactionSuccessful();
            } finally {
                d.endTransaction();
            }
            if (unreported > 0) report(id, 308, unreported, 0, (int) firstUnreported);
            return true;
        }

        /** A channel element: its id, display names (with their languages) and icon; returns the row id. */
        private long channel(SQLiteDatabase d, XmlPullParser xp) throws Exception {
            String channelId = xp.getAttributeValue(null, "id");
            String icon = null;
            List<Pair<String, String>> names = new ArrayList<>();
            int depth = xp.getDepth();
            for (int ev = xp.next(); !(ev == XmlPullParser.END_TAG && xp.getDepth() == depth); ev = xp.next()) {
                if (ev == XmlPullParser.END_DOCUMENT) break;
                if (ev != XmlPullParser.START_TAG) continue;
                if ("display-name".equals(xp.getName())) {
                    String lang = xp.getAttributeValue(null, "lang");
                    names.add(new Pair<>(lang, xp.nextText().trim()));
                } else if ("icon".equals(xp.getName()) && icon == null) {
                    icon = xp.getAttributeValue(null, "src");
                }
            }
            if (channelId == null) return 0;
            ContentValues v = new ContentValues();
            v.put("source_id", (long) id);
            v.put(EpgChannelEntity.COLUMN_CHANNEL_ID, channelId);
            v.put(EpgChannelEntity.COLUMN_CHANNEL_ICON, icon);
            v.put(EpgChannelEntity.COLUMN_DISPLAY_NAME, json(names, false));
            v.put(EpgChannelEntity.COLUMN_DISPLAY_LANG, json(names, true));
            return d.insert(EpgChannelEntity.TABLE_NAME, null, v);
        }

        /** A programme element: channel, start, stop, titles and descriptions; returns its start and stop. */
        private long[] programme(SQLiteDatabase d, XmlPullParser xp) throws Exception {
            String channelId = xp.getAttributeValue(null, "channel");
            long start = time(xp.getAttributeValue(null, "start"));
            long stop = time(xp.getAttributeValue(null, "stop"));
            List<Pair<String, String>> titles = new ArrayList<>();
            List<Pair<String, String>> descs = new ArrayList<>();
            int depth = xp.getDepth();
            for (int ev = xp.next(); !(ev == XmlPullParser.END_TAG && xp.getDepth() == depth); ev = xp.next()) {
                if (ev == XmlPullParser.END_DOCUMENT) break;
                if (ev != XmlPullParser.START_TAG || xp.getDepth() != depth + 1) continue;
                if ("title".equals(xp.getName())) {
                    titles.add(new Pair<>(xp.getAttributeValue(null, "lang"), xp.nextText().trim()));
                } else if ("desc".equals(xp.getName())) {
                    descs.add(new Pair<>(xp.getAttributeValue(null, "lang"), xp.nextText().trim()));
                }
            }
            if (channelId == null || start == 0) return null;
            ContentValues v = new ContentValues();
            v.put("source_id", (long) id);
            v.put(EpgProgrammeEntity.COLUMN_CHANNEL_ID, channelId);
            v.put(EpgProgrammeEntity.COLUMN_START_STAMP, start);
            v.put(EpgProgrammeEntity.COLUMN_END_STAMP, stop);
            v.put(EpgProgrammeEntity.COLUMN_TITLE, titles.isEmpty() ? null : titles.get(0).getSecond());
            v.put(EpgProgrammeEntity.COLUMN_DESC, descs.isEmpty() ? null : descs.get(0).getSecond());
            v.put(EpgProgrammeEntity.COLUMN_TITLES, pairsJson(titles));
            v.put(EpgProgrammeEntity.COLUMN_DESCS, pairsJson(descs));
            d.insert(EpgProgrammeEntity.TABLE_NAME, null, v);
            return new long[]{start, stop};
        }
    }
}
