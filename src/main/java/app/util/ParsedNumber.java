/*
 * Reads an unsigned run of ASCII digits from a string range and returns the value with the index
 * after it. It returns null for an empty range, for no leading digit, or for a value above
 * Integer.MAX_VALUE.
 */
package app.util;

public final class ParsedNumber {
    public final long value;
    public final int end;

    public ParsedNumber(int end, long value) {
        this.value = value;
        this.end = end;
    }

    public static ParsedNumber parse(String s, int start, int limit) {
        if (start >= limit) {
            return null;
        }
        long result = 0;
        int i = start;
        while (i < limit) {
            char ch = s.charAt(i);
            if (ch < '0' || ch > '9') {
                break;
            }
            int digit = ch - '0';
            result = result * 10 + digit;
            // This is checked after every digit, so the long holds at most about ten times the int
            // maximum and cannot overflow.
            if (result > 2_147_483_647L) {
                return null;
            }
            i++;
        }
        if (i == start) {
            return null;
        }
        return new ParsedNumber(i, result);
    }
}
