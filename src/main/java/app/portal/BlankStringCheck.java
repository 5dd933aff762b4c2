/*
 * Kotlin one-argument predicate, shared through the single INSTANCE, that reports whether a string
 * is null or has length zero.
 */
package app.portal;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class BlankStringCheck extends Lambda<Boolean> implements Function1<String, Boolean> {
    public static final BlankStringCheck INSTANCE = new BlankStringCheck();

    public BlankStringCheck() {
        super(1);
    }

    @Override
    public final Boolean invoke(String value) {
        String str = (String) value;
        // Whitespace-only text such as " " gives false, because only the length is tested.
        return Boolean.valueOf(str == null || str.length() == 0);
    }
}
