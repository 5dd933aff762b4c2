package app.vod;

import androidx.leanback.widget.SearchBar;

import app.glide.ProtocolUtils;
import app.settings2.VodViewModel;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Action 0 sets isFirstCreate and acts on the search bar. Any other value runs the current query
 * across the person, movie and TV rows.
 */
public final class SearchRunnable
        implements Runnable {
    public final int action;
    public final VodSearchFragment owner;

    public SearchRunnable(VodSearchFragment owner, int action) {
        this.action = action;
        this.owner = owner;
    }

    @Override
    public final void run() {
        int currentAction = this.action;
        VodSearchFragment owner = this.owner;
        switch (currentAction) {
            case 0:
                j4.i_2.f(owner, "this$0");
                owner.isFirstCreate = true;

                SearchBar searchBar = owner.searchBar;
                // The search bar must already exist when this action is posted.
                j4.i_2.c(searchBar);
                searchBar.b();
                break;
            default:
                j4.i_2.f(owner, "this$0");

                VodViewModel viewModel = owner.viewModel;
                if (viewModel == null) {
                    j4.i_2.l("viewModel");
                    throw null;
                } else {
                    // The keyword is stored and searched before any row is reset.
                    viewModel.updateSearchKeyword(owner.queryText);

                    VodViewModel keywordViewModel = owner.viewModel;
                    if (keywordViewModel == null) {
                        j4.i_2.l("viewModel");
                        throw null;
                    } else {
                        keywordViewModel.searchKeyword(owner.queryText);

                        VodViewModel personViewModel = owner.viewModel;
                        if (personViewModel == null) {
                            j4.i_2.l("viewModel");
                            throw null;
                        } else {
                            // markStart is called for a row just before that row is reset. Rows
                            // that are skipped are never marked. The person row is always
                            // processed.
                            VodViewModel.markStart(
                                    personViewModel,
                                    "person"
                            );

                            // An empty query gives offset 2, otherwise 0. Every row's single
                            // SearchItem is built with the same offset.
                            boolean isEmpty = (owner.queryText.length() == 0);
                            int adapterOffset = (isEmpty ? 2 : 0);

                            String query = owner.queryText;
                            new HashMap();

                            j4.i_2.f(query, "keyword");
                            ArrayList resultList = new ArrayList();
                            // The person adapter receives a one-item list holding just this
                            // SearchItem.
                            resultList.add(owner.new SearchItem(adapterOffset));

                            androidx.leanback.widget.a_2 personAdapter = owner.tmdbPersonAdapter;
                            if (personAdapter == null) {
                                j4.i_2.l("mTmdbPersonAdapter");
                                throw null;
                            } else {
                                personAdapter.d(resultList);

                                VodViewModel movieViewModel = owner.viewModel;
                                if (movieViewModel == null) {
                                    j4.i_2.l("viewModel");
                                    throw null;
                                } else {
                                    // The movie row runs when contentType is "vod", or otherwise
                                    // when the vclub module is not hidden.
                                    boolean shouldSearchMovies =
                                            j4.i_2.a(ProtocolUtils.contentType, "vod");
                                    if (!shouldSearchMovies) {
                                        VodViewModel vodMovieViewModel = owner.viewModel;
                                        if (vodMovieViewModel == null) {
                                            j4.i_2.l("viewModel");
                                            throw null;
                                        }
                                        boolean isVclub = vodMovieViewModel.isModuleHidden("vclub");
                                        shouldSearchMovies = !isVclub;
                                    }
                                    if (shouldSearchMovies) {
                                        VodViewModel trackingViewModel = owner.viewModel;
                                        if (trackingViewModel == null) {
                                            j4.i_2.l("viewModel");
                                            throw null;
                                        }
                                        VodViewModel.markStart(trackingViewModel, "movie");

                                        String movieQuery = owner.queryText;
                                        new HashMap();
                                        j4.i_2.f(movieQuery, "keyword");
                                        ArrayList movieList = new ArrayList();
                                        movieList.add(owner.new SearchItem(adapterOffset));

                                        androidx.leanback.widget.a_2 movieAdapter = owner.tmdbMoviesAdapter;
                                        if (movieAdapter == null) {
                                            j4.i_2.l("mTmdbMoviesAdapter");
                                            throw null;
                                        } else {
                                            movieAdapter.d(movieList);
                                        }
                                    }

                                    VodViewModel tvViewModel = owner.viewModel;
                                    if (tvViewModel == null) {
                                        j4.i_2.l("viewModel");
                                        throw null;
                                    } else {
                                        // The TV row runs when contentType is "series", or
                                        // otherwise when the sclub module is not hidden. The early
                                        // return is safe only because the TV row is the last step.
                                        boolean shouldSearchSeries =
                                                j4.i_2.a(ProtocolUtils.contentType, "series");
                                        if (!shouldSearchSeries) {
                                            VodViewModel seriesViewModel = owner.viewModel;
                                            if (seriesViewModel == null) {
                                                j4.i_2.l("viewModel");
                                                throw null;
                                            }
                                            boolean isSclub = seriesViewModel.isModuleHidden("sclub");
                                            if (isSclub) {
                                                return;
                                            }
                                        }

                                        VodViewModel finalTvViewModel = owner.viewModel;
                                        if (finalTvViewModel == null) {
                                            j4.i_2.l("viewModel");
                                            throw null;
                                        } else {
                                            VodViewModel.markStart(finalTvViewModel, "tv");

                                            String tvQuery = owner.queryText;
                                            new HashMap();
                                            j4.i_2.f(tvQuery, "keyword");
                                            ArrayList tvList = new ArrayList();
                                            tvList.add(owner.new SearchItem(adapterOffset));

                                            androidx.leanback.widget.a_2 tvAdapter = owner.tmdbTvsAdapter;
                                            if (tvAdapter == null) {
                                                j4.i_2.l("mTmdbTvsAdapter");
                                                throw null;
                                            } else {
                                                tvAdapter.d(tvList);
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
