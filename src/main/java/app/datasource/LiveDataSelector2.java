/*
 * Lets one Function type serve as the mapper for many observables of the repository, with the
 * selector fixed at construction deciding which one apply returns. apply never reads its input, so
 * the result depends only on selector and on which sub-source the repository holds when apply
 * runs. Each branch reads its field afresh on every call, so a sub-source assigned after
 * construction is still found. If the needed sub-source is null, apply throws rather than
 * returning null.
 */
package app.datasource;

import androidx.arch.core.util.Function;
import androidx.lifecycle.LiveData;

import com.calritor.tv.room.data.DataRepository;
import com.calritor.tv.room.data.EpgDataSource;

import kotlin.jvm.internal.Intrinsics;

/**
 * Maps selector to one observable held by dataRepository: 0 to 2 give radio state, messages and
 * dataState; 3, 4 and 6 to 9 give VOD categoryStatus, categoryChanged, playLink (the play link
 * and its failures), tmdbPerson, tmdbSearch and subtitleSearch; 5 gives the login messageState;
 * 10 and 11 give live state and genreChangeLive; 12 gives epgUpdates; every other value gives
 * statusLive.
 */
public final class LiveDataSelector2 implements Function<Object, LiveData<Object>> {
    /**
     * Values outside 0 to 12, negatives included, all reach the default branch: selector 13 and
     * selector -1 both return liveDataSource.statusLive.
     */
    public final int selector;
    /**
     * Held, not looked up once: apply sees whatever sub-source fields this repository has at call
     * time, not at construction.
     */
    public final DataRepository dataRepository;

    public LiveDataSelector2(DataRepository dataRepository,int selector) {
        this.selector = selector;
        this.dataRepository = dataRepository;
    }

    @Override
    public final LiveData<Object> apply(Object input) {
        final DataRepository dataRepository = this.dataRepository;
        switch (selector) {
            case 0: {
                // The constructor does not check the repository, so a null repository first fails
                // at this check, inside the first apply, with the name this$0 in its message.
                Intrinsics.checkNotNullParameter(dataRepository, "this$0");
                RadioDataSource radioDataSource = dataRepository.radioDataSource;
                if (radioDataSource != null) {
                    // The raw cast lets every branch return through the same LiveData<Object>
                    // type, whatever element type the field declares.
                    return (LiveData) radioDataSource.state;
                }
                // throwUninitializedPropertyAccessException always throws and names the missing
                // field; the throw null after it only ends the branch for the compiler and is
                // never reached.
                Intrinsics.throwUninitializedPropertyAccessException("radioDataSource");
                throw null;
            }
            case 1: {
                Intrinsics.checkNotNullParameter(dataRepository, "this$0");
                RadioDataSource radioDataSource = dataRepository.radioDataSource;
                if (radioDataSource != null) {
                    return (LiveData) radioDataSource.messages;
                }
                Intrinsics.throwUninitializedPropertyAccessException("radioDataSource");
                throw null;
            }
            case 2: {
                Intrinsics.checkNotNullParameter(dataRepository, "this$0");
                RadioDataSource radioDataSource = dataRepository.radioDataSource;
                if (radioDataSource != null) {
                    return (LiveData) radioDataSource.dataState;
                }
                Intrinsics.throwUninitializedPropertyAccessException("radioDataSource");
                throw null;
            }
            case 3: {
                Intrinsics.checkNotNullParameter(dataRepository, "this$0");
                VodDataSource vodDataSource = dataRepository.vodDataSource;
                // Cases 3, 4 and 6 to 9 all depend on vodDataSource, so while it is unset each of
                // them throws with the name vodDataSource.
                if (vodDataSource != null) {
                    return (LiveData) vodDataSource.categoryStatus;
                }
                Intrinsics.throwUninitializedPropertyAccessException("vodDataSource");
                throw null;
            }
            case 4: {
                Intrinsics.checkNotNullParameter(dataRepository, "this$0");
                VodDataSource vodDataSource = dataRepository.vodDataSource;
                if (vodDataSource != null) {
                    return (LiveData) vodDataSource.categoryChanged;
                }
                Intrinsics.throwUninitializedPropertyAccessException("vodDataSource");
                throw null;
            }
            case 5: {
                Intrinsics.checkNotNullParameter(dataRepository, "this$0");
                // Read through the base type, so this works for any BaseStateViewModel subclass
                // the repository holds. Because resetState sets messageState to null, observers of
                // this case receive null after every reset or dispose.
                BaseStateViewModel baseStateViewModel = dataRepository.loginDataSource;
                if (baseStateViewModel != null) {
                    return (LiveData) baseStateViewModel.messageState;
                }
                Intrinsics.throwUninitializedPropertyAccessException("loginDataSource");
                throw null;
            }
            case 6: {
                Intrinsics.checkNotNullParameter(dataRepository, "this$0");
                VodDataSource vodDataSource = dataRepository.vodDataSource;
                if (vodDataSource != null) {
                    return (LiveData) vodDataSource.playLink;
                }
                Intrinsics.throwUninitializedPropertyAccessException("vodDataSource");
                throw null;
            }
            case 7: {
                Intrinsics.checkNotNullParameter(dataRepository, "this$0");
                VodDataSource vodDataSource = dataRepository.vodDataSource;
                if (vodDataSource != null) {
                    return (LiveData) vodDataSource.tmdbPerson;
                }
                Intrinsics.throwUninitializedPropertyAccessException("vodDataSource");
                throw null;
            }
            case 8: {
                Intrinsics.checkNotNullParameter(dataRepository, "this$0");
                VodDataSource vodDataSource = dataRepository.vodDataSource;
                if (vodDataSource != null) {
                    return (LiveData) vodDataSource.tmdbSearch;
                }
                Intrinsics.throwUninitializedPropertyAccessException("vodDataSource");
                throw null;
            }
            case 9: {
                Intrinsics.checkNotNullParameter(dataRepository, "this$0");
                VodDataSource vodDataSource = dataRepository.vodDataSource;
                if (vodDataSource != null) {
                    return (LiveData) vodDataSource.subtitleSearch;
                }
                Intrinsics.throwUninitializedPropertyAccessException("vodDataSource");
                throw null;
            }
            case 10: {
                Intrinsics.checkNotNullParameter(dataRepository, "this$0");
                LiveDataSource liveDataSource = dataRepository.liveDataSource;
                if (liveDataSource != null) {
                    // Cases 10, 11 and the default all depend on liveDataSource and throw the same
                    // way while it is unset.
                    return (LiveData) liveDataSource.state;
                }
                Intrinsics.throwUninitializedPropertyAccessException("liveDataSource");
                throw null;
            }
            case 11: {
                Intrinsics.checkNotNullParameter(dataRepository, "this$0");
                LiveDataSource liveDataSource = dataRepository.liveDataSource;
                if (liveDataSource != null) {
                    return (LiveData) liveDataSource.genreChangeLive;
                }
                Intrinsics.throwUninitializedPropertyAccessException("liveDataSource");
                throw null;
            }
            case 12: {
                Intrinsics.checkNotNullParameter(dataRepository, "this$0");
                EpgDataSource epgDataSource = dataRepository.epgDataSource;
                if (epgDataSource != null) {
                    // Unlike the other cases, the EPG observable comes from a getter call rather
                    // than a field read, and that getter is called on every apply.
                    return (LiveData) epgDataSource.getEpgUpdates();
                }
                Intrinsics.throwUninitializedPropertyAccessException("epgDataSource");
                throw null;
            }
            // A wrong selector returns statusLive here rather than throwing, so a typo is not
            // caught at run time.
            default: {
                Intrinsics.checkNotNullParameter(dataRepository, "this$0");
                LiveDataSource liveDataSource = dataRepository.liveDataSource;
                if (liveDataSource != null) {
                    return (LiveData) liveDataSource.statusLive;
                }
                Intrinsics.throwUninitializedPropertyAccessException("liveDataSource");
                throw null;
            }
        }
    }
}
