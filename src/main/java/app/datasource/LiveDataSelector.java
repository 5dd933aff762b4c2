package app.datasource;

import com.calritor.tv.room.data.DataRepository;
import com.calritor.tv.room.data.EpgDataSource;

/**
 * Returns one repository observable chosen by the selector fixed at construction. The apply
 * argument never affects which one is returned.
 */
public final class LiveDataSelector implements h.a_2 {
    public final int selector;
    public final DataRepository repository;

    public LiveDataSelector(DataRepository dataRepository, int i) {
        this.selector = i;
        this.repository = dataRepository;
    }

    /**
     * obj is ignored. The result depends only on selector and on which data sources are assigned
     * when apply runs.
     */
    @Override
    public final androidx.lifecycle.q_2 apply(Object obj) {
        int i = this.selector;
        DataRepository dataRepository = this.repository;
        // Selector table: 0 login state, 1 radio toasts, 2 radio status, 3 to 10 VOD state, films,
        // genres, titles, tmdb info, person search, tv search and subtitle detail. 11 is the live
        // selected item, 12 EPG init state and 13 EPG program updates. Any other value gives the
        // live list state. Callers pass these numbers, so renumbering changes what every one of
        // them receives.
        switch (i) {
            case 0:
                j4.i_2.f(dataRepository, "this$0");
                LoginDataSource loginDataSource = dataRepository.loginDataSource;
                // In every case a null source field ends in a throw, so the matching data source
                // must be assigned before apply is called.
                if (loginDataSource != null) {
                    return loginDataSource.loginState;
                }
                j4.i_2.l("loginDataSource");
                throw null;
            case 1:
                j4.i_2.f(dataRepository, "this$0");
                RadioDataSource radioDataSource = dataRepository.radioDataSource;
                if (radioDataSource != null) {
                    return radioDataSource.toastMessages;
                }
                j4.i_2.l("radioDataSource");
                throw null;
            case 2:
                j4.i_2.f(dataRepository, "this$0");
                RadioDataSource radioDataSource2 = dataRepository.radioDataSource;
                if (radioDataSource2 != null) {
                    return radioDataSource2.status;
                }
                j4.i_2.l("radioDataSource");
                throw null;
            case 3:
                j4.i_2.f(dataRepository, "this$0");
                VodDataSource vodDataSource = dataRepository.vodDataSource;
                if (vodDataSource != null) {
                    return vodDataSource.state;
                }
                j4.i_2.l("vodDataSource");
                throw null;
            case 4:
                j4.i_2.f(dataRepository, "this$0");
                VodDataSource vodDataSource2 = dataRepository.vodDataSource;
                if (vodDataSource2 != null) {
                    return vodDataSource2.filmsLiveData;
                }
                j4.i_2.l("vodDataSource");
                throw null;
            case 5:
                j4.i_2.f(dataRepository, "this$0");
                VodDataSource vodDataSource3 = dataRepository.vodDataSource;
                if (vodDataSource3 != null) {
                    return vodDataSource3.genreLiveData;
                }
                j4.i_2.l("vodDataSource");
                throw null;
            case 6:
                j4.i_2.f(dataRepository, "this$0");
                VodDataSource vodDataSource4 = dataRepository.vodDataSource;
                if (vodDataSource4 != null) {
                    return vodDataSource4.titleLiveData;
                }
                j4.i_2.l("vodDataSource");
                throw null;
            case 7:
                j4.i_2.f(dataRepository, "this$0");
                VodDataSource vodDataSource5 = dataRepository.vodDataSource;
                if (vodDataSource5 != null) {
                    return vodDataSource5.tmdbInfoLiveData;
                }
                j4.i_2.l("vodDataSource");
                throw null;
            case 8:
                j4.i_2.f(dataRepository, "this$0");
                VodDataSource vodDataSource6 = dataRepository.vodDataSource;
                if (vodDataSource6 != null) {
                    return vodDataSource6.personSearchLiveData;
                }
                j4.i_2.l("vodDataSource");
                throw null;
            case 9:
                j4.i_2.f(dataRepository, "this$0");
                VodDataSource vodDataSource7 = dataRepository.vodDataSource;
                if (vodDataSource7 != null) {
                    return vodDataSource7.tvSearchLiveData;
                }
                j4.i_2.l("vodDataSource");
                throw null;
            case 10:
                j4.i_2.f(dataRepository, "this$0");
                VodDataSource vodDataSource8 = dataRepository.vodDataSource;
                if (vodDataSource8 != null) {
                    return vodDataSource8.subtitleDetailLiveData;
                }
                j4.i_2.l("vodDataSource");
                throw null;
            case 11:
                j4.i_2.f(dataRepository, "this$0");
                LiveDataSource liveDataSource = dataRepository.liveDataSource;
                if (liveDataSource != null) {
                    return liveDataSource.selectedItem;
                }
                j4.i_2.l("liveDataSource");
                throw null;
            case 12:
                j4.i_2.f(dataRepository, "this$0");
                EpgDataSource epgDataSource = dataRepository.epgDataSource;
                if (epgDataSource != null) {
                    return epgDataSource.initStateLiveData;
                }
                j4.i_2.l("epgDataSource");
                throw null;
            case 13:
                j4.i_2.f(dataRepository, "this$0");
                EpgDataSource epgDataSource2 = dataRepository.epgDataSource;
                if (epgDataSource2 != null) {
                    return epgDataSource2.epgProgramUpdates;
                }
                j4.i_2.l("epgDataSource");
                throw null;
            // Catches every selector outside 0 to 13, negatives included, so an unknown number
            // yields the live list state rather than failing.
            default:
                j4.i_2.f(dataRepository, "this$0");
                LiveDataSource liveDataSource2 = dataRepository.liveDataSource;
                if (liveDataSource2 != null) {
                    return liveDataSource2.listStateLive;
                }
                j4.i_2.l("liveDataSource");
                throw null;
        }
    }
}
