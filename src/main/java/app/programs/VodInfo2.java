package app.programs;

import java.util.ArrayList;
import java.util.List;

public final class VodInfo2 {
    public int pageCount;
    public boolean isFinished;
    public String cast;
    public final int maxEpisodes;
    public double score;
    public int releaseYear;
    public int duration;
    /** Seasons, episodes or files the portal counts under the film; -1 until a page of them came. */
    public int currentEpisode;
    public String originalTitle;
    public String title;
    public List<String> seriesArray;
    public String coverUrl;
    public String cmd;
    public int isSeries;

    public String directorName;
    public String region;
    public String ratingText;
    public String actors;

    public String summary;
    public long id;
    public String genres;
    public String rtspUrl;
    public String year;
    public String country;
    public int isSeason;
    public final ArrayList<Series> episodes;
    public int height;
    public int width;
    public String director;
    public int hasFiles;
    /** The Xtream file's container extension and the film's own URL (XtreamApi.buildStreamUrl). */
    public String extension;
    public String url;
    /** The portal's original-language name, age rating, HD flag, censored flag and TMDB id. */
    public String originalName;
    public String age;
    public int hd;
    public int censored;
    public String tmdbId;
    /** 1 while the portal keeps an unfinished playback position for the film. */
    public int notEnded;
    /** 1 once a full listing entry filled the film (a copy from the database is not). */
    public int listed;
    public int loaded;
    /** Playback details of an Xtream entry. */
    public String remark;
    public int playCount;
    public int progress;
    public String extra;
    public String subtitle;

    public static final class TitleParser {
        // Keeps the text after a leading part shorter than five characters; otherwise the trimmed input.
        public static String parseTitle(String raw) {
            if (raw == null) {
                return "";
            } else {
                String trimmed = kotlin.text.StringsKt.trim((CharSequence) raw).toString();
                List parts = kotlin.text.StringsKt.split(trimmed, new char[] { '|' }, false, 2);
                String rest;
                if (parts.size() >= 2 && ((String)parts.get(0)).length() < 5) {
                    rest = ((String)parts.get(1)).replace(')', ' ');
                } else {
                    if (!kotlin.text.StringsKt.contains(trimmed, ':', false)) {
                        return trimmed;
                    }

                    parts = kotlin.text.StringsKt.split(trimmed, new char[] { ':' }, false, 2);
                    if (parts.size() < 2 || ((String)parts.get(0)).length() >= 5) {
                        return trimmed;
                    }

                    rest = ((String)parts.get(1)).replace(')', ' ');
                }
                return kotlin.text.StringsKt.trim((CharSequence) rest).toString();
            }
        }
    }

    // ========== Constructor ==========
    public VodInfo2() {
        this.maxEpisodes = 14;
        this.episodes = new ArrayList<>();
        this.currentEpisode = -1;
        this.country = "";
    }
}
