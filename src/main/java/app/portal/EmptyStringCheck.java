/*
 * Kotlin one-argument predicate, shared through the single INSTANCE, that is true for a null
 * string or one of length zero.
 */
package app.portal;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class EmptyStringCheck extends Lambda<Boolean> implements Function1<String, Boolean> {
    public static final EmptyStringCheck INSTANCE = new EmptyStringCheck();

    public EmptyStringCheck() {
        super(1);
    }

    @Override
    public final Boolean invoke(String value) {
        String str = (String) value;
        // Text of only spaces counts as non-empty here, since only the length is checked.
        return Boolean.valueOf(str == null || str.length() == 0);
    }
}
