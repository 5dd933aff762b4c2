/*
 * Orders GenreSelection objects by sortOrder using Kotlin's compareValues, with nulls first; any
 * other element type fails the cast.
 */
package app.datasource;

import app.programs.GenreSelection;

import java.util.Comparator;

public final class GenreSortOrderComparator<T> implements Comparator {
    @Override
    public final int compare(Object o1, Object o2) {
        return kotlin.comparisons.ComparisonsKt.compareValues(((GenreSelection) o1).sortOrder, ((GenreSelection) o2).sortOrder);
    }
}
