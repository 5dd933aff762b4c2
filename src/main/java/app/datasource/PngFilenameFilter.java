package app.datasource;

import java.io.File;
import java.io.FilenameFilter;

/**
 * The answer depends only on the r4.j.C test of name against ".png". The file argument is never
 * read.
 */
public final class PngFilenameFilter implements FilenameFilter {
    @Override
    public final boolean accept(File file, String name) {
        j4.i_2.e(name, "name");
        if (r4.j.C(name, ".png", false)) {
            String substring = name.substring(0, r4.m_2.O(name, ".", 0, 6));
            j4.i_2.e(substring, "this as java.lang.String…ing(startIndex, endIndex)");
            return true;
        }
        return false;
    }
}
