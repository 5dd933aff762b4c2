package app.livetv;

import android.util.Log;

import com.calritor.tv.presenters.live.LiveActivity;

import java.util.Calendar;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kotlin.jvm.internal.Intrinsics;

import app.programs.ChannelInfo;
import app.programs.EpgEntry;
import app.settings2.LiveViewModel;
import network.http.PlayModeFormatter;
import timeshift.TimeShiftManager;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * Routes player events for LiveActivity according to the view model's playMode. Every handler
 * fails fast with UninitializedPropertyAccessException while viewModel is unset.
 */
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
        int playMode = liveViewModel.playMode;
        // Mode 1 only reconnects after reconnectDelaySeconds. For example, 5 gives 5000 ms.
        if (playMode == 1) {
            activity.scheduleReconnect(activity.reconnectDelaySeconds * 1000);
        } else if (playMode == 2) {
            // Mode 2 moves on to the next EPG entry, starting at offset 0 on the current channel.
            EpgEntry findNextEpg = LiveViewModel.findNextEpg(liveViewModel);
            if (findNextEpg != null) {
                liveViewModel.createLink(findNextEpg, 0L, liveViewModel.getChannelById(liveViewModel.getCurrentChannelId()));
                liveViewModel.setEpgEntry(liveViewModel.getCurrentChannelId(), liveViewModel.selectedDay, null);
            }
            // When there is no next entry, playback falls back to mode 1 and plays the current
            // channel.
            if (findNextEpg == null) {
                LiveViewModel liveViewModel2 = activity.viewModel;
                if (liveViewModel2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }
                liveViewModel2.playMode = 1;
                liveViewModel2.playCurrent();
            } else if (activity.getSupportFragmentManager().findFragmentByTag("LiveFragment") == null) {
                activity.refreshPlayback();
            }
        } else if (playMode == 3) {
            iMediaPlayer.getCurrentPosition();
            iMediaPlayer.getDuration();
            // The position is in milliseconds. It is stored in whole seconds, and only when
            // positive; for example, 125400 ms is stored as 125.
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
            TimeShiftManager timeline = liveViewModel3.timeline;
            String url = timeline.url;
            // newUrl stays empty when the timeline has no url or no channel, and that empty value
            // is still stored below.
            String newUrl = "";
            if (url != null) {
                ChannelInfo channel = timeline.channel;
                if (channel != null) {
                    // Recover the playback time encoded in the current URL
                    Calendar calendar;
                    // The format flags are checked in this order, and only the first one set is
                    // used.
                    if (channel.isWowzaDvr) {
                        calendar = TimeShiftManager.parseWowzaStart(url);
                    } else if (channel.isTimestampPath) {
                        calendar = TimeShiftManager.parseTimestampPath(url);
                    } else if (channel.isDvrRange) {
                        calendar = TimeShiftManager.parseDvrRange(url);
                    } else if (channel.isUnixTimestamp) {
                        calendar = Calendar.getInstance();
                        calendar.setTimeInMillis(TimeShiftManager.parseUnixSeconds(url) * 1000L);
                    } else if (channel.isPositionOffset) {
                        calendar = Calendar.getInstance();
                        calendar.setTimeInMillis(timeline.parsePositionSeconds(url) * 1000L);
                        // Fields 12, 13 and 14 are Calendar.MINUTE, SECOND and MILLISECOND, so
                        // this truncates the time to the start of its hour.
                        calendar.clear(12);
                        calendar.clear(13);
                        calendar.clear(14);
                    } else {
                        calendar = timeline.parseDefault(url);
                    }
                    ChannelInfo channel2 = timeline.channel;
                    // Hour-based formats step one hour forward, so 10:00 becomes 11:00.
                    // Unix-timestamp and position-offset URLs skip this step.
                    if (!(channel2 != null && channel2.isUnixTimestamp) && !(channel2 != null && channel2.isPositionOffset)) {
                        // Advance to the next hour-long segment
                        calendar.setTimeInMillis(3600000 + calendar.getTimeInMillis());
                    }
                    ChannelInfo format = timeline.channel;
                    // Each branch writes the new time back in the format it was parsed from, and
                    // replaces every match of the pattern.
                    if (format.isWowzaDvr) {
                        String start = TimeShiftManager.formatWowzaStart(calendar);
                        Pattern pattern = Pattern.compile("wowzadvrplayliststart=(\\d+)");
                        newUrl = pattern.matcher(timeline.url).replaceAll("wowzadvrplayliststart=" + start);
                    } else if (format.isTimestampPath) {
                        String stamp = TimeShiftManager.formatTimestampPath(calendar);
                        // The choice between the slash-delimited and dash-delimited ten-digit
                        // stamp depends on the "/mpegts" lookup in the URL.
                        if (r4.m_2.L(timeline.url, "/mpegts", 0, false, 6) != -1) {
                            Pattern pattern = Pattern.compile("/(\\d{10})/");
                            newUrl = pattern.matcher(timeline.url).replaceAll("/" + stamp + '/');
                        } else {
                            Pattern pattern = Pattern.compile("-(\\d{10})-");
                            newUrl = pattern.matcher(timeline.url).replaceAll("-" + stamp + '-');
                        }
                    } else if (format.isDvrRange) {
                        String range = TimeShiftManager.formatDvrRange(calendar);
                        Pattern pattern = Pattern.compile("_dvr_range-(\\d+)");
                        newUrl = pattern.matcher(timeline.url).replaceAll("_dvr_range-" + range);
                    } else if (format.isUnixTimestamp) {
                        int seconds = (int) (calendar.getTimeInMillis() / 1000L);
                        newUrl = TimeShiftManager.buildUnixUrl(seconds, timeline.url);
                    } else if (format.isPositionOffset) {
                        String positionUrl = timeline.url;
                        Matcher matcher = Pattern.compile("position:(\\d*)").matcher(positionUrl);
                        r4.d_2 match = androidx.lifecycle.z_2.i(matcher, 0, positionUrl);
                        List<String> groups;
                        if (match != null) {
                            groups = match.a();
                        } else {
                            groups = null;
                        }
                        // Group 1 holds the digits after "position:". With no match, the offset is
                        // 0.
                        int offset = (groups != null && !groups.isEmpty()) ? Integer.parseInt(groups.get(1)) : 0;
                        // The offset in seconds is added and the sum is then truncated to its
                        // hour. For example, a 10:00 base with position:3900 gives 11:05, and the
                        // URL is rebuilt from 11:00.
                        calendar.setTimeInMillis(offset * 1000L + calendar.getTimeInMillis());
                        Calendar hourStart = Calendar.getInstance();
                        hourStart.setTimeInMillis(calendar.getTimeInMillis());
                        hourStart.clear(12);
                        hourStart.clear(13);
                        hourStart.clear(14);
                        int hourSeconds = Integer.parseInt(String.valueOf((int) (hourStart.getTimeInMillis() / 1000L)));
                        newUrl = timeline.buildPositionUrl(hourSeconds, timeline.url);
                    } else {
                        String fileName = timeline.formatFileName(calendar);
                        String fileUrl = timeline.url;
                        // Group 1 is the file name before an .mpg, .mp4 or .ts extension, and it
                        // is swapped for a name formatted from the new time. With no match, the
                        // URL becomes empty.
                        Matcher matcher = Pattern.compile("([^\\/]*)\\.(?:mp[g,4]|ts)").matcher(fileUrl);
                        r4.d_2 match = androidx.lifecycle.z_2.i(matcher, 0, fileUrl);
                        List<String> groups;
                        if (match != null) {
                            groups = match.a();
                        } else {
                            groups = null;
                        }
                        if (groups != null && !groups.isEmpty()) {
                            newUrl = r4.j.F(timeline.url, groups.get(1), fileName);
                        } else {
                            newUrl = "";
                        }
                    }
                    // Non-position formats drop any "position:" tag, so it does not carry over
                    // into the next segment's URL.
                    if (!timeline.channel.isPositionOffset) {
                        String stripped = Pattern.compile("position:(\\d*)").matcher(newUrl).replaceAll("");
                        newUrl = r4.m_2.a0(stripped).toString();
                    }
                    timeline.url = newUrl;
                    // seekTime holds the new segment time after alignCalendar, and updatedAt
                    // records when the switch happened.
                    TimeShiftManager.alignCalendar(calendar);
                    timeline.seekTime = calendar;
                    timeline.updatedAt = Calendar.getInstance();
                }
            }
            // The timeline and the repository receive the same URL, including the empty result
            // from the fallback paths.
            timeline.url = newUrl;
            liveViewModel3.repository.updateTimeshiftUrl(liveViewModel3.currentChannel, newUrl);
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
        sb.append(PlayModeFormatter.format(liveViewModel.playMode));
        sb.append(", isplaybackMediaplayer=");
        sb.append(Intrinsics.areEqual(activity.getPlayer().mediaPlayer, iMediaPlayer));
        Log.e("LiveActivity", sb.toString());
        // Only these four codes are retried and reported as handled. Any other code is only logged
        // and returns false.
        if (what == -10000 || what == -1010 || what == -1004 || what == 100) {
            int delay = activity.reconnectDelaySeconds * 1000;
            LiveViewModel liveViewModel2 = activity.viewModel;
            if (liveViewModel2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                throw null;
            }
            int playMode = liveViewModel2.playMode;
            if (playMode == 2) {
                // Mode 2 keeps the raw millisecond position in playOffset before reconnecting.
                liveViewModel2.playOffset = iMediaPlayer.getCurrentPosition();
                activity.scheduleReconnect(delay);
            } else if (playMode == 3) {
                // Mode 3 stores whole seconds instead, and only when the value is positive.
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
        // Code 701 turns the loading indicator on, codes 3 and 702 turn it off, and any other code
        // is ignored. Every path returns false.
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
