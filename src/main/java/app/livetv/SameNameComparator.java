package app.livetv;

import kotlin.jvm.internal.Intrinsics;
import app.programs.EpgEntry;
import java.util.Comparator;

/**
 * Stateless shared comparator. It returns 0 when both programIds are equal, with a null entry
 * counting as a null id, and -1 otherwise. It never returns a positive value.
 */
public final class SameNameComparator<T> implements Comparator<EpgEntry> {
    public static final SameNameComparator<EpgEntry> instance = new SameNameComparator<>();

    @Override // java.util.Comparator
    public final int compare(EpgEntry epgEntry, EpgEntry epgEntry2) {
        return Intrinsics.areEqual(epgEntry != null ? epgEntry.programId : null, epgEntry2 != null ? epgEntry2.programId : null) ? 0 : -1;
    }
}
