package app.vod;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.base.BaseDialogFragment;
import app.dialog.DialogKeyListener;
import app.glide.GlideRequests;
import app.glide.TimeFormatter;
import app.listeners.DelayedPostRunnable;
import app.main.listeners.ScreenEventObserver;
import app.programs.ProgramList;
import app.settings2.VodViewModel;

import com.calritor.onlinetv1.R;
import com.calritor.tv.room.data.DataRepository;
import com.calritor.tv.room.data.model.vod.Cast;
import com.calritor.tv.room.data.model.vod.Credits;
import com.calritor.tv.room.data.model.vod.Crew;
import com.calritor.tv.room.data.model.vod.Genre;
import com.calritor.tv.room.data.model.vod.TMDBInfo;
import com.calritor.tv.room.data.model.vod.TranslationInfo;
import com.calritor.tvrecyclerview.VerticalGridView;
import com.google.android.material.imageview.ShapeableImageView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;

/**
 * Full-screen dialog that shows details for one film id. The text views and poster are filled only
 * when info arrives for that film and for this fragment's latest request. The host activity is
 * expected to implement VodPlaySwitchFilmInterface, and may also implement FragmentNavigator.
 */
public final class TmdbFilmDetailFragment
        extends BaseDialogFragment {
    /**
     * Holds one property reference, for tmdbFilmId. getTmdbFilmId2 uses it as the key when reading
     * from state.
     */
    public static final p4.f_2<Object>[] propertyRefs;

    public final androidx.lifecycle.p_2 state;
    public androidx.lifecycle.b0_2.b_2 viewModelFactory;
    public VodViewModel viewModel;

    public ShapeableImageView filmPoster;
    public TextView filmName;
    public TextView filmDate;
    public TextView filmDuration;
    public TextView filmDesc;
    public TextView filmGenres;
    public TextView filmRate;
    public TextView filmDirectors;
    public TextView filmCasts;
    public TextView filmTagline;

    public VerticalGridView filmSearchView;
    public ProgressBar filmSearchLoading;
    public TextView filmSearchFail;

    public VodPlaySwitchFilmInterface switchCallback;
    public FragmentNavigator searchHost;

    public final String keyword;
    /**
     * Stays -1 until onViewCreated issues the info request. The observer then compares each
     * response's request id against it.
     */
    public int requestId;
    public TMDBInfo tmdbInfo;
    public final ArrayList<String> pendingKeywords;

    static {
        p4.f_2[] properties = new p4.f_2[1];
        j4.l_2 tmdbFilmIdRef = new j4.l_2(
                TmdbFilmDetailFragment.class, "tmdbFilmId", "getTmdbFilmId()I"
        );
        j4.t_2.a.getClass();
        properties[0] = tmdbFilmIdRef;
        propertyRefs = properties;
    }

    public TmdbFilmDetailFragment() {
        this.state = new androidx.lifecycle.p_2();
        // The keyword is final and always empty, so requestTmdbInfo always receives "" as its
        // keyword.
        this.keyword = "";
        this.requestId = -1;
        this.pendingKeywords = new ArrayList<>();
    }

    /**
     * Reads the film id stored in state under propertyRefs[0]. The stored value must be a Number,
     * or the cast throws.
     */
    public final int getTmdbFilmId2() {
        p4.f_2<Object>[] p = propertyRefs;
        p4.f_2<Object> property = p[0];
        return ((Number) state.b(property)).intValue();
    }

    @Override
    public final void onAttach(Context context) {
        j4.i_2.f(context, "context");
        super.onAttach(context);

        // A host without this interface is only logged, and switchCallback stays null. The log tag
        // reads TmdbSearchFragment even though this is the detail fragment.
        if (context instanceof VodPlaySwitchFilmInterface) {
            switchCallback = (VodPlaySwitchFilmInterface) context;
        } else {
            Log.e("TmdbSearchFragment", "context is not VodPlaySwitchFilmInterface");
        }

        // No log here: searchHost simply stays null when the host is not a FragmentNavigator.
        if (context instanceof FragmentNavigator) {
            searchHost = (FragmentNavigator) context;
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        // viewModelFactory is never assigned in this class and must be set before onCreate. If it
        // is still null, the method ends in a thrown exception.
        androidx.lifecycle.b0_2.b_2 factory = viewModelFactory;
        if (factory == null) {
            j4.i_2.l("viewModelFactory");
            throw null;
        } else {
            // The view model is scoped to the activity, so it is shared with other fragments of
            // the same activity and outlives this dialog.
            androidx.lifecycle.a0_2 activityViewModel =
                    new androidx.lifecycle.b0_2(requireActivity(), factory).a(VodViewModel.class);
            j4.i_2.e(activityViewModel, "activityViewModelProvider");
            viewModel = (VodViewModel) activityViewModel;

            // setStyle only affects a dialog created after the call, which is why it runs in
            // onCreate rather than later.
            setStyle(0, R.style.Theme_Stalker_FullScreenDialog);
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle bundle) {
        j4.i_2.f(inflater, "inflater");

        // Every field assigned below is read by the observer registered in onViewCreated, so all
        // of them must be set before that runs.
        View view = inflater.inflate(R.layout.fragment_tmdb_name_search, group, false);

        View posterView = view.findViewById(R.id.tmdb_film_iv);
        j4.i_2.e(posterView, "rootView.findViewById(R.id.tmdb_film_iv)");
        filmPoster = (ShapeableImageView) posterView;

        TextView nameView = view.findViewById(R.id.tmdb_film_name);
        j4.i_2.e(nameView, "rootView.findViewById(R.id.tmdb_film_name)");
        filmName = nameView;

        TextView dateView = view.findViewById(R.id.tmdb_film_date);
        j4.i_2.e(dateView, "rootView.findViewById(R.id.tmdb_film_date)");
        filmDate = dateView;

        TextView durationView = view.findViewById(R.id.tmdb_film_duration);
        j4.i_2.e(durationView, "rootView.findViewById(R.id.tmdb_film_duration)");
        filmDuration = durationView;

        TextView descView = view.findViewById(R.id.tmdb_film_desc);
        j4.i_2.e(descView, "rootView.findViewById(R.id.tmdb_film_desc)");
        filmDesc = descView;

        TextView genresView = view.findViewById(R.id.tmdb_film_genres);
        j4.i_2.e(genresView, "rootView.findViewById(R.id.tmdb_film_genres)");
        filmGenres = genresView;

        TextView rateView = view.findViewById(R.id.tmdb_film_rate);
        j4.i_2.e(rateView, "rootView.findViewById(R.id.tmdb_film_rate)");
        filmRate = rateView;

        TextView directorsView = view.findViewById(R.id.tmdb_film_directors);
        j4.i_2.e(directorsView, "rootView.findViewById(R.id.tmdb_film_directors)");
        filmDirectors = directorsView;

        TextView castsView = view.findViewById(R.id.tmdb_film_casts);
        j4.i_2.e(castsView, "rootView.findViewById(R.id.tmdb_film_casts)");
        filmCasts = castsView;

        TextView taglineView = view.findViewById(R.id.tmdb_film_tagline);
        j4.i_2.e(taglineView, "rootView.findViewById(R.id.tmdb_film_tagline)");
        filmTagline = taglineView;

        View searchTitleView = view.findViewById(R.id.tmdb_film_search_title);
        j4.i_2.e(searchTitleView, "rootView.findViewById(R.id.tmdb_film_search_title)");
        TextView searchTitle = (TextView) searchTitleView;

        View searchResultView = view.findViewById(R.id.tmdb_film_search_result);
        j4.i_2.e(searchResultView, "rootView.findViewById(R.\u2026.tmdb_film_search_result)");
        filmSearchView = (VerticalGridView) searchResultView;

        View loadingView = view.findViewById(R.id.tmdb_film_search_loading);
        j4.i_2.e(loadingView, "rootView.findViewById(R.\u2026tmdb_film_search_loading)");
        filmSearchLoading = (ProgressBar) loadingView;

        View failView = view.findViewById(R.id.tmdb_film_search_fail);
        j4.i_2.e(failView, "rootView.findViewById(R.id.tmdb_film_search_fail)");
        filmSearchFail = (TextView) failView;

        // getDialog is null when the fragment is not shown as a dialog. In that case no key
        // listener is attached.
        Dialog dialog = getDialog();
        if (dialog != null) {
            DialogKeyListener keyListener = new DialogKeyListener(this, 7);
            dialog.setOnKeyListener(keyListener);
        }

        return view;
    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    @Override
    public final void onStart() {
        super.onStart();
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        j4.i_2.f(view, "view");
        super.onViewCreated(view, bundle);

        // Registered against the view lifecycle owner, so updates stop once the view is destroyed
        // and resume when a new view is created.
        TmdbInfoObserver infoObserver = new TmdbInfoObserver();
        ScreenEventObserver observer = new ScreenEventObserver(22, infoObserver);

        VodViewModel vm = viewModel;
        if (vm == null) {
            j4.i_2.l("viewModel");
            throw null;
        } else {
            androidx.lifecycle.k_2 viewLifecycleOwner = getViewLifecycleOwner();
            vm.networkStatusLive.e(viewLifecycleOwner, observer);

            getTmdbFilmId2();

            VodViewModel model = viewModel;
            if (model == null) {
                j4.i_2.l("viewModel");
                throw null;
            } else {
                // requestId is recorded before any response can be handled. Responses with another
                // request id will not touch the views.
                String filmIdText = String.valueOf(getTmdbFilmId2());
                requestId = VodViewModel.requestTmdbInfo(model, keyword, filmIdText, null);

                VodViewModel dataModel = viewModel;
                if (dataModel == null) {
                    j4.i_2.l("viewModel");
                    throw null;
                } else {
                    DataRepository repository = dataModel.repository;
                    // Clears any leftover "SearchTMDB" list and zeroes its page counters before
                    // publishing the change. If no such list exists, nothing is reset.
                    ProgramList programList = repository.getProgramList("SearchTMDB");

                    if (programList != null) {
                        repository.clearProgramList(programList.name);
                        programList.totalPages = 0;
                        programList.pageCount = 0;
                        String name = programList.name;
                        repository.updateProgramList(name);
                    }
                }
            }
        }
    }

    /**
     * Receives TMDBInfo from networkStatusLive. Null values and info for other film ids are
     * ignored entirely.
     */
    final class TmdbInfoObserver
            extends j4.j implements i4.l_2 {

        public TmdbInfoObserver() {
            super(1);
        }

        @Override
        public final Object l(Object value) {
            label104:
            {
                TMDBInfo info;
                label108:
                {
                    info = (TMDBInfo) value;
                    // A null value or a different film id skips every step below, including
                    // storing the info.
                    if (info != null && info.getId() == getTmdbFilmId2())
                        break label108;
                    break label104;
                }
                // The info is kept even when its request id does not match. Only the view updates
                // wait for a matching id.
                tmdbInfo = info;
                if (info.getRequestId() == requestId) {
                    VodViewModel m = viewModel;
                    if (m == null) {
                        j4.i_2.l("viewModel");
                        throw null;
                    } else {
                        // Translated title, overview and tagline take priority. Each field falls
                        // back to the untranslated value on its own, whether the whole translation
                        // or just that field is null.
                        TranslationInfo translation =
                                info.getTranslateInfo(m.buildLanguages());

                        TextView dateView = filmDate;
                        if (dateView == null) {
                            j4.i_2.l("filmDate");
                            throw null;
                        } else {
                            dateView.setText(info.getRelease_date());

                            TextView nameView = filmName;
                            if (nameView == null) {
                                j4.i_2.l("filmName");
                                throw null;
                            } else {
                                String name = (translation != null
                                        ? translation.getTitle()
                                        : null);
                                if (name == null) {
                                    name = info.getTitle();
                                }
                                nameView.setText(name);

                                TextView descView = filmDesc;
                                if (descView == null) {
                                    j4.i_2.l("filmDesc");
                                    throw null;
                                } else {
                                    String overview = (translation != null
                                            ? translation.getOverview()
                                            : null);
                                    if (overview == null) {
                                        overview = info.getOverview();
                                    }
                                    descView.setText(overview);

                                    TextView durationView = filmDuration;
                                    if (durationView == null) {
                                        j4.i_2.l("filmDuration");
                                        throw null;
                                    } else {
                                        ArrayList<Locale> locales = TimeFormatter.locales;
                                        // The runtime is in minutes and is converted to
                                        // milliseconds; for example, 120 minutes gives 7,200,000
                                        // ms. The L suffix makes this a long multiplication.
                                        String durationText = TimeFormatter.formatDuration(
                                                info.getRuntime() * 60000L
                                        );
                                        durationView.setText(durationText);

                                        // A null genre list leaves this empty, so the genres view
                                        // receives text built from no names.
                                        ArrayList genres = new ArrayList();
                                        Iterable rawGenres = info.getGenres();
                                        if (rawGenres != null) {
                                            Iterator iter = rawGenres.iterator();
                                            while (iter.hasNext()) {
                                                Genre currentGenre = (Genre) iter.next();
                                                genres.add(currentGenre.getName());
                                            }
                                        }

                                        TextView genresView = filmGenres;
                                        if (genresView == null) {
                                            j4.i_2.l("filmGenres");
                                            throw null;
                                        } else {
                                            String joinedGenres =
                                                    a4.j.t0(genres, ",", null, null, null, 62);
                                            genresView.setText(joinedGenres);

                                            double voteAverage = info.getVoteAverage();
                                            // A rating of exactly 0 hides the rating with
                                            // INVISIBLE (4), which keeps its space in the layout.
                                            // Any other value is formatted and shown.
                                            boolean isZeroRate = (voteAverage == 0);

                                            if (!isZeroRate) {
                                                View rateView = filmRate;
                                                if (rateView == null) {
                                                    j4.i_2.l("filmRate");
                                                    throw null;
                                                } else {
                                                    filmRate.setText(TimeFormatter.formatRating(info.getVoteAverage()));
                                                    View rateVisible = filmRate;
                                                    if (rateVisible == null) {
                                                        j4.i_2.l("filmRate");
                                                        throw null;
                                                    } else {
                                                        rateVisible.setVisibility(0);
                                                    }
                                                }
                                            } else {
                                                View rateHidden = filmRate;
                                                if (rateHidden == null) {
                                                    j4.i_2.l("filmRate");
                                                    throw null;
                                                } else {
                                                    rateHidden.setVisibility(4);
                                                }
                                            }

                                            TextView taglineView = filmTagline;
                                            if (taglineView == null) {
                                                j4.i_2.l("filmTagline");
                                                throw null;
                                            } else {
                                                String tagline = (translation != null
                                                        ? translation.getTagline()
                                                        : null);
                                                if (tagline == null) {
                                                    tagline = info.getTagline();
                                                }
                                                taglineView.setText(tagline);

                                                // Visibility follows the untranslated tagline, not
                                                // the text shown. An empty original tagline hides
                                                // even a non-empty translated one. GONE (8) removes
                                                // the view's space from the layout.
                                                String taglineText = info.getTagline();
                                                boolean isEmptyTagline = taglineText.length() == 0;
                                                View taglineContainer = filmTagline;

                                                if (isEmptyTagline) {
                                                    if (taglineContainer == null) {
                                                        j4.i_2.l("filmTagline");
                                                        throw null;
                                                    } else {
                                                        taglineContainer.setVisibility(8);
                                                    }
                                                } else {
                                                    if (taglineContainer == null) {
                                                        j4.i_2.l("filmTagline");
                                                        throw null;
                                                    } else {
                                                        taglineContainer.setVisibility(0);
                                                    }
                                                }

                                                // Only crew whose known_for_department is
                                                // "Directing" are listed. A null credits object or
                                                // crew list leaves the list empty.
                                                ArrayList directors = new ArrayList();
                                                Credits credits = info.getCredits();
                                                if (credits != null) {
                                                    Iterable crewMembers =
                                                            credits.getCrew();
                                                    if (crewMembers != null) {
                                                        Iterator crewIter = crewMembers.iterator();
                                                        while (crewIter.hasNext()) {
                                                            Crew crew = (Crew) crewIter.next();
                                                            if (j4.i_2.a(
                                                                    crew.getKnown_for_department(),
                                                                    "Directing"
                                                            )) {
                                                                directors.add(crew.getName());
                                                            }
                                                        }
                                                    }
                                                }

                                                TextView directorsView = filmDirectors;
                                                if (directorsView == null) {
                                                    j4.i_2.l("filmDirectors");
                                                    throw null;
                                                } else {
                                                    String directorsText =
                                                            a4.j.t0(directors, ",", null, null, null, 62);
                                                    directorsView.setText(directorsText);

                                                    // Only cast whose known_for_department is "Acting"
                                                    // are listed. A null credits object or cast list
                                                    // leaves the list empty.
                                                    ArrayList castList = new ArrayList();
                                                    Credits castCredits = info.getCredits();
                                                    if (castCredits != null) {
                                                        Iterable castMembers =
                                                                castCredits.getCast();
                                                        if (castMembers != null) {
                                                            Iterator castIter = castMembers.iterator();
                                                            while (castIter.hasNext()) {
                                                                Cast cast = (Cast) castIter.next();
                                                                if (j4.i_2.a(
                                                                        cast.getKnown_for_department(),
                                                                        "Acting"
                                                                )) {
                                                                    castList.add(cast.getName());
                                                                }
                                                            }
                                                        }
                                                    }

                                                    TextView castsView = filmCasts;
                                                    if (castsView == null) {
                                                        j4.i_2.l("filmCasts");
                                                        throw null;
                                                    } else {
                                                        String castsText = a4.j.t0(
                                                                castList,
                                                                ",",
                                                                null,
                                                                null,
                                                                null,
                                                                62
                                                        );
                                                        castsView.setText(castsText);

                                                        String posterPath = info.getPosterPath();
                                                        // Without a poster path no request is made, so the
                                                        // poster view keeps whatever image it already had.
                                                        if (posterPath != null) {
                                                            VodViewModel vodModel = viewModel;
                                                            if (vodModel == null) {
                                                                j4.i_2.l("viewModel");
                                                                throw null;
                                                            } else {
                                                                // The view model builds the full image URL from the
                                                                // relative poster path.
                                                                String imageUrl = vodModel.buildImageUrl(posterPath);
                                                                GlideRequests glideRequest =
                                                                        (GlideRequests) com.bumptech.glide.c_2.c(getContext())
                                                                                .f(TmdbFilmDetailFragment.this);
                                                                com.bumptech.glide.h_2 loadRequest = glideRequest.q(imageUrl);

                                                                ShapeableImageView posterView = filmPoster;
                                                                if (posterView == null) {
                                                                    j4.i_2.l("filmIv");
                                                                    throw null;
                                                                } else {
                                                                    loadRequest.I(posterView);
                                                                }
                                                            }
                                                        }

                                                        VerticalGridView searchGridView = filmSearchView;
                                                        if (searchGridView == null) {
                                                            j4.i_2.l("filmSearchView");
                                                            throw null;
                                                        } else {
                                                            // Posted to the grid so it runs after the grid's
                                                            // pending layout, once all fields above are set.
                                                            searchGridView.post(new DelayedPostRunnable(4, TmdbFilmDetailFragment.this));
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Returns the same value whether or not the views were updated.
            return z3.f_2.a;
        }
    }
}
