package util.range;

import kotlin.collections.IntIterator;

import java.util.NoSuchElementException;

/**
 * The range includes end, and stepping stops only when next equals end exactly. For example, start
 * 1, end 7, step 3 yields 1, 4, 7.
 */
public final class IntRangeIterator extends IntIterator {
    public final int step;
    public boolean hasMore;
    public final int end;
    public int next;

    public IntRangeIterator(int start, int end, int step) {
        this.step = step;
        this.end = end;
        boolean z;
        // A range running against the sign of the step is empty.
        if (step > 0) {
            z = start > end;
        } else {
            z = start < end;
        }
        this.hasMore = !z;
        // an empty range starts at the end so that nextInt throws
        this.next = z ? end : start;
    }

    @Override
    public final boolean hasNext() {
        return this.hasMore;
    }

    @Override
    public final int nextInt() {
        int i = this.next;
        if (i == this.end) {
            if (!this.hasMore) {
                throw new NoSuchElementException();
            }
            this.hasMore = false;
        } else {
            this.next = this.step + i;
        }
        return i;
    }
}
