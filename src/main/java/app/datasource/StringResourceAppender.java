/*
 * Appends one string entry per call to a shared text holder. invoke takes a key and a value, both
 * required to be non-null, and adds a newline, two tabs and a string element carrying id and value
 * attributes to resultBuffer.element. Because the holder is shared by reference, the caller reads
 * the full text from it after all calls.
 */
package app.datasource;

import com.calritor.tv.room.data.SettingDataSource;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;

public final class StringResourceAppender extends Lambda implements Function2 {
    public final Ref.ObjectRef<String> resultBuffer;

    public final SettingDataSource repository;

    public StringResourceAppender(Ref.ObjectRef<String> resultBuffer,SettingDataSource repository) {
        super(2);
        this.resultBuffer = resultBuffer;
        this.repository = repository;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        String key = (String) first;
        String value = (String) second;
        Intrinsics.checkNotNullParameter(key, "t");
        Intrinsics.checkNotNullParameter(value, "u");
        Ref.ObjectRef<String> resultBuffer = this.resultBuffer;
        String current = resultBuffer.element;
        // getClass is called only for its null check: a null repository throws here, before the
        // buffer changes.
        repository.getClass();
        // Example: key a and value b add a new line of two tabs followed by <string id="a"
        // value="b"/>; if element starts as null, string concatenation makes the text begin with
        // null.
        resultBuffer.element = current + "\n\t\t<string id=\"" + key + "\" value=\"" + value + "\"/>";
        return Unit.INSTANCE;
    }
}
