/*
 * Parses a decimal float, with optional sign, fraction and exponent, from part of a string without
 * allocating, and leaves the scan position in the public pos field for the caller to read after
 * each call. Significant digits build up in a long, while zeros after them are only counted. That
 * count, shifted by the fraction length and the exponent, becomes the power of ten applied at the
 * end through the POW10 or NEG_POW10 tables. Malformed or out-of-range input returns NaN.
 */
package app.util;

public final class FloatParser {
    /**
     * Indexed by a positive zero count. The decimal exponent is capped at 39 and at least one
     * digit always counts, so the index never exceeds 38, the last entry.
     */
    public static final float[] POW10 = new float[]{
            1e0f, 1e1f, 1e2f, 1e3f, 1e4f, 1e5f, 1e6f, 1e7f, 1e8f, 1e9f, 1e10f
            , 1e11f, 1e12f, 1e13f, 1e14f, 1e15f, 1e16f, 1e17f, 1e18f, 1e19f, 1e20f, 1e21f, 1e22f
            , 1e23f, 1e24f, 1e25f, 1e26f, 1e27f, 1e28f, 1e29f, 1e30f, 1e31f, 1e32f, 1e33f, 1e34f
            , 1e35f, 1e36f, 1e37f, 1e38f
    };

    /**
     * Indexed by the negated zero count once the loop in parse has raised that count to -38 or
     * above.
     */
    public static final float[] NEG_POW10 = new float[]{
            1e-0f, 1e-1f, 1e-2f, 1e-3f, 1e-4f, 1e-5f, 1e-6f, 1e-7f, 1e-8f, 1e-9f, 1e-10f
            , 1e-11f, 1e-12f, 1e-13f, 1e-14f, 1e-15f, 1e-16f, 1e-17f, 1e-18f, 1e-19f, 1e-20f, 1e-21f, 1e-22f
            , 1e-23f, 1e-24f, 1e-25f, 1e-26f, 1e-27f, 1e-28f, 1e-29f, 1e-30f, 1e-31f, 1e-32f, 1e-33f, 1e-34f
            , 1e-35f, 1e-36f, 1e-37f, 1e-38f
    };

    /**
     * Set to start on each call and left just past the last character consumed, or at the point
     * where a NaN return stopped the scan.
     */
    public int pos;

    /**
     * Reads a float from src between start and limit and leaves pos after the last character used.
     * Returns NaN when no number can be read there.
     */
    public final float parse(final int start, final int limit, final String src) {
        char ch;
        boolean sign = false;
        pos = start;
        if (start >= limit) {
            return Float.NaN;
        }
        // A '-' sets sign and then falls through to the '+' case, so either sign character is
        // skipped exactly once.
        switch (src.charAt(start)) {
            case '-':
                sign = true;
            case '+':
                ++pos;
        }
        int numStart = pos;
        long decNum = 0L;
        int numDigits = 0;
        int numZeroes = 0;
        int leadingZeroes = 0;
        boolean isFraction = false;
        int fractionStart = 0;
        while (pos < limit) {
            ch = src.charAt(pos);
            // Zeros before the first nonzero digit count as leading zeros and are never stored.
            // Zeros after a nonzero digit wait in numZeroes until a later nonzero digit shows they
            // lie inside the number.
            if (ch == '0') {
                if (numDigits == 0) {
                    ++leadingZeroes;
                } else {
                    ++numZeroes;
                }
            } else if (ch >= '1' && ch <= '9') {
                // Pending zeros are folded into decNum only at this point. For "1005", decNum goes
                // 1, then 100, then 1005. For "1000", decNum stays 1 with numZeroes 3.
                numDigits += numZeroes;
                while (numZeroes > 0) {
                    // The bound is checked before each multiply, so decNum cannot wrap; a mantissa
                    // too long for a long returns NaN.
                    if (decNum > (Long.MAX_VALUE / 10)) {
                        return Float.NaN;
                    }
                    decNum *= 10;
                    --numZeroes;
                }
                if (decNum > (Long.MAX_VALUE / 10)) {
                    return Float.NaN;
                }
                decNum *= 10;
                decNum += (ch - '0');
                ++numDigits;
                // The add can still pass Long.MAX_VALUE, which shows up as a negative value.
                if (decNum < 0) {
                    return Float.NaN;
                }
            } else if (ch == '.' && !isFraction) {
                // Counts the characters of the integer part, leading zeros included, that came
                // before the point. A second point ends the loop.
                fractionStart = pos - numStart;
                isFraction = true;
            } else {
                break;
            }
            ++pos;
        }
        // Rejects a point with nothing after it. For "5." read from index 0, fractionStart is 1
        // and pos ends at 2, so NaN is returned.
        if (isFraction && pos == fractionStart + 1) {
            return Float.NaN;
        }
        // With no nonzero digit, input made only of zeros, such as "0.00", reads as zero with one
        // digit. No digits at all returns NaN.
        if (numDigits == 0) {
            if (leadingZeroes == 0) {
                return Float.NaN;
            }
            numDigits = 1;
        }
        if (isFraction) {
            // Sets numZeroes to minus the number of fraction digits held in decNum, so trailing
            // fraction zeros are dropped. For "12.5", fractionStart 2 minus numDigits 3 gives -1,
            // and 125 is later scaled by 1e-1.
            numZeroes = fractionStart - leadingZeroes - numDigits;
        }
        if (pos < limit) {
            switch (src.charAt(pos)) {
                case 'E', 'e' -> {
                    ++pos;
                    // An 'e' at the very end of the range returns NaN.
                    if (pos == limit) {
                        return Float.NaN;
                    }
                    boolean expSign = false;
                    boolean ignoreExp = false;
                    switch (src.charAt(pos)) {
                        case '-':
                            expSign = true;
                        case '+':
                            ++pos;
                            break;
                        case '0':
                        case '1':
                        case '2':
                        case '3':
                        case '4':
                        case '5':
                        case '6':
                        case '7':
                        case '8':
                        case '9':
                            break;
                        // Any other character after 'e' is not an exponent. pos steps back onto
                        // the 'e', and the number ends before it.
                        default:
                            ignoreExp = true;
                            --pos;
                    }

                    if (!ignoreExp) {
                        numStart = pos;
                        int exp = 0;
                        while (pos < limit) {
                            ch = src.charAt(pos);
                            if (ch < '0' || ch > '9') {
                                break;
                            }
                            // Stops before exp * 10 + 9 could pass Integer.MAX_VALUE.
                            if (exp > ((Integer.MAX_VALUE - 9) / 10)) {
                                return Float.NaN;
                            }
                            exp *= 10;
                            exp += (ch - '0');
                            ++pos;
                        }

                        // A sign with no digits after it, such as "1e+", returns NaN.
                        if (pos == numStart) {
                            return Float.NaN;
                        }

                        if (expSign) {
                            numZeroes -= exp;
                        } else {
                            numZeroes += exp;
                        }
                    }
                }
            }
        }

        // The decimal position of the value. For "12.5e3": 3 digits, zeros -1 + 3 = 2, exponent 5,
        // result 125 * 1e2 = 12500.
        int exponent = numDigits + numZeroes;
        // Outside -44..39 the result is NaN rather than infinity or zero.
        if (exponent <= 39 && exponent >= -44) {
            float result = decNum;
            // Zero skips scaling and still takes the sign below, so "-0" gives negative zero.
            if (decNum != 0L) {
                if (numZeroes > 0) {
                    result *= POW10[numZeroes];
                } else if (numZeroes < 0) {
                    // Steps of twenty of the negative power go through a double multiply so the
                    // rest can index NEG_POW10, which stops at 1e-38.
                    while (numZeroes < -38) {
                        result = (float) (result * 1e-20);
                        numZeroes += 20;
                    }
                    result *= NEG_POW10[-numZeroes];
                }
            }

            if (sign) {
                result = -result;
            }
            return result;
        } else {
            return Float.NaN;
        }
    }
}
