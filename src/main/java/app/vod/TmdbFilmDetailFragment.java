/*
 * Full-screen dialog that shows TMDB details for one film id, held in a Kotlin notNull delegate
 * and carried across re-creation in the saved-state key "tmdbFilmId". onAttach keeps the host
 * activity as a VodPlaySwitchFilmInterface and a FragmentNavigator when it implements them.
 * onCreate restores the id and fetches the activity-scoped VodViewModel, and onCreateView binds
 * every view. onViewCreated observes networkStatusLive, asks the view model for the film's TMDB
 * info, remembers the returned request id, and clears the "SearchTMDB" category. The inner
 * TmdbInfoObserver fills the views only for a reply whose film id and request id both match, then
 * posts a follow-up task to the search grid.
 */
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
import app.glide.GlideRequestManager;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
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
import java.util.Collections;
import java.util.Iterator;
import java.util.Locale;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.properties.Delegates;
import kotlin.properties.ReadWriteProperty;
import kotlin.reflect.KProperty;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class TmdbFilmDetailFragment
        extends BaseDialogFragment {
    /**
     * One property reference named tmdbFilmId. It is the key passed to the delegate on every get
     * and set.
     */
    public static final KProperty<Object>[] propertyRefs;

    /**
     * Holds the film id. Reading it before a value is set throws IllegalStateException, so the id
     * must be set before onViewCreated or onSaveInstanceState runs.
     */
    public final ReadWriteProperty<Object, Object> state;
    /**
     * Must be assigned before onCreate. Otherwise onCreate throws
     * UninitializedPropertyAccessException.
     */
    public ViewModelProvider.Factory viewModelFactory;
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

    /**
     * Always "", so requestTmdbInfo is always called with an empty keyword and the film id as
     * text.
     */
    public final String keyword;
    /**
     * Id of the latest TMDB request. It starts at -1 until onViewCreated stores the value returned
     * by requestTmdbInfo, and replies with any other id do not touch the views.
     */
    public int requestId;
    /**
     * Last TMDBInfo whose id matched this film, kept even when its request id did not.
     */
    public TMDBInfo tmdbInfo;
    public final ArrayList<String> pendingKeywords;

    static {
        KProperty[] properties = new KProperty[1];
        PropertyReference1Impl tmdbFilmIdRef = new PropertyReference1Impl(
                TmdbFilmDetailFragment.class, "tmdbFilmId", "getTmdbFilmId()I", 0
        );
        properties[0] = tmdbFilmIdRef;
        propertyRefs = properties;
    }

    public TmdbFilmDetailFragment() {
        this.state = Delegates.INSTANCE.notNull();
        this.keyword = "";
        this.requestId = -1;
        this.pendingKeywords = new ArrayList<>();
    }

    public final int getTmdbFilmId2() {
        KProperty<Object>[] p = propertyRefs;
        KProperty<Object> property = p[0];
        // The delegate returns an Object, which is unboxed through Number.
        return ((Number) state.getValue(this, property)).intValue();
    }

    @Override
    public final void onAttach(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        super.onAttach(context);

        // Without this host interface the dialog still opens. The problem is only logged and
        // switchCallback stays null.
        if (context instanceof VodPlaySwitchFilmInterface) {
            switchCallback = (VodPlaySwitchFilmInterface) context;
        } else {
            Log.e("TmdbSearchFragment", "context is not VodPlaySwitchFilmInterface");
        }

        if (context instanceof FragmentNavigator) {
            searchHost = (FragmentNavigator) context;
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // A dialog that the system re-creates gets its film id back from the saved state.
        if (bundle != null) {
            // The restored value overwrites any id set before re-creation. It is skipped on a
            // first launch, where the caller must set the id.
            state.setValue(this, propertyRefs[0], bundle.getInt("tmdbFilmId"));
        }

        ViewModelProvider.Factory factory = viewModelFactory;
        if (factory == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModelFactory");
            throw null;
        } else {
            // Scoped to the activity, so this dialog shares the VodViewModel and its live data
            // with the other fragments of that activity.
            ViewModel activityViewModel =
                    new ViewModelProvider(requireActivity(), factory).get(VodViewModel.class);
            Intrinsics.checkNotNullExpressionValue(activityViewModel, "activityViewModelProvider");
            viewModel = (VodViewModel) activityViewModel;

            // Style 0 is DialogFragment.STYLE_NORMAL, combined with the full-screen theme.
            setStyle(0, R.style.Theme_Stalker_FullScreenDialog);
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Throws if the id was never set. It is the value onCreate reads back under the same key.
        outState.putInt("tmdbFilmId", getTmdbFilmId2());
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle bundle) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");

        // The root is not attached to the parent, as a DialogFragment needs. Each findViewById
        // below throws through the null checks if the layout lacks that id.
        View view = inflater.inflate(R.layout.fragment_tmdb_name_search, group, false);

        View posterView = view.findViewById(R.id.tmdb_film_iv);
        Intrinsics.checkNotNullExpressionValue(posterView, "rootView.findViewById(R.id.tmdb_film_iv)");
        filmPoster = (ShapeableImageView) posterView;

        TextView nameView = view.findViewById(R.id.tmdb_film_name);
        Intrinsics.checkNotNullExpressionValue(nameView, "rootView.findViewById(R.id.tmdb_film_name)");
        filmName = nameView;

        TextView dateView = view.findViewById(R.id.tmdb_film_date);
        Intrinsics.checkNotNullExpressionValue(dateView, "rootView.findViewById(R.id.tmdb_film_date)");
        filmDate = dateView;

        TextView durationView = view.findViewById(R.id.tmdb_film_duration);
        Intrinsics.checkNotNullExpressionValue(durationView, "rootView.findViewById(R.id.tmdb_film_duration)");
        filmDuration = durationView;

        TextView descView = view.findViewById(R.id.tmdb_film_desc);
        Intrinsics.checkNotNullExpressionValue(descView, "rootView.findViewById(R.id.tmdb_film_desc)");
        filmDesc = descView;

        TextView genresView = view.findViewById(R.id.tmdb_film_genres);
        Intrinsics.checkNotNullExpressionValue(genresView, "rootView.findViewById(R.id.tmdb_film_genres)");
        filmGenres = genresView;

        TextView rateView = view.findViewById(R.id.tmdb_film_rate);
        Intrinsics.checkNotNullExpressionValue(rateView, "rootView.findViewById(R.id.tmdb_film_rate)");
        filmRate = rateView;

        TextView directorsView = view.findViewById(R.id.tmdb_film_directors);
        Intrinsics.checkNotNullExpressionValue(directorsView, "rootView.findViewById(R.id.tmdb_film_directors)");
        filmDirectors = directorsView;

        TextView castsView = view.findViewById(R.id.tmdb_film_casts);
        Intrinsics.checkNotNullExpressionValue(castsView, "rootView.findViewById(R.id.tmdb_film_casts)");
        filmCasts = castsView;

        TextView taglineView = view.findViewById(R.id.tmdb_film_tagline);
        Intrinsics.checkNotNullExpressionValue(taglineView, "rootView.findViewById(R.id.tmdb_film_tagline)");
        filmTagline = taglineView;

        View searchTitleView = view.findViewById(R.id.tmdb_film_search_title);
        Intrinsics.checkNotNullExpressionValue(searchTitleView, "rootView.findViewById(R.id.tmdb_film_search_title)");
        TextView searchTitle = (TextView) searchTitleView;

        View searchResultView = view.findViewById(R.id.tmdb_film_search_result);
        Intrinsics.checkNotNullExpressionValue(searchResultView, "rootView.findViewById(R.\u2026.tmdb_film_search_result)");
        filmSearchView = (VerticalGridView) searchResultView;

        View loadingView = view.findViewById(R.id.tmdb_film_search_loading);
        Intrinsics.checkNotNullExpressionValue(loadingView, "rootView.findViewById(R.\u2026tmdb_film_search_loading)");
        filmSearchLoading = (ProgressBar) loadingView;

        View failView = view.findViewById(R.id.tmdb_film_search_fail);
        Intrinsics.checkNotNullExpressionValue(failView, "rootView.findViewById(R.id.tmdb_film_search_fail)");
        filmSearchFail = (TextView) failView;

        Dialog dialog = getDialog();
        // getDialog is null when the fragment is not shown as a dialog. In that case no key
        // listener is installed.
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
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, bundle);

        TmdbInfoObserver infoObserver = new TmdbInfoObserver();
        // Wraps the info observer so the live data's values reach TmdbInfoObserver.invoke.
        ScreenEventObserver observer = new ScreenEventObserver(22, infoObserver);

        VodViewModel vm = viewModel;
        if (vm == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        } else {
            LifecycleOwner viewLifecycleOwner = getViewLifecycleOwner();
            // Tied to the view lifecycle, so replies stop arriving once the view is destroyed.
            vm.getNetworkStatusLive().observe(viewLifecycleOwner, observer);

            // The value is discarded. The read makes a missing id throw before any request is
            // sent.
            getTmdbFilmId2();

            VodViewModel model = viewModel;
            if (model == null) {
                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                throw null;
            } else {
                String filmIdText = String.valueOf(getTmdbFilmId2());
                // Example: film id 550 sends ("", "550"), and the returned id becomes the only one
                // TmdbInfoObserver accepts for updating the views.
                requestId = model.requestTmdbInfo(keyword, filmIdText);

                VodViewModel dataModel = viewModel;
                if (dataModel == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                } else {
                    DataRepository repository = dataModel.repository;
                    ProgramList programList = repository.vodDataSource.findCategory("SearchTMDB");

                    // If the "SearchTMDB" category exists, its cached films are dropped and both
                    // page counters are reset to 0. A change event for it is then posted, so
                    // listeners start from an empty category. If it is missing, nothing is
                    // cleared.
                    if (programList != null) {
                        repository.vodDataSource.filmsByGenre.remove(programList.name);
                        programList.totalPages = 0;
                        programList.pageCount = 0;
                        String name = programList.name;
                        repository.vodDataSource.postCategoryChanged(name);
                    }
                }
            }
        }
    }

    /**
     * Receives (request id, TMDBInfo) from networkStatusLive. Null values and info for other film
     * ids are ignored entirely.
     */
    final class TmdbInfoObserver
            extends Lambda implements Function1 {

        public TmdbInfoObserver() {
            super(1);
        }

        @Override
        public final Object invoke(Object value) {
            // The first value is the request id and the second is the TMDBInfo.
            Pair<Integer, TMDBInfo> answer = (Pair<Integer, TMDBInfo>) value;
            label104:
            {
                TMDBInfo info;
                label108:
                {
                    info = answer != null ? answer.getSecond() : null;
                    // Example with film id 550: a reply with info id 600 or a null pair leaves
                    // through label104 and changes nothing. A reply with info id 550 goes on to be
                    // stored.
                    if (info != null && info.getId() == getTmdbFilmId2())
                        break label108;
                    break label104;
                }
                // Stored before the request-id check, so a matching film from an older request
                // still replaces tmdbInfo.
                tmdbInfo = info;
                // Example: after requestId 3 was issued, (3, info) fills the views and (2, info)
                // stops here.
                if (answer.getFirst() == requestId) {
                    VodViewModel m = viewModel;
                    if (m == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                        throw null;
                    } else {
                        TranslationInfo translation =
                                info.getTranslateInfo(Collections.singletonList(Locale.getDefault().getLanguage()));

                        TextView dateView = filmDate;
                        if (dateView == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("filmDate");
                            throw null;
                        } else {
                            dateView.setText(info.getRelease_date());

                            TextView nameView = filmName;
                            if (nameView == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("filmName");
                                throw null;
                            } else {
                                // Each text field prefers the translated value and falls back to
                                // the untranslated TMDB field when the translation or its field is
                                // null.
                                String name = (translation != null
                                        ? translation.getTitle()
                                        : null);
                                if (name == null) {
                                    name = info.getTitle();
                                }
                                nameView.setText(name);

                                TextView descView = filmDesc;
                                if (descView == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("filmDesc");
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
                                        Intrinsics.throwUninitializedPropertyAccessException("filmDuration");
                                        throw null;
                                    } else {
                                        String durationText = TimeFormatter.formatDuration(
                                                info.getRuntime() * 60000L
                                        );
                                        durationView.setText(durationText);

                                        ArrayList genres = new ArrayList();
                                        Iterable rawGenres = info.getGenres();
                                        // A null genre list gives an empty list, which is shown as
                                        // "".
                                        if (rawGenres != null) {
                                            Iterator iter = rawGenres.iterator();
                                            while (iter.hasNext()) {
                                                Genre currentGenre = (Genre) iter.next();
                                                genres.add(currentGenre.getName());
                                            }
                                        }

                                        TextView genresView = filmGenres;
                                        if (genresView == null) {
                                            Intrinsics.throwUninitializedPropertyAccessException("filmGenres");
                                            throw null;
                                        } else {
                                            // Comma without spaces, no prefix or suffix, and limit
                                            // -1 means no limit, so "..." is never added. Example:
                                            // Drama and Crime become "Drama,Crime".
                                            String joinedGenres =
                                                    CollectionsKt.joinToString(genres, ",", "", "", -1, "...", null);
                                            genresView.setText(joinedGenres);

                                            double voteAverage = info.getVoteAverage();
                                            // A rating of exactly 0 is treated as having no
                                            // rating.
                                            boolean isZeroRate = (voteAverage == 0);

                                            if (!isZeroRate) {
                                                View rateView = filmRate;
                                                if (rateView == null) {
                                                    Intrinsics.throwUninitializedPropertyAccessException("filmRate");
                                                    throw null;
                                                } else {
                                                    filmRate.setText(TimeFormatter.formatRating(info.getVoteAverage()));
                                                    View rateVisible = filmRate;
                                                    if (rateVisible == null) {
                                                        Intrinsics.throwUninitializedPropertyAccessException("filmRate");
                                                        throw null;
                                                    } else {
                                                        // 0 is VISIBLE. The rating must be shown again when
                                                        // a later reply has a rating.
                                                        rateVisible.setVisibility(0);
                                                    }
                                                }
                                            } else {
                                                View rateHidden = filmRate;
                                                if (rateHidden == null) {
                                                    Intrinsics.throwUninitializedPropertyAccessException("filmRate");
                                                    throw null;
                                                } else {
                                                    // 4 is INVISIBLE. The empty rating keeps its space,
                                                    // so the views around it do not shift.
                                                    rateHidden.setVisibility(4);
                                                }
                                            }

                                            TextView taglineView = filmTagline;
                                            if (taglineView == null) {
                                                Intrinsics.throwUninitializedPropertyAccessException("filmTagline");
                                                throw null;
                                            } else {
                                                String tagline = (translation != null
                                                        ? translation.getTagline()
                                                        : null);
                                                if (tagline == null) {
                                                    tagline = info.getTagline();
                                                }
                                                taglineView.setText(tagline);

                                                // Visibility follows the tagline text shown. GONE
                                                // (8) removes the view's space from the layout.
                                                boolean isEmptyTagline = tagline.length() == 0;
                                                View taglineContainer = filmTagline;

                                                if (isEmptyTagline) {
                                                    if (taglineContainer == null) {
                                                        Intrinsics.throwUninitializedPropertyAccessException("filmTagline");
                                                        throw null;
                                                    } else {
                                                        taglineContainer.setVisibility(8);
                                                    }
                                                } else {
                                                    if (taglineContainer == null) {
                                                        Intrinsics.throwUninitializedPropertyAccessException("filmTagline");
                                                        throw null;
                                                    } else {
                                                        taglineContainer.setVisibility(0);
                                                    }
                                                }

                                                // Only crew whose known_for_department is exactly
                                                // "Directing" are listed, in the order the API
                                                // returned them.
                                                ArrayList directors = new ArrayList();
                                                Credits credits = info.getCredits();
                                                if (credits != null) {
                                                    Iterable crewMembers =
                                                            credits.getCrew();
                                                    if (crewMembers != null) {
                                                        Iterator crewIter = crewMembers.iterator();
                                                        while (crewIter.hasNext()) {
                                                            Crew crew = (Crew) crewIter.next();
                                                            if (Intrinsics.areEqual(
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
                                                    Intrinsics.throwUninitializedPropertyAccessException("filmDirectors");
                                                    throw null;
                                                } else {
                                                    String directorsText =
                                                            CollectionsKt.joinToString(directors, ",", "", "", -1, "...", null);
                                                    directorsView.setText(directorsText);

                                                    ArrayList castList = new ArrayList();
                                                    Credits castCredits = info.getCredits();
                                                    if (castCredits != null) {
                                                        Iterable castMembers =
                                                                castCredits.getCast();
                                                        if (castMembers != null) {
                                                            Iterator castIter = castMembers.iterator();
                                                            while (castIter.hasNext()) {
                                                                Cast cast = (Cast) castIter.next();
                                                                // Cast members are kept only when their department
                                                                // is exactly "Acting". Other cast entries are left
                                                                // out.
                                                                if (Intrinsics.areEqual(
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
                                                        Intrinsics.throwUninitializedPropertyAccessException("filmCasts");
                                                        throw null;
                                                    } else {
                                                        String castsText = CollectionsKt.joinToString(castList, ",", "", "", -1, "...", null);
                                                        castsView.setText(castsText);

                                                        String posterPath = info.getPosterPath();
                                                        // Without a poster path no image is requested, and
                                                        // the poster view keeps what it held.
                                                        if (posterPath != null) {
                                                            VodViewModel vodModel = viewModel;
                                                            if (vodModel == null) {
                                                                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                                                                throw null;
                                                            } else {
                                                                // The view model turns the relative path into a full
                                                                // image URL, and Glide loads it bound to this
                                                                // fragment's lifecycle.
                                                                String imageUrl = vodModel.buildImageUrl(posterPath);
                                                                GlideRequestManager glideRequest =
                                                                        (GlideRequestManager) Glide.with(TmdbFilmDetailFragment.this);
                                                                RequestBuilder loadRequest = glideRequest.load(imageUrl);

                                                                ShapeableImageView posterView = filmPoster;
                                                                if (posterView == null) {
                                                                    Intrinsics.throwUninitializedPropertyAccessException("filmIv");
                                                                    throw null;
                                                                } else {
                                                                    loadRequest.into(posterView);
                                                                }
                                                            }
                                                        }

                                                        VerticalGridView searchGridView = filmSearchView;
                                                        if (searchGridView == null) {
                                                            Intrinsics.throwUninitializedPropertyAccessException("filmSearchView");
                                                            throw null;
                                                        } else {
                                                            // Runs after the views are filled. post delays it
                                                            // until the grid's next pass on the UI thread.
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
            // Every path returns Unit, including the ignored replies.
            return Unit.INSTANCE;
        }
    }
}
