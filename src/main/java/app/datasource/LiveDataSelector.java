/*
 * Maps a fixed selector number to one LiveData exposed by the repository's data sources, in the
 * form of an androidx Function. apply reads the matching source field from the repository at the
 * moment of each call. Cases 0 to 13 each pick a fixed source and field, and any other value
 * returns liveDataSource.listStateLive. If the needed source field is still null, apply throws an
 * uninitialized-property exception that names the field, rather than returning null.
 */
package app.datasource;

import androidx.arch.core.util.Function;
import androidx.lifecycle.LiveData;

import com.calritor.tv.room.data.DataRepository;
import com.calritor.tv.room.data.EpgDataSource;

import kotlin.jvm.internal.Intrinsics;

public final class LiveDataSelector implements Function<Object, LiveData<Object>> {
    /**
     * Chooses the branch in apply: values 0 to 13 have their own case, and every other value,
     * including negative ones, falls to the default.
     */
    public final int selector;
    /**
     * Read again on every apply, so a source assigned after this object was built is picked up.
     */
    public final DataRepository repository;

    public LiveDataSelector(DataRepository dataRepository, int i) {
        this.selector = i;
        this.repository = dataRepository;
    }

    @Override
    public final LiveData<Object> apply(Object obj) {
        int i = this.selector;
        DataRepository dataRepository = this.repository;
        switch (i) {
            // Case 0 returns loginDataSource.loginState.
            case 0:
                // Every branch checks the repository first, so a null repository throws before any
                // source is read.
                Intrinsics.checkNotNullParameter(dataRepository, "this$0");
                BaseStateViewModel loginDataSource = dataRepository.loginDataSource;
                if (loginDataSource != null) {
                    return (LiveData) loginDataSource.loginState;
                }
                // Throws because the source is not set yet; the throw null after it is never
                // reached.
                Intrinsics.throwUninitializedPropertyAccessException("loginDataSource");
                throw null;
            // Cases 1 and 2 both use radioDataSource: 1 returns its toast messages and 2 its
            // status.
            case 1:
                Intrinsics.checkNotNullParameter(dataRepository, "this$0");
                RadioDataSource radioDataSource = dataRepository.radioDataSource;
                if (radioDataSource != null) {
                    return (LiveData) radioDataSource.getToastMessages();
                }
                Intrinsics.throwUninitializedPropertyAccessException("radioDataSource");
                throw null;
            case 2:
                Intrinsics.checkNotNullParameter(dataRepository, "this$0");
                RadioDataSource radioDataSource2 = dataRepository.radioDataSource;
                if (radioDataSource2 != null) {
                    return (LiveData) radioDataSource2.getStatus();
                }
                Intrinsics.throwUninitializedPropertyAccessException("radioDataSource");
                throw null;
            // Cases 3 to 10 all use vodDataSource: 3 state, 4 categoryDataStatus, 5
            // categoryStatus, 6 categoryChanged, 7 tmdbInfo, 8 tmdbPerson, 9 tmdbSearch, 10
            // subtitleSearch.
            case 3:
                Intrinsics.checkNotNullParameter(dataRepository, "this$0");
                VodDataSource vodDataSource = dataRepository.vodDataSource;
                if (vodDataSource != null) {
                    return (LiveData) vodDataSource.state;
                }
                Intrinsics.throwUninitializedPropertyAccessException("vodDataSource");
                throw null;
            case 4:
                Intrinsics.checkNotNullParameter(dataRepository, "this$0");
                VodDataSource vodDataSource2 = dataRepository.vodDataSource;
                if (vodDataSource2 != null) {
                    return (LiveData) vodDataSource2.categoryDataStatus;
                }
                Intrinsics.throwUninitializedPropertyAccessException("vodDataSource");
                throw null;
            case 5:
                Intrinsics.checkNotNullParameter(dataRepository, "this$0");
                VodDataSource vodDataSource3 = dataRepository.vodDataSource;
                if (vodDataSource3 != null) {
                    return (LiveData) vodDataSource3.categoryStatus;
                }
                Intrinsics.throwUninitializedPropertyAccessException("vodDataSource");
                throw null;
            case 6:
                Intrinsics.checkNotNullParameter(dataRepository, "this$0");
                VodDataSource vodDataSource4 = dataRepository.vodDataSource;
                if (vodDataSource4 != null) {
                    return (LiveData) vodDataSource4.categoryChanged;
                }
                Intrinsics.throwUninitializedPropertyAccessException("vodDataSource");
                throw null;
            case 7:
                Intrinsics.checkNotNullParameter(dataRepository, "this$0");
                VodDataSource vodDataSource5 = dataRepository.vodDataSource;
                if (vodDataSource5 != null) {
                    return (LiveData) vodDataSource5.tmdbInfo;
                }
                Intrinsics.throwUninitializedPropertyAccessException("vodDataSource");
                throw null;
            case 8:
                Intrinsics.checkNotNullParameter(dataRepository, "this$0");
                VodDataSource vodDataSource6 = dataRepository.vodDataSource;
                if (vodDataSource6 != null) {
                    return (LiveData) vodDataSource6.tmdbPerson;
                }
                Intrinsics.throwUninitializedPropertyAccessException("vodDataSource");
                throw null;
            case 9:
                Intrinsics.checkNotNullParameter(dataRepository, "this$0");
                VodDataSource vodDataSource7 = dataRepository.vodDataSource;
                if (vodDataSource7 != null) {
                    return (LiveData) vodDataSource7.tmdbSearch;
                }
                Intrinsics.throwUninitializedPropertyAccessException("vodDataSource");
                throw null;
            case 10:
                Intrinsics.checkNotNullParameter(dataRepository, "this$0");
                VodDataSource vodDataSource8 = dataRepository.vodDataSource;
                if (vodDataSource8 != null) {
                    return (LiveData) vodDataSource8.subtitleSearch;
                }
                Intrinsics.throwUninitializedPropertyAccessException("vodDataSource");
                throw null;
            // Case 11 and the default both read liveDataSource: 11 returns selectedItem and the
            // default returns listStateLive.
            case 11:
                Intrinsics.checkNotNullParameter(dataRepository, "this$0");
                LiveDataSource liveDataSource = dataRepository.liveDataSource;
                if (liveDataSource != null) {
                    return (LiveData) liveDataSource.selectedItem;
                }
                Intrinsics.throwUninitializedPropertyAccessException("liveDataSource");
                throw null;
            // Cases 12 and 13 use epgDataSource: 12 returns its init state LiveData and 13 its
            // program updates.
            case 12:
                Intrinsics.checkNotNullParameter(dataRepository, "this$0");
                EpgDataSource epgDataSource = dataRepository.epgDataSource;
                if (epgDataSource != null) {
                    return (LiveData) epgDataSource.getInitStateLiveData();
                }
                Intrinsics.throwUninitializedPropertyAccessException("epgDataSource");
                throw null;
            case 13:
                Intrinsics.checkNotNullParameter(dataRepository, "this$0");
                EpgDataSource epgDataSource2 = dataRepository.epgDataSource;
                if (epgDataSource2 != null) {
                    return (LiveData) epgDataSource2.getEpgProgramUpdates();
                }
                Intrinsics.throwUninitializedPropertyAccessException("epgDataSource");
                throw null;
            // Reached for any selector outside 0 to 13, for example 14 or -1.
            default:
                Intrinsics.checkNotNullParameter(dataRepository, "this$0");
                LiveDataSource liveDataSource2 = dataRepository.liveDataSource;
                if (liveDataSource2 != null) {
                    return (LiveData) liveDataSource2.listStateLive;
                }
                Intrinsics.throwUninitializedPropertyAccessException("liveDataSource");
                throw null;
        }
    }
}
