/*
 * Plain mutable record of a title, subtitle, count, id and timestamp, with both texts starting
 * empty.
 */
package app.programs;

public final class BookmarkRecord {
    public String title;
    public int count;
    public long id;
    public long timestamp;
    public String subtitle;

    public BookmarkRecord() {
        this.title = "";
        this.subtitle = "";
    }
}
