/*
 * Tests two EPG entries for a match rather than ordering them: results are only 0 or -1, so it
 * suits callers that check for zero. The first entry must not be null, since checkNotNull throws
 * before any comparison.
 */
package app.livetv;

import kotlin.jvm.internal.Intrinsics;
import app.programs.EpgEntry;
import java.util.Comparator;

/**
 * Returns 0 only for equal entries. With excludeSame, entries whose programId is firstName or
 * secondName also give -1.
 */
public final class FilterComparator<T> implements Comparator<EpgEntry> {
    /**
     * When false, firstName and secondName are never consulted.
     */
    public final boolean excludeSame;
    public final String firstName;
    public final String secondName;

    public FilterComparator(boolean z, String str, String str2) {
        this.excludeSame = z;
        this.firstName = str;
        this.secondName = str2;
    }

    @Override // java.util.Comparator
    public final int compare(EpgEntry epgEntry, EpgEntry epgEntry2) {
        Boolean valueOf = epgEntry != null ? Boolean.valueOf(epgEntry.equals(epgEntry2)) : null;
        Intrinsics.checkNotNull(valueOf);
        // Example: with excludeSame true and firstName "A", two equal entries whose programId is
        // "A" give -1, while equal entries with programId "B" give 0 when secondName is not "B"
        // either.
        return valueOf.booleanValue() && (!this.excludeSame || (!Intrinsics.areEqual(epgEntry.programId, this.firstName) && !Intrinsics.areEqual(epgEntry.programId, this.secondName))) ? 0 : -1;
    }
}
