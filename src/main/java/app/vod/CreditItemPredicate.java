package app.vod;

import com.calritor.tv.room.data.model.vod.Credit;

/**
 * Takes an item and a position. The position must be a Number, or the cast throws.
 */
public final class CreditItemPredicate extends j4.j implements i4.p_2 {

    public CreditItemPredicate() {
        super(2);
    }

    @Override
    public Object i(Object t, Object u) {
        ((Number) u).intValue();

        j4.i_2.f(t, "item");
        boolean isCredit = t instanceof Credit;
        return z3.f_2.a;

    }
}
