package app.programs;

/**
 * A radio channel as stored in radio_channels (the same columns as live_channels).
 */
public final class Channel {
    public long id;
    public long userId;
    public String channelId = "";
    public int number;
    public boolean locked;
    public String genreId;
    public String genre;
    public String title;
    public String content;
    public String logo;
    public String url;
    public String progress;
    public int useSecureLink;
    public Integer extType;
    public String extInfo;
    /** Not stored: the station's place in its genre's list, its parental rating, and its tick in the lists. */
    public int index;
    public int ageRating;
    public boolean checked;
    /** Not stored: the portal's favourite mark (fav) and archive flag (archive) of the station. */
    public int favorite;
    public int timeShift;
}
