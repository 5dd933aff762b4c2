/*
 * Records a per-day integer for one channel in the source's epgCountCache, a map from channel key
 * to a map from day key to value. A status of 0 or 100 overwrites whatever is stored. Any other
 * status only flips the stored value's sign or starts it at 1, following the rules below, and
 * otherwise leaves it alone. c copies the four inputs into a fresh instance, and i runs that
 * copy's o directly.
 */
package app.datasource;

import com.calritor.tv.room.data.EpgDataSource;

import java.util.HashMap;
import java.util.Map;

@d4.e_2(c = "com.calritor.tv.room.data.EpgStalkerDataSource$setEpgDayStatus$2", f = "EpgStalkerDataSource.kt", l = {}, m = "invokeSuspend")
public final class SetEpgDayStatusFunction extends d4.i_2 implements i4.p_2 {
    public final String channelKey;

    public final EpgStalkerDataSource dayStatusSource;

    public final int status;

    public final String dayKey;

    public SetEpgDayStatusFunction(EpgStalkerDataSource dayStatusSource,String channelKey,int status,String dayKey, b4.d_2<? super SetEpgDayStatusFunction> continuation) {
        super(2, (b4.d_2) continuation);
        this.dayStatusSource = dayStatusSource;
        this.channelKey = channelKey;
        this.status = status;
        this.dayKey = dayKey;
    }

    @Override
    public final b4.d_2<z3.f_2> c(Object value, b4.d_2<?> continuation) {
        return (b4.d_2<z3.f_2>) (b4.d_2) new SetEpgDayStatusFunction(dayStatusSource,channelKey,status,dayKey, (b4.d_2) continuation);
    }

    @Override
    public final Object i(Object scope, Object continuation) {
        return ((SetEpgDayStatusFunction) (Object) c((kotlinx.coroutines.c0_2) scope, (b4.d_2) continuation)).o(z3.f_2.a);
    }

    @Override
    public final Object o(Object result) {
        androidx.appcompat.widget.l_2.f0(result);
        final EpgDataSource epgDataSource = this.dayStatusSource;
        String channelKey = this.channelKey;
        // Creating the inner map first lets every later branch fetch it and write to it; a channel
        // seen for the first time gets an empty map.
        if (!epgDataSource.epgCountCache.containsKey(channelKey)) {
            epgDataSource.epgCountCache.put(channelKey, new HashMap<>());
        }
        int status = this.status;
        String dayKey = this.dayKey;
        // 0 and 100 are stored exactly as given, replacing any earlier value, so a later call with
        // either always wins.
        if (status == 100 || status == 0) {
            Map dayStatuses = (Map) epgDataSource.epgCountCache.get(channelKey);
            j4.i_2.c(dayStatuses);
            dayStatuses.put(dayKey, Integer.valueOf(status));
        } else {
            HashMap<String, HashMap<String, Integer>> epgCountCache = epgDataSource.epgCountCache;
            HashMap<String, Integer> channelStatuses = epgCountCache.get(channelKey);
            j4.i_2.c(channelStatuses);
            Integer storedStatus = channelStatuses.get(dayKey);
            // An absent day reads as 0, the same as a stored 0, so both take the last branch
            // below.
            int intValue = storedStatus != null ? storedStatus.intValue() : 0;
            if (intValue != 0) {
                if (intValue >= 0) {
                    // A positive stored value turns negative only on a negative status, keeping
                    // its size: stored 3 with status -1 becomes -3, and stored 100 becomes -100. A
                    // positive status leaves it unchanged.
                    if (status < 0) {
                        Map statuses = (Map) epgDataSource.epgCountCache.get(channelKey);
                        j4.i_2.c(statuses);
                        Map dayStatuses = statuses;
                        dayStatuses.put(dayKey, Integer.valueOf(-intValue));
                    }
                } else if (status > 0) {
                    Map statuses = (Map) epgDataSource.epgCountCache.get(channelKey);
                    j4.i_2.c(statuses);
                    Map dayStatuses = statuses;
                    dayStatuses.put(dayKey, Integer.valueOf(1 - intValue));
                }
            } else if (status > 0) {
                Map statuses = (Map) epgDataSource.epgCountCache.get(channelKey);
                j4.i_2.c(statuses);
                Map dayStatuses = statuses;
                dayStatuses.put(dayKey, 1);
            }
        }
        return z3.f_2.a;
    }
}
