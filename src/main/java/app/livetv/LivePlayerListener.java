/*
 * Handles completion, error and info events from the ijk media player for the live activity,
 * branching on the view model's play mode. On completion, mode 1 schedules a reconnect; mode 2
 * moves to the next EPG program or falls back to live mode 1; mode 3 moves the time-shift URL one
 * hour forward and stores it in the repository. Four error codes lead to a reconnect in every mode
 * except 4 and 5, while other errors are only logged. Info events switch the player's loading
 * indicator. Each handler reads viewModel from the activity at call time and throws if it is
 * unset.
 */
package app.livetv;

import android.util.Log;

import com.calritor.tv.presenters.live.LiveActivity;

import java.util.Calendar;
import java.util.List;
import java.util.regex.Pattern;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.MatchResult;
import kotlin.text.Regex;
import kotlin.text.StringsKt;

import app.programs.ChannelInfo;
import app.programs.EpgEntry;
import app.settings2.LiveViewModel;
import timeshift.TimeShiftManager;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public final class LivePlayerListener implements IMediaPlayer.OnErrorListener, IMediaPlayer.OnInfoListener, IMediaPlayer.OnCompletionListener {

    public final LiveActivity activity;

    public LivePlayerListener(LiveActivity activity) {
        this.activity = activity;

    }

    @Override
    public final void onCompletion(IMediaPlayer iMediaPlayer) {
        int defaultIndex = LiveActivity.DEFAULT_INDEX;
        LiveActivity activity = this.activity;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        LiveViewModel liveViewModel = activity.viewModel;
        if (liveViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        int playMode = liveViewModel.getPlayMode();
        if (playMode == 1) {
            // The delay is converted from seconds to milliseconds, so a setting of 5 schedules the
            // reconnect after 5000 ms.
            activity.scheduleReconnect(activity.reconnectDelaySeconds * 1000);
        } else if (playMode == 2) {
            // When a next program exists, a link for it is built at offset 0 on the current
            // channel, and the EPG entry for the current channel and day is reset with a null
            // third argument.
            EpgEntry findNextEpg = LiveViewModel.getNextProgram(liveViewModel);
            if (findNextEpg != null) {
                liveViewModel.createLink(findNextEpg, 0L, liveViewModel.getChannelById(liveViewModel.getCurrentChannelId()));
                liveViewModel.setEpgEntry(liveViewModel.getCurrentChannelId(), liveViewModel.getSelectedDay(), null);
            }
            // With no next program, playback goes back to live mode 1 on the current channel.
            if (findNextEpg == null) {
                LiveViewModel liveViewModel2 = activity.viewModel;
                if (liveViewModel2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }
                liveViewModel2.setPlayMode(1);
                liveViewModel2.playCurrent();
            } else if (activity.getSupportFragmentManager().findFragmentByTag("LiveFragment") == null) {
                activity.refreshPlayback();
            }
        } else if (playMode == 3) {
            iMediaPlayer.getCurrentPosition();
            iMediaPlayer.getDuration();
            // Milliseconds are cut to whole seconds, so 125900 ms stores 125; a position of 0
            // seconds is not stored.
            int currentPosition = (int) (iMediaPlayer.getCurrentPosition() / 1000L);
            if (currentPosition > 0) {
                LiveViewModel liveViewModel2 = activity.viewModel;
                if (liveViewModel2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }
                liveViewModel2.setPosition(currentPosition);
            }
            LiveViewModel liveViewModel3 = activity.viewModel;
            if (liveViewModel3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                throw null;
            }
            TimeShiftManager timeline = liveViewModel3.getTimeShift();
            String url = timeline.url;
            // If the URL or the channel is null, the rewrite is skipped and this empty string is
            // written back to the timeline and the repository.
            String newUrl = "";
            if (url != null) {
                ChannelInfo channel = timeline.channel;
                if (channel != null) {
                    // Recover the playback time encoded in the current URL
                    Calendar calendar;
                    // The channel flags are tested in a fixed order and the first true one
                    // decides: wowzaDvr, isNew, dvrRange, isPaid, startDateQuery, and otherwise
                    // the file name.
                    if (channel.wowzaDvr) {
                        calendar = TimeShiftManager.parseWowzaStart(url);
                    } else if (channel.isNew) {
                        calendar = TimeShiftManager.parseEpochFromUrl(url);
                    } else if (channel.dvrRange) {
                        calendar = TimeShiftManager.parseRangeStart(url);
                    } else if (channel.isPaid) {
                        calendar = Calendar.getInstance();
                        // The parsed UTC position is treated as seconds and scaled to
                        // milliseconds.
                        calendar.setTimeInMillis(TimeShiftManager.parseUtcPosition(url) * 1000L);
                    } else if (channel.startDateQuery) {
                        calendar = Calendar.getInstance();
                        calendar.setTimeInMillis(timeline.parseDateTimeSeconds(url) * 1000L);
                        // Fields 12, 13 and 14 are Calendar.MINUTE, SECOND and MILLISECOND, so the
                        // time is truncated to the start of its hour.
                        calendar.clear(12);
                        calendar.clear(13);
                        calendar.clear(14);
                    } else {
                        calendar = timeline.parseFileStartTime(url);
                    }
                    ChannelInfo channel2 = timeline.channel;
                    // Paid and start-date-query channels skip this step; every other type moves on
                    // by 3600000 ms, for example from 14:00 to 15:00.
                    if (!(channel2 != null && channel2.isPaid) && !(channel2 != null && channel2.startDateQuery)) {
                        // Advance to the next hour-long segment
                        calendar.setTimeInMillis(3600000 + calendar.getTimeInMillis());
                    }
                    // The new time is written back into the URL using the same flag order as the
                    // parsing above.
                    ChannelInfo format = timeline.channel;
                    if (format.wowzaDvr) {
                        String start = TimeShiftManager.wowzaStartString(calendar);
                        Pattern pattern = Pattern.compile("wowzadvrplayliststart=(\\d+)");
                        // Every match of the start parameter gets the new value.
                        newUrl = pattern.matcher(timeline.url).replaceAll("wowzadvrplayliststart=" + start);
                    } else if (format.isNew) {
                        String stamp = TimeShiftManager.epochHourString(calendar);
                        // Stream URLs that contain /mpegts carry the 10-digit stamp between
                        // slashes, and the others carry it between hyphens.
                        if (timeline.url.indexOf("/mpegts") != -1) {
                            Pattern pattern = Pattern.compile("/(\\d{10})/");
                            newUrl = pattern.matcher(timeline.url).replaceAll("/" + stamp + '/');
                        } else {
                            Pattern pattern = Pattern.compile("-(\\d{10})-");
                            newUrl = pattern.matcher(timeline.url).replaceAll("-" + stamp + '-');
                        }
                    } else if (format.dvrRange) {
                        String range = TimeShiftManager.rangeStartString(calendar);
                        Pattern pattern = Pattern.compile("_dvr_range-(\\d+)");
                        newUrl = pattern.matcher(timeline.url).replaceAll("_dvr_range-" + range);
                    } else if (format.isPaid) {
                        int seconds = (int) (calendar.getTimeInMillis() / 1000L);
                        newUrl = TimeShiftManager.replaceUtc(seconds, timeline.url);
                    } else if (format.startDateQuery) {
                        String positionUrl = timeline.url;
                        MatchResult match = new Regex("position:(\\d*)").find(positionUrl, 0);
                        List<String> groups;
                        if (match != null) {
                            groups = match.getGroupValues();
                        } else {
                            groups = null;
                        }
                        // The position:N value counts in seconds and is 0 when absent. For
                        // example, an hour parsed as 14:00 plus position:5400 gives 15:30, which
                        // hourStart then truncates to 15:00.
                        int offset = (groups != null && !groups.isEmpty()) ? Integer.parseInt(groups.get(1)) : 0;
                        calendar.setTimeInMillis(offset * 1000L + calendar.getTimeInMillis());
                        Calendar hourStart = Calendar.getInstance();
                        hourStart.setTimeInMillis(calendar.getTimeInMillis());
                        hourStart.clear(12);
                        hourStart.clear(13);
                        hourStart.clear(14);
                        int hourSeconds = Integer.parseInt(String.valueOf((int) (hourStart.getTimeInMillis() / 1000L)));
                        newUrl = timeline.rewriteUrl(hourSeconds, timeline.url);
                    } else {
                        String fileName = timeline.fileTimeString(calendar);
                        String fileUrl = timeline.url;
                        // Group 1 is the file's base name before its .mp4, .mpg or .ts suffix;
                        // every occurrence of it in the URL is replaced with the time-based name,
                        // and a URL with no match becomes empty.
                        MatchResult match = new Regex("([^\\/]*)\\.(?:mp[g,4]|ts)").find(fileUrl, 0);
                        List<String> groups;
                        if (match != null) {
                            groups = match.getGroupValues();
                        } else {
                            groups = null;
                        }
                        if (groups != null && !groups.isEmpty()) {
                            newUrl = timeline.url.replace(groups.get(1), fileName);
                        } else {
                            newUrl = "";
                        }
                    }
                    // For every type except start-date-query, position:N markers are removed and
                    // surrounding whitespace is trimmed.
                    if (!timeline.channel.startDateQuery) {
                        String stripped = Pattern.compile("position:(\\d*)").matcher(newUrl).replaceAll("");
                        newUrl = StringsKt.trim((CharSequence) stripped).toString();
                    }
                    timeline.url = newUrl;
                    // referenceTime holds the new segment's day after truncateToDay, and baseTime
                    // records when the switch happened.
                    TimeShiftManager.truncateToDay(calendar);
                    timeline.referenceTime = calendar;
                    timeline.baseTime = Calendar.getInstance();
                }
            }
            timeline.url = newUrl;
            // The repository entry at the current play index receives the same URL, including the
            // empty string when nothing was rewritten.
            liveViewModel3.getRepository().updatePlaybackUrl(liveViewModel3.getPlayIndex(), newUrl);
        }
    }

    @Override
    public final boolean onError(IMediaPlayer iMediaPlayer, int what, int extra) {
        int defaultIndex = LiveActivity.DEFAULT_INDEX;
        LiveActivity activity = this.activity;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        StringBuilder sb = new StringBuilder();
        sb.append("onError what=");
        sb.append(what);
        sb.append(" extra=");
        sb.append(extra);
        sb.append(", ");
        sb.append(iMediaPlayer.getDataSource());
        sb.append(" mp=");
        sb.append(iMediaPlayer);
        sb.append(", playmode=");
        LiveViewModel liveViewModel = activity.viewModel;
        if (liveViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        sb.append(liveViewModel.getPlayMode());
        sb.append(", isplaybackMediaplayer=");
        sb.append(Intrinsics.areEqual(activity.getPlayer().mediaPlayer, iMediaPlayer));
        Log.e("LiveActivity", sb.toString());
        // Only these four codes reach the reconnect handling, which returns true; any other code
        // is only logged and returns false.
        if (what == -10000 || what == -1010 || what == -1004 || what == 100) {
            int delay = activity.reconnectDelaySeconds * 1000;
            LiveViewModel liveViewModel2 = activity.viewModel;
            if (liveViewModel2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                throw null;
            }
            int playMode = liveViewModel2.getPlayMode();
            if (playMode == 2) {
                // Mode 2 saves the raw millisecond position as a pending position, unlike mode 3,
                // which saves whole seconds.
                liveViewModel2.setPendingPosition(iMediaPlayer.getCurrentPosition());
                activity.scheduleReconnect(delay);
            } else if (playMode == 3) {
                int currentPosition = (int) (iMediaPlayer.getCurrentPosition() / 1000);
                if (currentPosition > 0) {
                    LiveViewModel liveViewModel3 = activity.viewModel;
                    if (liveViewModel3 != null) {
                        liveViewModel3.setPosition(currentPosition);
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                        throw null;
                    }
                }
                activity.scheduleReconnect(delay);
            } else if (playMode != 4 && playMode != 5) {
                activity.scheduleReconnect(delay);
            }
            return true;
        }
        System.currentTimeMillis();
        return false;
    }

    @Override
    public final boolean onInfo(IMediaPlayer iMediaPlayer, int what, int extra) {
        int defaultIndex = LiveActivity.DEFAULT_INDEX;
        LiveActivity activity = this.activity;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        Log.i("LiveActivity", "Play onInfo time=" + System.currentTimeMillis() + " what=" + what + ", extra=" + extra);
        // Codes 3 and 702 turn loading off, 701 turns it on, and every other code leaves it
        // unchanged; all of them return false.
        if (what != 3) {
            if (what != 701) {
                if (what != 702) {
                    return false;
                }
            } else {
                activity.getPlayer().setLoading(true);
                return
                        false;
            }
        }
        activity.getPlayer().setLoading(false);
        return
                false;
    }
}
