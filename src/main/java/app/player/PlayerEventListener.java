/*
 * Applies media player callbacks to one IjkVideoView: buffering progress, preparation, info events
 * and timed-text subtitles. Buffering, preparation and timed text act only when the reporting
 * player is the view's current mediaPlayer. onInfo is routed by the type field, either to the
 * view's general info handler or to a record task bound to the player. onPrepared starts any
 * player that has a record task; for the current player it then records the size, applies a
 * pending seek and decides whether to start playback. onTimedText turns brace-enclosed style
 * overrides into HTML markup for the view's infoView.
 */
package app.player;

import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.widget.TextView;

import com.calritor.tv.player.IjkVideoView;
import com.calritor.tv.player.PlayerRegistry;
import com.calritor.tv.player.RenderView;

import java.util.Collection;
import java.util.List;
import java.util.ListIterator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import subtitle.SubtitleStyle;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Regex;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkTimedText;
import tv.danmaku.ijk.media.player.misc.ITrackInfo;

public final class PlayerEventListener implements IMediaPlayer.OnPreparedListener, IMediaPlayer.OnInfoListener, IMediaPlayer.OnBufferingUpdateListener, IMediaPlayer.OnTimedTextListener{
    /**
     * Only onInfo reads this value: 1 sends events to IjkVideoView.handleInfo, and any other value
     * sends them to the player's record task.
     */
    public final int type;
    public final IjkVideoView view;

    public PlayerEventListener(IjkVideoView view, int type) {
        this.type = type;
        this.view = view;
    }

    @Override // tv.danmaku.ijk.media.player.IMediaPlayer.OnBufferingUpdateListener
    public final void onBufferingUpdate(IMediaPlayer player, int percent) {
        int[] aspectRatios = IjkVideoView.AspectRatios;
        IjkVideoView videoView = this.view;
        // Progress from a player other than the current one is dropped, so a replaced player
        // cannot overwrite the stored percentage.
        if (Intrinsics.areEqual(player, videoView.mediaPlayer)) {
            videoView.currentBufferPercentage = percent;
        }
    }

    @Override // tv.danmaku.ijk.media.player.IMediaPlayer.OnInfoListener
    public final boolean onInfo(IMediaPlayer player, int what, int extra) {
        PlayerRegistry.RecordModel recordTask;
        int type = this.type;
        IjkVideoView videoView = this.view;
        switch (type) {
            case 1:
                IjkVideoView.handleInfo(videoView, player, what, extra);
                return true;
            default:
                int[] aspectRatios = IjkVideoView.AspectRatios;
                // Looks up the record task bound to the reporting player; if there is none, the
                // event is dropped.
                recordTask = videoView.findRecordTask(player);
                if (recordTask != null) {
                    recordTask.startRecording(what, extra);
                }
                // The event counts as handled.
                return true;
        }
    }

    @Override // tv.danmaku.ijk.media.player.IMediaPlayer.OnPreparedListener
    public final void onPrepared(IMediaPlayer player) {
        int[] aspectRatios = IjkVideoView.AspectRatios;
        IjkVideoView videoView = this.view;
        // A recording player plays from its preparation, whether it is shown or not.
        if (videoView.findRecordTask(player) != null) {
            player.start();
        }
        // The rest applies only to the view's current player: it sets playStatus to 2 and notifies
        // the view's own prepared listener, then stores the video size and replays any pending
        // seek.
        if (Intrinsics.areEqual(player, videoView.mediaPlayer)) {
            System.currentTimeMillis();
            videoView.playStatus = 2;
            IMediaPlayer mediaPlayer = videoView.mediaPlayer;
            if (mediaPlayer != null) {
                for (ITrackInfo trackInfo : mediaPlayer.getTrackInfo()) {
                    trackInfo.getLanguage();
                    trackInfo.getTrackType();
                    trackInfo.getInfoInline();
                }
            }
            // The view's listener runs before the size and the seek are applied, so while it runs,
            // videoWidth, videoHeight and the pending seek still hold their earlier values.
            IMediaPlayer.OnPreparedListener onPreparedListener = videoView.onPreparedListener;
            if (onPreparedListener != null) {
                onPreparedListener.onPrepared(videoView.mediaPlayer);
            }
            videoView.videoWidth = player.getVideoWidth();
            videoView.videoHeight = player.getVideoHeight();
            long seekPosition = videoView.seekWhenPrepared;
            // A zero seekWhenPrepared skips the seek; the field is not cleared here.
            if (seekPosition != 0) {
                videoView.seekTo(seekPosition);
            }
            // Playback starts only when playTargetStatus is 3. With a known size it also needs a
            // renderView, plus either a surface that is not ready or a size hint equal to the
            // video size. For example, a 1920x1080 video with a 1920x1080 hint starts at once,
            // while a ready surface with a 1280x720 hint returns without starting.
            if (videoView.videoWidth != 0 && videoView.videoHeight != 0) {
                Log.i("@@@@", "video size: " + videoView.videoWidth + "/" + videoView.videoHeight);
                RenderView renderView = videoView.renderView;
                if (renderView == null) {
                    return;
                }
                // The render view receives the size and the sample aspect ratio before the start
                // check, even when playback does not start here.
                renderView.onVideoSizeChanged(videoView.videoWidth, videoView.videoHeight);
                renderView.onSarSizeChanged(videoView.videoSarNum, videoView.videoSarDen);
                if (!renderView.isSurfaceReady() || (videoView.videoWidthHint == videoView.videoWidth && videoView.videoHeightHint == videoView.videoHeight)) {
                    if (videoView.playTargetStatus != 3) {
                        return;
                    }
                } else {
                    return;
                }
            } else if (videoView.playTargetStatus != 3) {
                return;
            }
            videoView.startPlayback();
        }
    }

    @Override // tv.danmaku.ijk.media.player.IMediaPlayer.OnTimedTextListener
    public final void onTimedText(IMediaPlayer player, IjkTimedText timedText) {
        int[] aspectRatios = IjkVideoView.AspectRatios;
        IjkVideoView videoView = this.view;
        // Text from a player other than the current one, or a null payload, is ignored.
        if (!Intrinsics.areEqual(player, videoView.mediaPlayer) || timedText == null) {
            return;
        }
        int styleFlags = SubtitleStyle.flags;
        String text = timedText.getText();
        // texts[0] gets the text with every brace group removed; texts[1] gets the rendered markup
        // and is the one shown below.
        String[] texts = {"", ""};
        // Matches one brace group with no inner opening brace, such as {\b1\fs20}; the same
        // pattern drives the strip, the check, the split and the tag walk.
        Pattern stylePattern = Pattern.compile("\\{[^\\{]+\\}");
        String plainText = stylePattern.matcher(text).replaceAll("");
        int index = 0;
        texts[0] = plainText;
        // Converts override tags such as {\b1} or {\c&H...&} into HTML markup.
        if (Pattern.compile("\\{[^\\{]+\\}").matcher(text).find()) {
            StringBuilder sb = new StringBuilder();
            // Splitting on the brace groups yields the text between them, and Kotlin's split keeps
            // empty pieces: "{\b1}Hi{\i1}there" gives "", "Hi" and "there", so segments[i + 1] is
            // the text after the i-th tag.
            List parts = new Regex("\\{[^\\{]+\\}").split(text, 0);
            Collection segmentList;
            // drop trailing empty segments
            dropTrailingEmpty:
            {
                // Scans back from the end to the last nonempty piece and keeps everything up to
                // it, so "", "Hi", "" becomes "", "Hi"; a list of only empty pieces becomes empty.
                if (!parts.isEmpty()) {
                    ListIterator iterator = parts.listIterator(parts.size());
                    while (iterator.hasPrevious()) {
                        if (((String) iterator.previous()).length() != 0) {
                            segmentList = CollectionsKt.take(parts, iterator.nextIndex() + 1);
                            break dropTrailingEmpty;
                        }
                    }
                }
                segmentList = CollectionsKt.emptyList();
            }
            String[] segments = (String[]) segmentList.toArray(new String[0]);
            // Walks the tags in order; index counts the tags already paired with the segment that
            // follows them.
            Matcher matcher = Pattern.compile("\\{[^\\{]+\\}").matcher(text);
            int tagIndex = 0;
            while (matcher.find()) {
                // The text before the first tag is written once, on the first match, while index
                // is still 0.
                if (index == 0 && segments.length > 0 && !TextUtils.isEmpty(segments[0])) {
                    sb.append(segments[0]);
                }
                String styleString = matcher.group();
                int nextIndex = index + 1;
                // A tag with no segment after it, such as a trailing tag whose empty piece was
                // dropped, ends the walk, and later tags are not rendered.
                if (nextIndex >= segments.length) {
                    break;
                }
                String segment = segments[nextIndex];
                StringBuilder fontBuilder = new StringBuilder();
                // Takes the inside of the braces and turns each backslash into $ for splitting:
                // "\b1\fs20" becomes "$b1$fs20", which splits into "", "b1" and "fs20"; the empty
                // first entry matches no prefix and is skipped.
                String style = styleString.substring(styleString.indexOf("{") + 1, styleString.lastIndexOf("}"));
                Pattern backslashPattern = Pattern.compile("\\\\");
                String styleTags = backslashPattern.matcher(style).replaceAll("\\$");
                // With no backslash inside the braces, no font element is opened and the segment
                // is appended unchanged.
                if (styleTags.contains("$")) {
                    // The element is opened even when every entry is a wrap or unknown; it then
                    // carries no attributes but is still closed after the segment.
                    fontBuilder.append("<font");
                    String[] tagArray = (String[]) new Regex("\\$").split(styleTags, 0).toArray(new String[0]);
                    int tagCount = tagArray.length;
                    for (; tagIndex < tagCount; tagIndex++) {
                        String tag = tagArray[tagIndex];
                        String attribute;
                        // Dispatch by prefix: fn adds a face attribute, fs adds a size attribute,
                        // b1, i1, u1 and s1 wrap the segment in an element, and c&H or 1c&H add a
                        // color attribute; anything else is skipped.
                        if (!tag.startsWith("fn")) {
                            if (!tag.startsWith("fs")) {
                                // Wraps apply in tag order around the current segment, so "\b1\i1"
                                // nests as <i><b>text</b></i> inside the font element.
                                if (tag.startsWith("b1") || tag.startsWith("i1") || tag.startsWith("u1") || tag.startsWith("s1")) {
                                    StringBuilder wrapped;
                                    String closeTag;
                                    if (tag.startsWith("b1")) {
                                        wrapped = new StringBuilder("<b>");
                                        wrapped.append(segment);
                                        closeTag = "</b>";
                                    } else if (tag.startsWith("i1")) {
                                        wrapped = new StringBuilder("<i>");
                                        wrapped.append(segment);
                                        closeTag = "</i>";
                                    } else if (tag.startsWith("u1")) {
                                        wrapped = new StringBuilder("<u>");
                                        wrapped.append(segment);
                                        closeTag = "</u>";
                                    } else {
                                        if (!tag.startsWith("s1")) {
                                            continue;
                                        }
                                        wrapped = new StringBuilder("<s>");
                                        wrapped.append(segment);
                                        closeTag = "</s>";
                                    }
                                    segment = wrapped.append(closeTag).toString();
                                    continue;
                                }
                                if (!tag.startsWith("c&H") && !tag.startsWith("1c&H")) {
                                    continue;
                                }
                                // The tag is cut at its last & and trimmed, then its prefix is
                                // removed: "c&H0000FF&" leaves "0000FF" for toHtmlColor. A tag
                                // with no closing &, such as "c&H00FF", is cut at its first & and
                                // ends with an empty colour.
                                String colorTag = tag.substring(0, tag.lastIndexOf("&"));
                                int tagEnd = colorTag.length() - 1;
                                boolean tagStartFound = false;
                                int tagStart = 0;
                                // Trims characters at or below space from both ends, as
                                // String.trim does; the same loop recurs for the colour digits,
                                // the size and the face.
                                while (tagStart <= tagEnd) {
                                    boolean tagIsSpace = Intrinsics.compare(colorTag.charAt(!tagStartFound ? tagStart : tagEnd), 32) <= 0;
                                    if (tagStartFound) {
                                        if (!tagIsSpace) {
                                            break;
                                        }
                                        tagEnd--;
                                    } else if (tagIsSpace) {
                                        tagStart++;
                                    } else {
                                        tagStartFound = true;
                                    }
                                }
                                String trimmedTag = colorTag.subSequence(tagStart, tagEnd + 1).toString();
                                String color;
                                if (trimmedTag.startsWith("c&H")) {
                                    String hex = trimmedTag.substring(3);
                                    int hexEnd = hex.length() - 1;
                                    boolean hexStartFound = false;
                                    int hexStart = 0;
                                    while (hexStart <= hexEnd) {
                                        boolean hexIsSpace = Intrinsics.compare(hex.charAt(!hexStartFound ? hexStart : hexEnd), 32) <= 0;
                                        if (hexStartFound) {
                                            if (!hexIsSpace) {
                                                break;
                                            }
                                            hexEnd--;
                                        } else if (hexIsSpace) {
                                            hexStart++;
                                        } else {
                                            hexStartFound = true;
                                        }
                                    }
                                    color = SubtitleStyle.ColorParser.toHtmlColor(hex.subSequence(hexStart, hexEnd + 1).toString());
                                    // A null result falls back to an empty colour, which produces
                                    // color="#".
                                    if (color == null) {
                                        color = "";
                                    }
                                } else if (trimmedTag.startsWith("1c&H")) {
                                    String hex = trimmedTag.substring(4);
                                    int hexEnd = hex.length() - 1;
                                    boolean hexStartFound = false;
                                    int hexStart = 0;
                                    while (hexStart <= hexEnd) {
                                        boolean hexIsSpace = Intrinsics.compare(hex.charAt(!hexStartFound ? hexStart : hexEnd), 32) <= 0;
                                        if (hexStartFound) {
                                            if (!hexIsSpace) {
                                                break;
                                            }
                                            hexEnd--;
                                        } else if (hexIsSpace) {
                                            hexStart++;
                                        } else {
                                            hexStartFound = true;
                                        }
                                    }
                                    color = SubtitleStyle.ColorParser.toHtmlColor(hex.subSequence(hexStart, hexEnd + 1).toString());
                                    if (color == null) {
                                        color = "";
                                    }
                                } else {
                                    color = "";
                                }
                                attribute = " color=\"#" + color + "\"";
                            } else {
                                // The value after fs is copied as trimmed text, so fs20 yields
                                // size="20".
                                String size = tag.substring(2);
                                int end = size.length() - 1;
                                boolean startFound = false;
                                int start = 0;
                                while (start <= end) {
                                    boolean isSpace = Intrinsics.compare(size.charAt(!startFound ? start : end), 32) <= 0;
                                    if (startFound) {
                                        if (!isSpace) {
                                            break;
                                        }
                                        end--;
                                    } else if (isSpace) {
                                        start++;
                                    } else {
                                        startFound = true;
                                    }
                                }
                                attribute = " size=\"" + size.subSequence(start, end + 1).toString() + '\"';
                            }
                        } else {
                            // The value after fn, trimmed, becomes the face, so fnArial gives
                            // face="Arial".
                            String face = tag.substring(2);
                            int end = face.length() - 1;
                            boolean startFound = false;
                            int start = 0;
                            while (start <= end) {
                                boolean isSpace = Intrinsics.compare(face.charAt(!startFound ? start : end), 32) <= 0;
                                if (startFound) {
                                    if (!isSpace) {
                                        break;
                                    }
                                    end--;
                                } else if (isSpace) {
                                    start++;
                                } else {
                                    startFound = true;
                                }
                            }
                            attribute = " face=\"" + face.subSequence(start, end + 1).toString() + '\"';
                        }
                        fontBuilder.append(attribute);
                    }
                    fontBuilder.append(">");
                }
                // The length is taken before the segment is added, so </font> is appended only
                // when an opening font element was written.
                int fontLength = fontBuilder.length();
                fontBuilder.append(segment);
                if (fontLength > 0) {
                    fontBuilder.append("</font>");
                }
                sb.append(fontBuilder.toString());
                // Resets the entry counter that the inner for loop advances, so the next tag's
                // list is read from its first entry.
                tagIndex = 0;
                index = nextIndex;
            }
            if (index == 0 && sb.length() == 0 && segments.length > 0 && !TextUtils.isEmpty(segments[0])) {
                sb.append(segments[0]);
            }
            while (true) {
                index++;
                if (index >= segments.length) {
                    break;
                }
                if (!TextUtils.isEmpty(segments[index])) {
                    sb.append(segments[index]);
                }
            }
            texts[1] = sb.toString();
        } else {
            // Text without brace groups is passed through unchanged and is still parsed as HTML
            // below.
            texts[1] = text;
        }
        TextView textView = videoView.infoView;
        if (textView != null) {
            // Newlines become <br/> because Html.fromHtml treats raw line breaks as whitespace;
            // flag 0 is the legacy mode.
            textView.setText(Html.fromHtml(texts[1].replace("\n", "<br/>"), 0));
        }
    }
}
