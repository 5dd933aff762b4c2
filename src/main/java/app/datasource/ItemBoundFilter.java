/*
 * Acts as a predicate that keeps a MediaItem only when its mediaType is strictly greater than the
 * bound given at construction; with bound 2, mediaType 3 passes and 2 fails.
 */
package app.datasource;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import app.programs.MediaItem;

public final class ItemBoundFilter extends Lambda implements Function1 {
    public final int bound;

    public ItemBoundFilter(int i) {
        super(1);
        bound = i;
    }

    @Override
    public final Object invoke(Object obj) {
        MediaItem item = (MediaItem) obj;
        Intrinsics.checkNotNullParameter(item, "it");
        int i = bound;
        return item.mediaType > i;
    }
}
