/*
 * Two-argument lambda that takes an item and a position. It unboxes the position, rejects a null
 * item, tests whether the item is a Cast and returns Unit.
 */
package app.vod;

import com.calritor.tv.room.data.model.vod.Cast;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class CastItemFilter extends Lambda implements Function2 {
    @Override
    public final Object invoke(Object obj, Object position) {
        ((Number) position).intValue();
        Intrinsics.checkNotNullParameter(obj, "item");
        boolean isCast = obj instanceof Cast;
        return Unit.INSTANCE;
    }

    public CastItemFilter() {
        super(2);
    }
}
