/*
 * Tracks one time-shift playback session: the day being watched (baseTime), the archive stream
 * URL, and the channel's URL-format flags. It converts between a position counted in seconds from
 * that day's midnight and the timestamps that several archive URL styles carry: a Wowza playlist
 * start, an epoch in the path, a range start, utc query values, start_date/duration path segments
 * and dated file names. A trailing " position:N" marker holds the seconds into the hour.
 * onLinkCreated and onProgramsLoaded store the link and the programme list, set their flags, and
 * call publishStatus. Once time shift is enabled and both answers have arrived, publishStatus
 * re-targets the URL through updateUrl and posts a TimeShiftStatus to LiveData. getPositionSeconds
 * reads a position back out of a URL, and updateUrl writes one in, moving baseTime to the target's
 * day.
 */
package timeshift;

import androidx.lifecycle.MutableLiveData;

import android.util.Log;

import com.calritor.tv.room.data.model.CreatedLink;
import com.calritor.tv.room.data.model.epg.EpgChannelProgram;

import app.programs.ChannelInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Objects;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class TimeShiftManager {
   /**
    * Local midnight of the day being watched; every position in seconds counts from here, and
    * updateUrl moves it to the day of each new target.
    */
   public Calendar baseTime;
   /**
    * Wall-clock moment of construction or of the last updateUrl; its time of day becomes the
    * default offset when updateUrl gets null.
    */
   public Calendar referenceTime;
   public boolean availableFlag;
   public boolean commandSent;
   public boolean programStatusFlag;
   /**
    * Only ever cleared in this class, by publishStatus when there is no URL to re-target.
    */
   public boolean timeShiftEnabled;
   public ChannelInfo channel;
   public String url;
   /**
    * Id of the programme currently wanted; callbacks whose id differs are dropped.
    */
   public int programId;
   public String channelId;
   /**
    * Seconds added when a time is written into a URL and subtracted when one is read back, so
    * written and parsed times round-trip.
    */
   public int timeShiftOffset;
   public List<EpgChannelProgram.Program> programs;
   /**
    * Receives a fresh snapshot on every publishStatus call.
    */
   public final MutableLiveData<TimeShiftStatus> status;

   /**
    * Starts on today's midnight, with the reference at the current instant.
    */
   public TimeShiftManager() {
      this.channelId = "";
      this.status = new MutableLiveData<>();
      Calendar dt = Calendar.getInstance();
      truncateToDay(dt);
      this.baseTime = dt;
      Objects.toString(dt.getTime());
      this.referenceTime = Calendar.getInstance();
   }

   /**
    * The numeric fields are Calendar constants: 11 HOUR_OF_DAY, 12 MINUTE, 13 SECOND, 14
    * MILLISECOND. The calendar is changed in place.
    */
   public static void truncateToDay(Calendar calendar) {
      calendar.set(11, 0);
      calendar.clear(12);
      calendar.clear(13);
      calendar.clear(14);
   }

   /**
    * Pads 0 to 9 to two characters, so 7 gives "07"; larger values come back unchanged.
    */
   public static String twoDigits(int value) {
      if (value < 10) {
         return "0" + value;
      }
      return String.valueOf(value);
   }

   /**
    * The position marker is stripped before parsing, so the result counts only to the start that
    * the URL itself names, without the offset into it. A null URL gives 0.
    */
   public static int currentPositionSeconds(TimeShiftManager manager) {
      String url = manager.url;
      int seconds;
      if (url == null) {
         seconds = 0;
      } else {
         Pattern pattern = Pattern.compile("position:(\\d*)");
         String stripped = pattern.matcher(url).replaceAll("");
         seconds = manager.getPositionSeconds(trimWhitespace(stripped));
      }
      return seconds;
   }

   /**
    * Truncates a copy to the hour and returns its epoch seconds as text; for 14:12:34 this is the
    * epoch second of 14:00:00.
    */
   public static String epochHourString(Calendar calendar) {
      Calendar instance = Calendar.getInstance();
      instance.setTimeInMillis(calendar.getTimeInMillis());
      instance.clear(12);
      instance.clear(13);
      instance.clear(14);
      return String.valueOf((int) (instance.getTimeInMillis() / 1000));
   }

   /**
    * Reads a ten-digit epoch in seconds, between slashes in "/mpegts" URLs and between dashes
    * otherwise. When nothing matches, the current time is returned.
    */
   public static Calendar parseEpochFromUrl(String url) {
      List<String> groups;
      if (url.indexOf("/mpegts") != -1) {
         Pattern pattern = Pattern.compile("/(\\d{10})/");
         groups = findGroupValues(pattern, url);
      } else {
         Pattern pattern = Pattern.compile("-(\\d{10})-");
         groups = findGroupValues(pattern, url);
      }
      if (groups != null) {
         groups.toString();
      }
      if (groups == null || groups.isEmpty()) {
         return Calendar.getInstance();
      }
      Objects.toString(groups);
      // Index 0 of the group list is the whole match, so index 1 is the captured digits.
      String seconds = groups.get(1);
      Calendar instance = Calendar.getInstance();
      instance.setTimeInMillis(Long.parseLong(seconds) * 1000);
      instance.get(11);
      instance.get(12);
      return instance;
   }

   /**
    * Does the same as epochHourString; updateUrl writes this value after "_dvr_range-".
    */
   public static String rangeStartString(Calendar calendar) {
      Calendar instance = Calendar.getInstance();
      instance.setTimeInMillis(calendar.getTimeInMillis());
      instance.clear(12);
      instance.clear(13);
      instance.clear(14);
      return String.valueOf((int) (instance.getTimeInMillis() / 1000));
   }

   /**
    * The pattern also matches the "range-" inside "_dvr_range-", which is the form updateUrl
    * writes.
    */
   public static Calendar parseRangeStart(String url) {
      Pattern pattern = Pattern.compile("range-(\\d+)");
      List<String> groups = findGroupValues(pattern, url);
      if (groups != null) {
         groups.toString();
      }
      if (groups != null && !groups.isEmpty() && groups.size() > 1) {
         groups.toString();
         String seconds = groups.get(1);
         Calendar instance = Calendar.getInstance();
         instance.setTimeInMillis(Long.parseLong(seconds) * 1000);
         instance.get(11);
         instance.get(12);
         return instance;
      }
      return Calendar.getInstance();
   }

   /**
    * Returns the utc query value plus the marker's seconds, as epoch seconds. Without a "utc=…&"
    * value it returns now, and the marker is ignored.
    */
   public static int parseUtcPosition(String url) {
      Pattern pattern = Pattern.compile("position:(\\d*)");
      List<String> positionGroups = findGroupValues(pattern, url);
      int position = positionGroups != null && !positionGroups.isEmpty()
              ? Integer.parseInt(positionGroups.get(1)) : 0;
      Pattern utcPattern = Pattern.compile("utc=(\\d+)&");
      List<String> utcGroups = findGroupValues(utcPattern, url);
      return utcGroups != null && !utcGroups.isEmpty() && utcGroups.size() >= 2
              ? Integer.parseInt(utcGroups.get(1)) + position
              : (int) (Calendar.getInstance().getTimeInMillis() / 1000);
   }

   /** Formats the hour of the calendar as yyyyMMddHH0000. */
   public static String wowzaStartString(Calendar calendar) {
      Calendar instance = Calendar.getInstance();
      instance.setTimeInMillis(calendar.getTimeInMillis());
      return instance.get(1) + twoDigits(instance.get(2) + 1) + twoDigits(instance.get(5)) + twoDigits(instance.get(11)) + "0000";
   }

   /**
    * Reads the playlist start as yyyyMMddHH; minutes and seconds become zero. Without the
    * parameter, or without ten leading digits, the current time is returned.
    */
   public static Calendar parseWowzaStart(String url) {
      Pattern pattern = Pattern.compile("wowzadvrplayliststart=(\\d+)");
      List<String> groups = findGroupValues(pattern, url);
      if (groups != null) {
         groups.toString();
      }
      if (groups == null || groups.isEmpty()) {
         return Calendar.getInstance();
      }
      String start = groups.get(1);
      Pattern datePattern = Pattern.compile("(\\d{4})(\\d{2})(\\d{2})(\\d{2})");
      List<String> dateGroups = findGroupValues(datePattern, start);
      if (dateGroups != null) {
         dateGroups.toString();
      }
      Calendar instance = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
      if (dateGroups != null) {
         instance.set(Integer.parseInt(dateGroups.get(1)), Integer.parseInt(dateGroups.get(2)) - 1,
                 Integer.parseInt(dateGroups.get(3)), Integer.parseInt(dateGroups.get(4)), 0, 0);
      }
      instance.setTimeZone(TimeZone.getDefault());
      return instance;
   }

   /**
    * Strips any old position marker, since the utc value itself carries the position. lutc is
    * always set to the current epoch second.
    */
   public static String replaceUtc(int utc, String url) {
      long now = Calendar.getInstance().getTimeInMillis() / 1000;
      Pattern pattern = Pattern.compile("position:(\\d*)");
      String stripped = pattern.matcher(url).replaceAll("");
      String trimmed = trimWhitespace(stripped);
      String result;
      if (trimmed.indexOf("utc=") > 0) {
         Pattern utcPattern = Pattern.compile("utc=(\\d+)");
         String replaced = utcPattern.matcher(trimmed).replaceAll("utc=" + utc);
         // Must run after the utc replacement: "utc=(\d+)" also matches inside "lutc=", and this
         // second pass restores lutc to now.
         Pattern lutcPattern = Pattern.compile("lutc=(\\d+)");
         result = lutcPattern.matcher(replaced).replaceAll("lutc=" + now);
      } else {
         result = trimmed + "?utc=" + utc + "&lutc=" + now;
      }
      return result;
   }

   /**
    * True when the session's midnight lies after the archive cutoff. The cutoff is now plus the
    * current second-of-minute minus channel.index hours, so index 24 puts it about a day back.
    */
   public final boolean isExpired() {
      ChannelInfo channel = this.channel;
      int archiveSeconds = channel.index * 3600;
      Calendar instance = Calendar.getInstance();
      instance.setTimeInMillis(instance.getTimeInMillis() + (instance.get(13) - archiveSeconds) * 1000);
      return instance.getTimeInMillis() < this.baseTime.getTimeInMillis();
   }

   /**
    * For today's session this gives the seconds elapsed since midnight, so 14:05:30 gives 50730.
    * Any other day gives 86400, the whole day.
    */
   public final int secondsSinceDayStart() {
      Calendar now = Calendar.getInstance();
      Calendar date = Calendar.getInstance();
      truncateToDay(date);
      int seconds;
      if (this.baseTime.getTimeInMillis() == date.getTimeInMillis()) {
         int hours = now.get(11) * 3600;
         int minutes = now.get(12) * 60 + hours;
         seconds = now.get(13) + minutes;
      } else {
         seconds = 86400;
      }
      return seconds;
   }

   /**
    * Takes the file name before .mpg, .mp4 or .ts and reads the yyyyMMdd-HH in it as a local hour.
    * Without a file name it returns now; without the date it keeps the current date and time.
    */
   public final Calendar parseFileStartTime(String url) {
      Pattern pattern = Pattern.compile("([^/]*)\\.(?:mp[g,4]|ts)");
      List<String> groups = findGroupValues(pattern, url);
      if (groups == null || groups.isEmpty()) {
         return Calendar.getInstance();
      }
      String fileName = groups.get(1);
      Pattern datePattern = Pattern.compile("(\\d{4})(\\d{2})(\\d{2})-(\\d{2})");
      List<String> dateGroups = findGroupValues(datePattern, fileName);
      Calendar instance = Calendar.getInstance();
      if (dateGroups != null) {
         instance.set(Integer.parseInt(dateGroups.get(1)), Integer.parseInt(dateGroups.get(2)) - 1,
                 Integer.parseInt(dateGroups.get(3)), Integer.parseInt(dateGroups.get(4)), 0, 0);
      }
      // Undoes the shift that fileTimeString adds; with an offset of 7200, a file stamped hour 10
      // yields a start at hour 8.
      instance.setTimeInMillis(instance.getTimeInMillis() - this.timeShiftOffset * 1000);
      return instance;
   }

   /** Formats the shifted calendar as yyyyMMdd-HH. */
   public final String fileTimeString(Calendar calendar) {
      Calendar instance = Calendar.getInstance();
      // Adds the offset, as the inverse of parseFileStartTime.
      instance.setTimeInMillis(calendar.getTimeInMillis() + this.timeShiftOffset * 1000);
      instance.get(1);
      instance.get(2);
      instance.get(5);
      instance.get(11);
      return instance.get(1) + twoDigits(instance.get(2) + 1) + twoDigits(instance.get(5)) + "-" + twoDigits(instance.get(11));
   }

   /**
    * Seconds since midnight of the calendar's clock time, ignoring milliseconds; 14:12:34 gives
    * 51154.
    */
   public final int secondsOfDay(Calendar calendar) {
      if (calendar == null) {
         calendar = this.referenceTime;
      }
      int hours = calendar.get(11) * 3600;
      int minutes = calendar.get(12) * 60 + hours;
      return calendar.get(13) + minutes;
   }

   /**
    * Returns the position as seconds from baseTime's midnight. A null argument falls back to the
    * stored URL, and with no URL at all it uses the reference time of day.
    */
   public final int getPositionSeconds(String url) {
      if (url == null) {
         url = this.url;
         if (url == null) {
            return this.secondsOfDay(null);
         }
      }
      ChannelInfo channel = this.channel;
      int position = 0;
      // The utc value is absolute, so the base midnight's epoch seconds are subtracted.
      if (channel != null && channel.isPaid) {
         return (int) (parseUtcPosition(url) - this.baseTime.getTimeInMillis() / 1000);
      }
      // The start_date segment gives an absolute start; the marker's seconds are added to it
      // before subtracting the base midnight.
      if (channel != null && channel.startDateQuery) {
         int start = this.parseDateTimeSeconds(url);
         Pattern pattern = Pattern.compile("position:(\\d*)");
         List<String> positionGroups = findGroupValues(pattern, url);
         return (int) (start + (positionGroups != null && !positionGroups.isEmpty()
                 ? Integer.parseInt(positionGroups.get(1)) : position) - this.baseTime.getTimeInMillis() / 1000);
      }
      Pattern pattern = Pattern.compile("([^/]*)\\.(?:mp[g,4]|ts)");
      List<String> fileGroups = findGroupValues(pattern, url);
      ChannelInfo info = this.channel;
      boolean hasTimeInPath = info != null && (info.dvrRange || info.isNew || info.wowzaDvr);
      // With no file name and no time-bearing path flag, the URL holds no position, so the current
      // minute and second stand in for the offset into the hour.
      if ((fileGroups == null || fileGroups.isEmpty()) && !hasTimeInPath) {
         Calendar now = Calendar.getInstance();
         int minutes = now.get(12) * 60;
         position = now.get(13) + minutes;
      } else {
         Pattern positionPattern = Pattern.compile("position:(\\d*)");
         List<String> positionGroups = findGroupValues(positionPattern, url);
         if (positionGroups != null && !positionGroups.isEmpty()) {
            position = Integer.parseInt(positionGroups.get(1));
         }
      }
      // This branch reads the channel flags with no null check, so a channel must be set to reach
      // it.
      ChannelInfo current = this.channel;
      Calendar start;
      if (current.wowzaDvr) {
         start = parseWowzaStart(url);
      } else if (current.isNew) {
         start = parseEpochFromUrl(url);
      } else if (current.dvrRange) {
         start = parseRangeStart(url);
      } else {
         start = this.parseFileStartTime(url);
      }
      // The hour named by the URL plus the offset into it; hour 14 with marker 754 gives 50400 +
      // 754 = 51154.
      return start.get(11) * 3600 + position;
   }

   /**
    * Moves playback to seconds after baseTime's midnight, or to the reference time of day when
    * seconds is null. It returns and stores the new URL; a null stored URL returns null and
    * changes nothing.
    */
   public final String updateUrl(Integer seconds) {
      String url = this.url;
      if (url == null) {
         return null;
      }
      int offset;
      if (seconds != null) {
         offset = seconds;
      } else {
         offset = this.secondsOfDay(this.referenceTime);
      }
      Calendar instance = Calendar.getInstance();
      instance.setTimeInMillis(this.baseTime.getTimeInMillis());
      instance.setTimeInMillis(instance.getTimeInMillis() + offset * 1000);
      // Seconds into the target hour; an offset of 51154 lands at 14:12:34, so the position is
      // 51154 - 50400 = 754.
      int position = offset - instance.get(11) * 3600;
      ChannelInfo channel = this.channel;
      String result;
      // The first flag that is set picks the format, in this order: Wowza, epoch, range, utc,
      // start_date, file name.
      if (channel.wowzaDvr) {
         String start = wowzaStartString(instance);
         Pattern pattern = Pattern.compile("wowzadvrplayliststart=(\\d+)");
         result = pattern.matcher(this.url).replaceAll("wowzadvrplayliststart=" + start);
      } else if (channel.isNew) {
         String start = epochHourString(instance);
         if (this.url.indexOf("/mpegts") != -1) {
            Pattern pattern = Pattern.compile("/(\\d{10})/");
            result = pattern.matcher(this.url).replaceAll("/" + start + '/');
         } else {
            Pattern pattern = Pattern.compile("-(\\d{10})-");
            result = pattern.matcher(this.url).replaceAll("-" + start + '-');
         }
      } else if (channel.dvrRange) {
         String start = rangeStartString(instance);
         Pattern pattern = Pattern.compile("_dvr_range-(\\d+)");
         result = pattern.matcher(this.url).replaceAll("_dvr_range-" + start);
      } else if (channel.isPaid) {
         result = replaceUtc((int) (instance.getTimeInMillis() / 1000), this.url);
      } else if (channel.startDateQuery) {
         result = this.rewriteUrl((int) (instance.getTimeInMillis() / 1000), this.url);
      } else {
         String fileTime = this.fileTimeString(instance);
         Pattern pattern = Pattern.compile("([^\\/]*)\\.(?:mp[g,4]|ts)");
         List<String> groups = findGroupValues(pattern, this.url);
         if (groups != null && !groups.isEmpty()) {
            // Swaps the old yyyyMMdd-HH file stamp for the new one, wherever that text occurs in
            // the URL.
            result = this.url.replace(groups.get(1), fileTime);
         } else {
            result = this.url;
         }
      }
      // Query based archives carry the position themselves; the others get a trailing marker.
      if (!this.channel.isPaid && !this.channel.startDateQuery) {
         Pattern pattern = Pattern.compile("position:(\\d*)");
         List<String> groups = findGroupValues(pattern, result);
         if (groups == null || groups.isEmpty()) {
            result = result + " position:" + position;
         } else {
            Pattern replacePattern = Pattern.compile("position:(\\d*)");
            result = replacePattern.matcher(result).replaceAll("position:" + position);
         }
      }
      // The target's midnight becomes the new base and now becomes the reference, so a later
      // updateUrl(null) keeps advancing with the wall clock.
      this.url = result;
      truncateToDay(instance);
      this.baseTime = instance;
      this.referenceTime = Calendar.getInstance();
      return result;
   }

   /**
    * Reads a yyyy-MM-dd:HH-mm stamp as local time and subtracts the offset, the reverse of what
    * rewriteUrl writes. Without a stamp it returns now, in epoch seconds.
    */
   public final int parseDateTimeSeconds(String url) {
      Pattern pattern = Pattern.compile("(\\d{4})-(\\d{2})-(\\d{2}):(\\d{2})-(\\d{2})");
      List<String> groups = findGroupValues(pattern, url);
      long timeInMillis;
      if (groups != null && !groups.isEmpty() && groups.size() >= 6) {
         Calendar instance = Calendar.getInstance();
         instance.set(Integer.parseInt(groups.get(1)), Integer.parseInt(groups.get(2)) - 1,
                 Integer.parseInt(groups.get(3)), Integer.parseInt(groups.get(4)),
                 Integer.parseInt(groups.get(5)), 0);
         instance.setTimeInMillis(instance.getTimeInMillis() - this.timeShiftOffset * 1000);
         timeInMillis = instance.getTimeInMillis();
      } else {
         timeInMillis = Calendar.getInstance().getTimeInMillis();
      }
      return (int) (timeInMillis / 1000);
   }

   /**
    * True when the epoch second lies after the archive start and not after now. The archive start
    * is now moved back channel.index hours the same way as in isExpired, then truncated to the
    * hour.
    */
   public final boolean isInWindow(int seconds) {
      ChannelInfo channel = this.channel;
      int archiveSeconds = channel.index * 3600;
      Calendar start = Calendar.getInstance();
      start.setTimeInMillis(start.getTimeInMillis() + (start.get(13) - archiveSeconds) * 1000);
      start.clear(12);
      start.clear(13);
      start.clear(14);
      Calendar target = Calendar.getInstance();
      target.setTimeInMillis(seconds * 1000L);
      Objects.toString(target.getTime());
      Objects.toString(start.getTime());
      Objects.toString(target.getTime());
      Objects.toString(Calendar.getInstance().getTime());
      return start.compareTo(target) < 0 && target.compareTo(Calendar.getInstance()) <= 0;
   }

   /**
    * Compares year, month and day by concatenating each calendar's fields into one string.
    */
   public final boolean isToday() {
      Calendar now = Calendar.getInstance();
      return Objects.equals("" + now.get(1) + now.get(2) + now.get(5),
              "" + this.baseTime.get(1) + this.baseTime.get(2) + this.baseTime.get(5));
   }

   /**
    * Builds a start_date/duration style URL for the epoch second start. The shifted start is
    * truncated to its hour for the stamp, and the marker keeps the seconds into that hour.
    */
   public final String rewriteUrl(int start, String url) {
      Calendar instance = Calendar.getInstance();
      instance.setTimeInMillis(start * 1000L);
      long timeInMillis = instance.getTimeInMillis();
      instance.setTimeInMillis(this.timeShiftOffset * 1000L + timeInMillis);
      instance.clear(12);
      instance.clear(13);
      instance.clear(14);
      long shifted = this.timeShiftOffset + start;
      long hourStart = instance.getTimeInMillis();
      // For a shifted start of 14:12:34 this gives 754.
      long position = shifted - hourStart / 1000;
      // Minutes of archive available from start until ten seconds before now, capped at one hour;
      // a start 1200 s ago gives 1190 s, written as 19.
      int duration = (int) (Calendar.getInstance().getTimeInMillis() / 1000) - start - 10;
      if (duration > 3600) {
         duration = 3600;
      }
      String startTimeStr = new SimpleDateFormat("yyyy-MM-dd:HH-mm").format(instance.getTime());
      String withStart;
      // The first request has literal "start_date" and "duration" placeholders. Later requests
      // replace the stamp and number segments that an earlier call wrote.
      if (url.indexOf("start_date") > 0) {
         withStart = url.replace("start_date", startTimeStr);
      } else {
         Pattern pattern = Pattern.compile("/\\d{4}-\\d{2}-\\d{2}:\\d{2}-\\d{2}/");
         withStart = pattern.matcher(url).replaceAll("/" + startTimeStr + "/");
      }
      String withDuration;
      if (withStart.indexOf("duration") > 0) {
         withDuration = withStart.replace("duration", String.valueOf(duration / 60));
      } else {
         // Every all-digit path segment is replaced, not only the duration.
         Pattern pattern = Pattern.compile("/\\d+/");
         withDuration = pattern.matcher(withStart).replaceAll("/" + duration / 60 + "/");
      }
      Pattern pattern = Pattern.compile("position:(\\d*)");
      String stripped = pattern.matcher(withDuration).replaceAll("");
      // Any old marker is removed first, so exactly one marker remains. updateUrl adds none for
      // these channels.
      return trimWhitespace(stripped) + " position:" + position;
   }

   /**
    * The URL is re-targeted only when all three flags are set. An empty or null URL switches time
    * shift off instead. The status is published on every call. The link and the programmes may
    * come on two threads; one at a time, the later call sees what the earlier one set.
    */
   public final synchronized void publishStatus() {
      if (this.timeShiftEnabled && this.commandSent && this.programStatusFlag) {
         String url = this.url;
         if (url != null && url.length() != 0) {
            // A null argument re-targets to the reference time of day on the base day.
            this.url = this.updateUrl(null);
            this.availableFlag = true;
         } else {
            this.timeShiftEnabled = false;
         }
      }

      int id = this.programId;
      ChannelInfo channel = this.channel;
      String chnId;
      // A missing channel or channel id becomes "", which keeps TimeShiftStatus.hashCode working.
      if (channel == null || (chnId = channel.channelId) == null) {
         chnId = "";
      }

      TimeShiftStatus current = new TimeShiftStatus(id, chnId, this.timeShiftEnabled, this.availableFlag, this.commandSent, this.programStatusFlag);
      // postValue hands the value to the main thread; if several posts come before delivery,
      // observers get only the last.
      this.status.postValue(current);
   }

   /**
    * A created time-shift link (EpgStalkerDataSource, on the main thread): its URL from "http" on
    * becomes the session's. An answer for an older programme, or no link, changes nothing.
    */
   public final void onLinkCreated(int requestId, CreatedLink link) {
      if (requestId != this.programId || link == null) {
         return;
      }
      String str = link.getLinkInfo() != null ? link.getLinkInfo().getCmd() : null;
      if (str != null) {
         // A command with text before "http", such as a player prefix, is cut down to the URL. One
         // that already starts with "http" is kept whole.
         int index = str.indexOf("http");
         if (index > 0) {
            str = str.substring(index);
         }
         this.url = str;
         Log.d("EpgStalkerDataSource", "timeShiftLink = ".concat(str));
      }
      // Set even when the link carries no command, so publishStatus can then switch time shift
      // off.
      this.commandSent = true;
      this.publishStatus();
   }

   /**
    * The channel's programmes for time shift (EpgStalkerDataSource, on the main thread). An answer
    * for an older programme changes nothing; no programmes clear the list without publishing.
    */
   public final void onProgramsLoaded(int expectedId, EpgChannelProgram program) {
      if (expectedId != this.programId) {
         return;
      }
      if (program == null) {
         this.programs = null;
      } else {
         // The programme flag stays true once set; a later empty answer clears only the list.
         this.programs = program.getData();
         this.programStatusFlag = true;
         this.publishStatus();
      }
   }

   /** Returns the group values of the first match, with missing groups as empty strings, or null when nothing matches. */
   private static List<String> findGroupValues(Pattern pattern, String input) {
      Matcher matcher = pattern.matcher(input);
      if (!matcher.find(0)) {
         return null;
      }
      List<String> groups = new ArrayList<>();
      // Group 0 is the whole match, so callers find the first capture at index 1.
      for (int index = 0; index <= matcher.groupCount(); index++) {
         String group = matcher.group(index);
         groups.add(group == null ? "" : group);
      }
      return groups;
   }

   /** Trims leading and trailing whitespace, including Unicode space characters. */
   private static String trimWhitespace(String value) {
      int start = 0;
      int end = value.length();
      while (start < end && (Character.isWhitespace(value.charAt(start)) || Character.isSpaceChar(value.charAt(start)))) {
         start++;
      }
      while (end > start && (Character.isWhitespace(value.charAt(end - 1)) || Character.isSpaceChar(value.charAt(end - 1)))) {
         end--;
      }
      return value.substring(start, end);
   }

   /**
    * Immutable snapshot of the session flags for observers; equals and hashCode cover all six
    * fields.
    */
   public static final class TimeShiftStatus {
      public final boolean available;
      public final boolean commandStatus;
      public final String channelId;
      public final boolean isTimeShift;
      public final int statusId;
      public final boolean programStatus;

      public TimeShiftStatus(int statusId, String channelId, boolean isTimeShift, boolean available, boolean commandStatus, boolean programStatus) {
         this.statusId = statusId;
         this.channelId = channelId;
         this.isTimeShift = isTimeShift;
         this.available = available;
         this.commandStatus = commandStatus;
         this.programStatus = programStatus;
      }

      @Override
      public final boolean equals(Object other) {
         if (this == other) {
            return true;
         }
         if (!(other instanceof TimeShiftStatus)) {
            return false;
         }
         TimeShiftStatus that = (TimeShiftStatus) other;
         if (this.statusId != that.statusId) {
            return false;
         } else if (!Objects.equals(this.channelId, that.channelId)) {
            return false;
         } else if (this.isTimeShift != that.isTimeShift) {
            return false;
         } else if (this.available != that.available) {
            return false;
         } else if (this.commandStatus != that.commandStatus) {
            return false;
         } else {
            return this.programStatus == that.programStatus;
         }
      }

      @Override
      public final int hashCode() {
         int result = Integer.hashCode(this.statusId) * 31;
         // channelId must not be null here; publishStatus always passes a non-null id.
         result = (result + this.channelId.hashCode()) * 31;
         result = (result + (this.isTimeShift ? 1 : 0)) * 31;
         result = (result + (this.available ? 1 : 0)) * 31;
         result = (result + (this.commandStatus ? 1 : 0)) * 31;
         return result + (this.programStatus ? 1 : 0);
      }

      @Override
      public final String toString() {
         StringBuilder builder = new StringBuilder("TimeShiftStatus(id=");
         builder.append(this.statusId);
         builder.append(", chnId=");
         builder.append(this.channelId);
         builder.append(", isTimeShift=");
         builder.append(this.isTimeShift);
         builder.append(", avalible=");
         builder.append(this.available);
         builder.append(", cmdStatus=");
         builder.append(this.commandStatus);
         builder.append(", programStatus=");
         builder.append(this.programStatus);
         builder.append(')');
         return builder.toString();
      }
   }
}
