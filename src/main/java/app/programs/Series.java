package app.programs;

/** An Xtream series entry as XtreamApi.buildStreamUrl plays it: its id, file extension and own URL. */
public final class Series {
    public String seriesId;
    public String extension;
    public String url;
}
