/*
 * Two-argument callback that unboxes its index and throws if the item is null. Otherwise it
 * returns Unit with no further effect.
 */
package app.vod;

import com.calritor.tv.room.data.model.vod.Credit;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class CreditItemPredicate extends Lambda<Unit> implements Function2<Object, Integer, Unit> {

    public CreditItemPredicate() {
        super(2);
    }

    @Override
    public Unit invoke(Object t, Integer u) {
        ((Number) u).intValue();

        Intrinsics.checkNotNullParameter(t, "item");
        boolean isCredit = t instanceof Credit;
        return Unit.INSTANCE;

    }
}
