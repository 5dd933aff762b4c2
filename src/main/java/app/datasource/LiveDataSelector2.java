package app.datasource;

import com.calritor.tv.room.data.DataRepository;
import com.calritor.tv.room.data.EpgDataSource;

/**
 * Maps selector to one observable held by dataRepository: 0 to 2 give radio state, messages and
 * dataState; 3, 4 and 6 to 9 give VOD categoryLiveData, categoryChangedLiveData, errorLiveData,
 * tmdbPersonLiveData, movieSearchLiveData and subtitleLiveData; 5 gives the login messageState; 10
 * and 11 give live state and itemLiveData; 12 gives epgUpdates; every other value gives
 * statusLive.
 */
public final class LiveDataSelector2 implements h.a_2 {
    public final int selector;
    public final DataRepository dataRepository;

    public LiveDataSelector2(DataRepository dataRepository,int selector) {
        this.selector = selector;
        this.dataRepository = dataRepository;
    }

    @Override
    public final androidx.lifecycle.q_2 apply(Object input) {
        final DataRepository dataRepository = this.dataRepository;
        switch (selector) {
            case 0: {
                j4.i_2.f(dataRepository, "this$0");
                RadioDataSource radioDataSource = dataRepository.radioDataSource;
                if (radioDataSource != null) {
                    return radioDataSource.state;
                }
                // A null source never yields a value, since every case then ends in a throw.
                // dataRepository must have the matching source set before apply runs.
                j4.i_2.l("radioDataSource");
                throw null;
            }
            case 1: {
                j4.i_2.f(dataRepository, "this$0");
                RadioDataSource radioDataSource = dataRepository.radioDataSource;
                if (radioDataSource != null) {
                    return radioDataSource.messages;
                }
                j4.i_2.l("radioDataSource");
                throw null;
            }
            case 2: {
                j4.i_2.f(dataRepository, "this$0");
                RadioDataSource radioDataSource = dataRepository.radioDataSource;
                if (radioDataSource != null) {
                    return radioDataSource.dataState;
                }
                j4.i_2.l("radioDataSource");
                throw null;
            }
            case 3: {
                j4.i_2.f(dataRepository, "this$0");
                VodDataSource vodDataSource = dataRepository.vodDataSource;
                if (vodDataSource != null) {
                    return vodDataSource.categoryLiveData;
                }
                j4.i_2.l("vodDataSource");
                throw null;
            }
            case 4: {
                j4.i_2.f(dataRepository, "this$0");
                VodDataSource vodDataSource = dataRepository.vodDataSource;
                if (vodDataSource != null) {
                    return vodDataSource.categoryChangedLiveData;
                }
                j4.i_2.l("vodDataSource");
                throw null;
            }
            case 5: {
                j4.i_2.f(dataRepository, "this$0");
                // loginDataSource is read through its BaseStateViewModel type, so only
                // messageState from that base class can be reached here.
                BaseStateViewModel baseStateViewModel = dataRepository.loginDataSource;
                if (baseStateViewModel != null) {
                    return baseStateViewModel.messageState;
                }
                j4.i_2.l("loginDataSource");
                throw null;
            }
            case 6: {
                j4.i_2.f(dataRepository, "this$0");
                VodDataSource vodDataSource = dataRepository.vodDataSource;
                if (vodDataSource != null) {
                    return vodDataSource.errorLiveData;
                }
                j4.i_2.l("vodDataSource");
                throw null;
            }
            case 7: {
                j4.i_2.f(dataRepository, "this$0");
                VodDataSource vodDataSource = dataRepository.vodDataSource;
                if (vodDataSource != null) {
                    return vodDataSource.tmdbPersonLiveData;
                }
                j4.i_2.l("vodDataSource");
                throw null;
            }
            case 8: {
                j4.i_2.f(dataRepository, "this$0");
                VodDataSource vodDataSource = dataRepository.vodDataSource;
                if (vodDataSource != null) {
                    return vodDataSource.movieSearchLiveData;
                }
                j4.i_2.l("vodDataSource");
                throw null;
            }
            case 9: {
                j4.i_2.f(dataRepository, "this$0");
                VodDataSource vodDataSource = dataRepository.vodDataSource;
                if (vodDataSource != null) {
                    return vodDataSource.subtitleLiveData;
                }
                j4.i_2.l("vodDataSource");
                throw null;
            }
            case 10: {
                j4.i_2.f(dataRepository, "this$0");
                LiveDataSource liveDataSource = dataRepository.liveDataSource;
                if (liveDataSource != null) {
                    return liveDataSource.state;
                }
                j4.i_2.l("liveDataSource");
                throw null;
            }
            case 11: {
                j4.i_2.f(dataRepository, "this$0");
                LiveDataSource liveDataSource = dataRepository.liveDataSource;
                if (liveDataSource != null) {
                    return liveDataSource.itemLiveData;
                }
                j4.i_2.l("liveDataSource");
                throw null;
            }
            case 12: {
                j4.i_2.f(dataRepository, "this$0");
                EpgDataSource epgDataSource = dataRepository.epgDataSource;
                if (epgDataSource != null) {
                    return epgDataSource.epgUpdates;
                }
                j4.i_2.l("epgDataSource");
                throw null;
            }
            // Any selector outside 0 to 12, negatives included, lands here. A mistyped selector
            // returns statusLive instead of failing.
            default: {
                j4.i_2.f(dataRepository, "this$0");
                LiveDataSource liveDataSource = dataRepository.liveDataSource;
                if (liveDataSource != null) {
                    return liveDataSource.statusLive;
                }
                j4.i_2.l("liveDataSource");
                throw null;
            }
        }
    }
}
