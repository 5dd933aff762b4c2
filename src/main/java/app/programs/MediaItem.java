/*
 * Holds one media entry. Id and type are fixed at construction, while the start and display
 * positions can change.
 */
package app.programs;

import kotlin.jvm.internal.Intrinsics;

public final class MediaItem {
    public final String id;
    public int startPosition;
    public final int mediaType;
    public int displayPosition;

    // ========== Constructor ==========
    public MediaItem(int mediaType, int startPosition, int displayPosition, String id) {
        // Argument order is type, start, display, id, and a null id is rejected.
        Intrinsics.checkNotNullParameter(id, "");
        this.id = id;
        this.mediaType = mediaType;
        this.startPosition = startPosition;
        this.displayPosition = displayPosition;
    }
}
