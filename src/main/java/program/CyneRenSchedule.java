/*
 * Immutable guide schedule entry holding an optional program together with start and end times,
 * original times, a clickable flag and a display title. Two values are derived in the constructor.
 * progress comes from GuideUtil.millisToPixel on the start and end. hasNoProgram is true exactly
 * when program is null. copy builds a new entry from selected fields chosen by a bitmask. equals
 * and hashCode cover the seven constructor fields; the derived fields follow from them.
 */
package program;

import com.calritor.guide.GuideUtil;

import java.util.Objects;

public final class CyneRenSchedule<T> {
    public final T program;

    public final long id;

    public final long startsAtMillis;

    public final long endsAtMillis;

    public final OriginalTimes originalTimes;

    public final boolean isClickable;

    public final String displayTitle;

    public final int progress;

    public final boolean hasNoProgram;

    public CyneRenSchedule(long id, long startsAtMillis, long endsAtMillis,
                                OriginalTimes originalTimes, boolean isClickable, String displayTitle, T program) {
        this.id = id;
        this.startsAtMillis = startsAtMillis;
        this.endsAtMillis = endsAtMillis;
        this.originalTimes = originalTimes;
        this.isClickable = isClickable;
        this.displayTitle = displayTitle;
        this.program = program;
        // Depends only on the start and end, so equal entries always have equal progress.
        this.progress = GuideUtil.millisToPixel(this.startsAtMillis, this.endsAtMillis);
        this.hasNoProgram = (this.program == null);
    }

    public final boolean isAiring() {
        long curTime = System.currentTimeMillis();
        // Both bounds are inclusive; with start 1000 and end 2000, a current time of 2000 still
        // counts as airing.
        return ((curTime <= this.endsAtMillis) && (this.startsAtMillis <= curTime));
    }

    /**
     * Each set mask bit keeps one field of the source: 0x1 id, 0x2 start, 0x4 end, 0x8 original
     * times, 0x10 clickable, 0x20 title, 0x40 program. Cleared bits use the start or end argument,
     * or 0, null or false. For example, 0x7B keeps everything except the end, which takes the end
     * argument.
     */
    public static CyneRenSchedule copy(CyneRenSchedule copy, long start, long end, int mask) {
        long id;
        OriginalTimes originalTimes = null;
        if ((mask & 0x1) != 0) {
            id = copy.id;
        } else {
            id = 0;
        }
        if ((mask & 0x2) != 0) {
            start = copy.startsAtMillis;
        }
        if ((mask & 0x4) != 0) {
            end = copy.endsAtMillis;
        }
        if ((mask & 0x8) != 0) {
            originalTimes = copy.originalTimes;
        }
        boolean isClickable = ((mask & 0x10) != 0) ? copy.isClickable : false;
        String displayTitle = ((mask & 0x20) != 0) ? copy.displayTitle : null;
        Object program = ((mask & 0x40) != 0) ? copy.program : null;
        return new CyneRenSchedule<>(id, start, end, originalTimes, isClickable, displayTitle, program);
    }

    @Override
    public boolean equals(Object o) {
        boolean result = true;
        if (this == o) {
            return true;
        }
        if (!(o instanceof CyneRenSchedule)) {
            return false;
        }
        CyneRenSchedule other = (CyneRenSchedule) o;
        // Fields are compared in constructor order, and the first mismatch decides the result.
        if (this.id != other.id) {
            result = false;
        } else if (this.startsAtMillis != other.startsAtMillis) {
            result = false;
        } else if (this.endsAtMillis != other.endsAtMillis) {
            result = false;
        } else if (!Objects.equals(this.originalTimes, other.originalTimes)) {
            result = false;
        } else if (this.isClickable != other.isClickable) {
            result = false;
        } else if (!Objects.equals(this.displayTitle, other.displayTitle)) {
            result = false;
        } else if (!Objects.equals(this.program, other.program)) {
            result = false;
        }
        return result;
    }

    @Override
    public int hashCode() {
        // Standard 31-multiplier chain in which null fields contribute 0; the program is added
        // last, without a final multiply.
        int result = Long.hashCode(this.id) * 31;
        result = (result + Long.hashCode(this.startsAtMillis)) * 31;
        result = (((result + Long.hashCode(this.endsAtMillis)) * 31) + (this.originalTimes == null ? 0 : this.originalTimes.hashCode())) * 31;
        int clickable = this.isClickable ? 1 : 0;
        result = ((result + clickable) * 31 + (this.displayTitle == null ? 0 : this.displayTitle.hashCode())) * 31;
        T programValue = this.program;
        if (programValue != null) {
            result += programValue.hashCode();
        }
        return result;
    }

    @Override
    public String toString() {
        return "CyneRenSchedule(id=" + this.id + ", startsAtMillis=" + this.startsAtMillis + ", endsAtMillis=" + this.endsAtMillis + ", originalTimes=" + this.originalTimes + ", isClickable=" + this.isClickable + ", displayTitle=" + this.displayTitle + ", program=" + this.program + ")";
    }

    /**
     * Value pair of start and end times, compared and hashed field by field.
     */
    public static final class OriginalTimes {
        public final long startsAtMillis;

        public final long endsAtMillis;

        public OriginalTimes(long startsAtMillis, long endsAtMillis) {
            this.startsAtMillis = startsAtMillis;
            this.endsAtMillis = endsAtMillis;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof OriginalTimes)) {
                return false;
            }
            OriginalTimes other = (OriginalTimes) o;
            if (this.startsAtMillis != other.startsAtMillis) {
                return false;
            }
            if (this.endsAtMillis != other.endsAtMillis) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            int result = Long.hashCode(this.startsAtMillis) * 31;
            return result + Long.hashCode(this.endsAtMillis);
        }

        @Override
        public String toString() {
            return "OriginalTimes(startsAtMillis=" + this.startsAtMillis + ", endsAtMillis=" + this.endsAtMillis + ")";
        }
    }
}
