/*
 * Shows an editable 24-hour time as HH:MM built from four single digits, with focusIndex marking
 * the digit being edited (-1 for none). Key presses in onKeyDown move that cursor, step the
 * current digit up or down with wraparound, or type a digit, and each change ends in refreshText,
 * which rebuilds the styled string. Up, down and typed digits are limited by position: hour tens
 * 0–2, hour units 0–3 when hour tens is 2, minute tens 0–5. Gaining focus puts the cursor on the
 * first digit and losing it clears the cursor. Releasing the D-pad center key clicks the view
 * instead of editing.
 */
package com.calritor.tv.common;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

public class TimeHMEditText extends AppCompatTextView {

    /**
     * Hour tens, hour units, minute tens, minute units, each 0–9; getHour and getMinutes combine
     * pairs of them.
     */
    public final int[] digits;
    /**
     * Index 0–3 into digits of the highlighted digit, or -1 when no digit is highlighted.
     */
    public int focusIndex;

    public TimeHMEditText(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TimeHMEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, 0);
        digits = new int[4];
        focusIndex = -1;
        // The digits start at zero, so the view shows 00:00 right away.
        refreshText();
    }

    /**
     * Rebuilds the text from digits: every character in the text color at alpha 0xA0, plus the
     * focused digit in bold black on a translucent grey.
     */
    public final void refreshText() {
        int index = focusIndex;
        // skip the ':' separator for minute digits
        int charIndex = index > 1 ? index + 1 : index;

        // %02d pads each part, so hour 9 and minute 5 give 09:05; characters 0, 1, 3 and 4 are
        // digits and 2 is the colon.
        String text = String.format("%02d:%02d", getHour(), getMinutes());
        int bgR = getTextColors().getDefaultColor();
        SpannableString sp = new SpannableString(text);
        // Keeps the color's RGB and replaces its alpha with 0xA0, so 0xFFFFFFFF becomes 0xA0FFFFFF
        // and the whole time looks dimmed.
        sp.setSpan(new ForegroundColorSpan((bgR & 0xFFFFFF) | 0xA0000000), 0, 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // With no cursor (-1) no digit is highlighted.
        if (charIndex >= 0) {
            sp.setSpan(new StyleSpan(Typeface.BOLD), charIndex, charIndex + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            sp.setSpan(new ForegroundColorSpan(0xFF000000), charIndex, charIndex + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            sp.setSpan(new BackgroundColorSpan(0x40808080), charIndex, charIndex + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        setText(sp);
    }

    public int getHour() {
        return digits[0] * 10 + digits[1];
    }

    public int getMinutes() {
        return digits[2] * 10 + digits[3];
    }

    @Override
    public final void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        // Gaining focus starts editing at the hour tens digit; losing it removes the highlight.
        focusIndex = gainFocus ? 0 : -1;
        refreshText();
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        boolean handled = false;
        // Only down actions are acted on, and a null event counts as one.
        if (keyEvent == null || keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
            if (keyCode == KeyEvent.KEYCODE_DEL) {
                int index = focusIndex;
                // Delete moves the cursor back one place with wraparound (0 goes to 3); with no
                // cursor it starts at the last digit. The digit itself is unchanged.
                focusIndex = index >= 0 ? (index + 3) % 4 : 3;
                refreshText();
            } else if (keyCode == KeyEvent.KEYCODE_SPACE) {
                // Space steps forward cyclically: -1 gives 0 and 3 gives 0.
                focusIndex = (focusIndex + 1) % 4;
                refreshText();
            } else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                // Right moves within the field up to the last digit, then tries to pass focus to
                // the view on the right.
                if (focusIndex != 3) {
                    focusIndex = (focusIndex + 1) % 4;
                    refreshText();
                } else {
                    View next = focusSearch(FOCUS_RIGHT);
                    boolean moved = next != null;
                    if (moved) {
                        moved = next.requestFocus(FOCUS_RIGHT);
                    }
                    // If focus did move, onFocusChanged has already cleared the cursor; otherwise
                    // it is cleared here and the field keeps focus.
                    if (!moved) {
                        focusIndex = -1;
                        refreshText();
                    }
                }
            } else if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                int index = focusIndex;
                // Left stops at the first digit and does nothing when there is no cursor.
                if (index > 0) {
                    focusIndex = index - 1;
                    refreshText();
                }
            } else if (keyCode == KeyEvent.KEYCODE_ENTER) {
                // Enter tries to move focus to the view below and clears the cursor if there is
                // none.
                View next = focusSearch(FOCUS_DOWN);
                boolean moved = next != null;
                if (moved) {
                    moved = next.requestFocus(FOCUS_DOWN);
                }
                if (!moved) {
                    focusIndex = -1;
                    refreshText();
                }
            } else if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                int index = focusIndex;
                // Up with no cursor edits the first digit and places the cursor there.
                if (index == -1)
                    index = 0;
                focusIndex = index;
                // The increment wraps 9 to 0, and then a value beyond its position's limit is
                // reset to 0, so with hour 23 and the cursor on hour units, 3 becomes 4 and is
                // reset to 0, giving 20.
                int value = digits[index] + 1;
                if (value > 9)
                    value = 0;
                boolean validHint;
                if (index != 0) {
                    if (index != 1) {
                        if (index != 2) {
                            validHint = index == 3;
                        } else validHint = value < 6;
                    } else {
                        validHint = digits[0] < 2 || value <= 3;
                    }
                } else {
                    validHint = value <= 2;
                }
                if (!validHint)
                    value = 0;
                // Raising hour tens to 2 would allow 24–29, so hour units is pulled down to 3:
                // with the cursor on the 1 of 19, Up gives 23.
                if (index == 0 && value == 2 && digits[1] > 3)
                    digits[1] = 3;
                digits[index] = value;
                refreshText();
            } else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                int index = focusIndex;
                if (index == -1) {
                    index = 0;
                }
                focusIndex = index;
                // Going below zero wraps to the highest value allowed at that position: 9 for
                // minute units, 5 for minute tens, 3 or 9 for hour units depending on hour tens,
                // and 2 for hour tens.
                int value = digits[index] - 1;
                if (value < 0) {
                    if (index == 3)
                        value = 9;
                    else if (index == 2)
                        value = 5;
                    else if (index == 1)
                        value = digits[0] == 2 ? 3 : 9;
                    else if (index == 0) {
                        // Wrapping hour tens from 0 to 2 clamps hour units in the same way, so 08
                        // becomes 23.
                        if (digits[1] > 3)
                            digits[1] = 3;
                        value = 2;
                    }
                }
                digits[index] = value;
                refreshText();
            } else {
                // Any other key counts only if it produces a character from 0 to 9; otherwise the
                // method reports the key as unhandled.
                char ch = (char) keyEvent.getUnicodeChar();
                if (ch < '0' || ch > '9') {
                    return false;
                }
                int index = focusIndex;
                if (index == -1) {
                    index = 0;
                }
                focusIndex = index;
                int number = ch - '0';
                // These are the same per-position limits used by Up; a digit that breaks them is
                // ignored and the cursor stays where it is.
                boolean validHint;
                if (index != 0) {
                    if (index != 1) {
                        if (index != 2) {
                            validHint = index == 3;
                        } else validHint = number < 6;
                    } else validHint = (digits[0] < 2) || number <= 3;
                } else validHint = number <= 2;
                if (validHint) {
                    if (index == 0 && number == 2 && digits[1] > 3)
                        digits[1] = 3;
                    digits[index] = number;
                    // A typed digit moves the cursor forward, and after the last digit the cursor
                    // becomes -1, so typing 1, 2, 3, 0 from the start gives 12:30 with no
                    // highlight.
                    if (index < 3)
                        index += 1;
                    else
                        index = -1;
                    focusIndex = index;
                    refreshText();
                }
            }
            // Every down press that gets this far is consumed, including a rejected digit.
            handled = true;
        }
        return handled;
    }

    @Override
    public final boolean onKeyUp(int keyCode, KeyEvent keyEvent) {
        // The center key acts on release by firing the view's click; other releases get the
        // default handling.
        if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
            callOnClick();
            return true;
        }
        return super.onKeyUp(keyCode, keyEvent);
    }

    public void setHour(int hour) {
        // The hour is reduced modulo 24 before it is split into digits, so 25 gives 01.
        hour %= 24;
        digits[0] = hour / 10;
        digits[1] = hour % 10;
        refreshText();
    }

    public void setMinutes(int minutes) {
        // Minutes are reduced modulo 60 in the same way, so 75 gives 15.
        minutes %= 60;
        digits[2] = minutes / 10;
        digits[3] = minutes % 10;
        refreshText();
    }
}
