/*
 * Orders GenreSelection objects by smartGenrePosition using Kotlin's compareValues, with null
 * values first; any other element type fails the cast.
 */
package app.datasource;

import app.programs.GenreSelection;

import java.util.Comparator;

public final class SmartGenrePositionComparator<T> implements Comparator {
    @Override
    public final int compare(Object o1, Object o2) {
        return kotlin.comparisons.ComparisonsKt.compareValues(((GenreSelection) o1).smartGenrePosition, ((GenreSelection) o2).smartGenrePosition);
    }
}
