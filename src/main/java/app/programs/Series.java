package app.programs;

import java.util.ArrayList;
import java.util.List;

/**
 * A node under a film: a season, an episode or a playable file (Stalker), or an Xtream season,
 * episode or movie entry. XtreamApi.buildStreamUrl plays it by its id, file extension and own URL.
 */
public final class Series {
    public String id = "";
    public String extension;
    public String url;
    public String name;
    public String cmd;
    public String description;
    public String director;
    public String actors;
    public String genres;
    public String year;
    public String age;
    public String tmdbId;
    public int hd;
    public int isSeries;
    public int isSeason;
    public int isEpisode;
    public int isMovie;
    public int isFile;
    public List<String> seriesArray;
    /** Files (episodes) the portal counts under this node; children fetched so far are in children. */
    public int seriesFiles;
    public int seasonNumber;
    /** Position in the parent's list, counted across pages. */
    public int seriesIndex;
    public int pageSize;
    public int progress;
    public int duration;
    public int watched;
    public String extra;
    public Object parent;
    public final ArrayList<Series> children = new ArrayList<>();
}
