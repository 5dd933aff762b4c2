package app.datasource;

import java.io.File;
import java.io.FilenameFilter;

/**
 * The answer depends only on the endsWith test of name against ".png". The file argument is never
 * read.
 */
public final class PngFilenameFilter implements FilenameFilter {
    @Override
    public final boolean accept(File file, String name) {
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(name, "name");
        if (kotlin.text.StringsKt.endsWith(name, ".png", false)) {
            String substring = name.substring(0, name.lastIndexOf("."));
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(substring, "this as java.lang.String…ing(startIndex, endIndex)");
            return true;
        }
        return false;
    }
}
