/*
 * Stands in for an IPTV portal server (Stalker middleware, Xtream Codes, M3U playlist) that can't
 * be had here. This class holds what stubs/portal/portal-data.json describes and works out the
 * EPG, archive windows and expiry dates from it, relative to the current day.
 */
package stubs.portal;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class PortalData {
    static final class Portal {
        String name = "Stand-in portal";
        String version = "5.6.1";
        String timezone;
        int epgDaysBack = 3, epgDaysAhead = 3, pageItems = 14, epgPageItems = 10, watchdogTimeout = 120;
    }
    static final class Message { String id, text; }
    static final class StalkerAccount {
        String mac, name, login, password, serial, deviceId, deviceId2, stbType, phone;
        Integer expireDays;
        boolean blocked;
        List<Message> messages = Collections.emptyList();
    }
    static final class XtreamAccount {
        String username, password, status = "Active";
        Integer expireDays;
        int maxConnections = 1;
        boolean trial;
    }
    /** Live and radio genres, VOD and series categories; censored 1 asks the parental password. */
    static final class Genre { String id, title, alias; int censored; }
    static final class Channel {
        int id, number, archiveDays;
        int lock; // the portal's parental lock, 1 = locked
        String name, genre, logo, stream, epgId, schedule;
    }
    /** One programme of a daily schedule: start is "HH:mm" from midnight; it runs until the next one. */
    static final class Slot { String start, title, descr, category; }
    static final class Film {
        int id, minutes, addedDaysAgo;
        int censored; // 1 = asks the parental password
        String name, oName, category, year, director, actors, description, rating, age, poster, stream;
        List<String> genres = Collections.emptyList();
    }
    static final class Show {
        int id, episodeMinutes, addedDaysAgo;
        String name, category, year, director, actors, description, rating, poster;
        List<String> genres = Collections.emptyList();
        List<Season> seasons = Collections.emptyList();
    }
    static final class Season { int number; String name; List<Episode> episodes = Collections.emptyList(); }
    static final class Episode { int id, number; String title, stream; }
    /** censored 1 locks the station; lock is its age rating. */
    static final class Station { int id, number, censored, lock; String name, genre, logo, stream; }

    /** One programme on one day; its id is the channel id followed by the ten-digit start time. */
    static final class Programme {
        final Channel channel; final Slot slot; final long start, stop;
        Programme(Channel channel, Slot slot, long start, long stop) {
            this.channel = channel; this.slot = slot; this.start = start; this.stop = stop;
        }
        String id() { return channel.id + String.format("%010d", start); }
        String title() { return slot.title.replace("{channel}", channel.name); }
    }

    Portal portal = new Portal();
    List<StalkerAccount> stalkerAccounts = Collections.emptyList();
    List<XtreamAccount> xtreamAccounts = Collections.emptyList();
    List<Genre> genres = Collections.emptyList(), vodCategories = Collections.emptyList(),
            seriesCategories = Collections.emptyList(), radioGenres = Collections.emptyList();
    List<Channel> channels = Collections.emptyList();
    Map<String, List<Slot>> schedules = Collections.emptyMap();
    List<Film> films = Collections.emptyList();
    List<Show> series = Collections.emptyList();
    List<Station> radio = Collections.emptyList();

    static PortalData load(Path file) throws IOException {
        try (Reader in = Files.newBufferedReader(file, StandardCharsets.UTF_8)) {
            return new GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
                    .create().fromJson(in, PortalData.class);
        }
    }

    ZoneId zone() {
        return portal.timezone == null || portal.timezone.isEmpty() ? ZoneId.systemDefault() : ZoneId.of(portal.timezone);
    }

    LocalDate today() { return LocalDate.now(zone()); }

    /** Last day of an account (today + expire_days), or null when it never expires. */
    LocalDate expiry(Integer expireDays) { return expireDays == null ? null : today().plusDays(expireDays); }

    boolean expired(Integer expireDays) { return expireDays != null && expiry(expireDays).isBefore(today()); }

    Channel channel(String id) {
        for (Channel c : channels) if (String.valueOf(c.id).equals(id)) return c;
        return null;
    }

    Film film(String id) {
        for (Film f : films) if (String.valueOf(f.id).equals(id)) return f;
        return null;
    }

    Show show(String id) {
        for (Show s : series) if (String.valueOf(s.id).equals(id)) return s;
        return null;
    }

    /** Finds an episode by its id; returns {show, season, episode} or null. */
    Object[] episode(String id) {
        for (Show s : series) for (Season se : s.seasons) for (Episode e : se.episodes)
            if (String.valueOf(e.id).equals(id)) return new Object[]{s, se, e};
        return null;
    }

    Station station(String id) {
        for (Station s : radio) if (String.valueOf(s.id).equals(id)) return s;
        return null;
    }

    /** Numeric ids of the VOD genres, in the order they first appear over films then series. */
    Map<String, Integer> vodGenreIds() {
        Map<String, Integer> ids = new LinkedHashMap<>();
        for (Film f : films) for (String g : f.genres) ids.putIfAbsent(g, ids.size() + 1);
        for (Show s : series) for (String g : s.genres) ids.putIfAbsent(g, ids.size() + 1);
        return ids;
    }

    /** Days that carry EPG, from epg_days_back before today to epg_days_ahead after. */
    List<LocalDate> epgDays() {
        List<LocalDate> days = new ArrayList<>();
        for (int d = -portal.epgDaysBack; d <= portal.epgDaysAhead; d++) days.add(today().plusDays(d));
        return days;
    }

    /** The programmes of one channel on one day, from its daily schedule. */
    List<Programme> programmes(Channel c, LocalDate day) {
        List<Programme> out = new ArrayList<>();
        List<Slot> slots = schedules.get(c.schedule);
        if (slots == null || slots.isEmpty()) return out;
        for (int i = 0; i < slots.size(); i++) {
            long start = at(day, slots.get(i).start);
            long stop = i + 1 < slots.size() ? at(day, slots.get(i + 1).start) : at(day.plusDays(1), slots.get(0).start);
            out.add(new Programme(c, slots.get(i), start, stop));
        }
        return out;
    }

    /** All programmes of a channel over the EPG days. */
    List<Programme> programmes(Channel c) {
        List<Programme> out = new ArrayList<>();
        for (LocalDate day : epgDays()) out.addAll(programmes(c, day));
        return out;
    }

    Programme programmeAt(Channel c, long time) {
        for (Programme p : programmes(c)) if (p.start <= time && time < p.stop) return p;
        return null;
    }

    /** A programme id made by Programme.id(), or a real_id "channel_start". */
    Programme programme(String id) {
        if (id == null) return null;
        String ch, start;
        if (id.contains("_")) { ch = id.substring(0, id.indexOf('_')); start = id.substring(id.indexOf('_') + 1); }
        else if (id.length() > 10) { ch = id.substring(0, id.length() - 10); start = id.substring(id.length() - 10); }
        else return null;
        Channel c = channel(ch);
        if (c == null) return null;
        for (Programme p : programmes(c)) if (String.valueOf(p.start).equals(start.replaceFirst("^0+", ""))) return p;
        return null;
    }

    /** True when a recording starting at start is in the channel's archive window (it has begun, and not too long ago). */
    boolean inArchive(Channel c, long start) {
        long now = System.currentTimeMillis() / 1000;
        return c.archiveDays > 0 && start >= now - c.archiveDays * 86400L && start < now;
    }

    /** A programme is offered from the archive once it has ended, while its start is in the window. */
    boolean archived(Programme p) {
        return inArchive(p.channel, p.start) && p.stop <= System.currentTimeMillis() / 1000;
    }

    private long at(LocalDate day, String hhmm) {
        return ZonedDateTime.of(day, LocalTime.parse(hhmm), zone()).toEpochSecond();
    }
}
