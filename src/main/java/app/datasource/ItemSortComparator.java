/*
 * Orders GenreSelection items by one integer key, chosen through the owner's isLoading flag:
 * smartGenrePosition while the flag is true, sortOrder otherwise.
 */
package app.datasource;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

import app.programs.GenreSelection;

public final class ItemSortComparator<T> implements Comparator {

    public final LiveDataSource owner;

    public ItemSortComparator(LiveDataSource liveDataSource) {
        owner = liveDataSource;
    }

    @Override
    public final int compare(Object first, Object second) {
        GenreSelection genreSelection = (GenreSelection) first;
        GenreSelection other = (GenreSelection) second;
        // The flag is read again on each compare, so a change during a sort would mix the two
        // keys; compareValues gives ascending order.
        return ComparisonsKt.compareValues(owner.isLoading ? genreSelection.smartGenrePosition : genreSelection.sortOrder,
                owner.isLoading ? other.smartGenrePosition : other.sortOrder);
    }
}
