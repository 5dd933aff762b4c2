/*
 * Runnable posted by VodSearchFragment that does one of two jobs, picked by its action code.
 * Action 0 starts voice recognition on the search bar. Any other action pushes owner.queryText
 * into the VodViewModel, starts the keyword search, and resets the person, movie and TV result
 * rows to one status placeholder each. Whether the movie and TV rows are reset depends on the
 * current content type and on which modules the view model reports as hidden. Every step reads
 * owner.viewModel again and throws if it was never set.
 */
package app.vod;

import androidx.leanback.widget.ArrayObjectAdapter;

import androidx.leanback.widget.SearchBar;

import app.glide.ProtocolUtils;
import app.settings2.VodViewModel;

import java.util.ArrayList;
import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;

public final class SearchRunnable
        implements Runnable {
    /**
     * 0 starts voice recognition. Every other value runs the text search.
     */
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
                Intrinsics.checkNotNullParameter(owner, "this$0");
                // The flag is set before recognition starts. The fragment can read it when the
                // recognition result comes back.
                owner.isFirstCreate = true;

                SearchBar searchBar = owner.searchBar;
                // Throws if the search bar view is gone, for example when this runs after the view
                // was destroyed.
                Intrinsics.checkNotNull(searchBar);
                searchBar.startRecognition();
                break;
            default:
                Intrinsics.checkNotNullParameter(owner, "this$0");

                VodViewModel viewModel = owner.viewModel;
                if (viewModel == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                } else {
                    // The keyword is stored first and the search started second. The placeholder
                    // rows are filled afterwards, so they show until results replace them.
                    viewModel.updateSearchKeyword(owner.queryText);

                    VodViewModel keywordViewModel = owner.viewModel;
                    if (keywordViewModel == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                        throw null;
                    } else {
                        keywordViewModel.searchKeyword(owner.queryText);

                        VodViewModel personViewModel = owner.viewModel;
                        if (personViewModel == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                            throw null;
                        } else {
                            // An empty query gives offset 2, otherwise 0. Every row's single
                            // SearchStatusData is built with the same offset.
                            boolean isEmpty = (owner.queryText.length() == 0);
                            // Example: a query of "" gives 2, while "news" gives 0. The offset is
                            // passed to each SearchStatusData constructor.
                            int adapterOffset = (isEmpty ? 2 : 0);

                            String query = owner.queryText;
                            new HashMap();

                            Intrinsics.checkNotNullParameter(query, "keyword");
                            ArrayList resultList = new ArrayList();
                            // The person adapter receives a one-item list holding just this
                            // SearchStatusData item.
                            resultList.add(owner.new SearchStatusData(adapterOffset));

                            ArrayObjectAdapter personAdapter = owner.tmdbPersonAdapter;
                            if (personAdapter == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("mTmdbPersonAdapter");
                                throw null;
                            } else {
                                // setItems with a null DiffCallback replaces the adapter's whole
                                // contents, so earlier person results disappear immediately.
                                personAdapter.setItems(resultList, null);

                                VodViewModel movieViewModel = owner.viewModel;
                                if (movieViewModel == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                                    throw null;
                                } else {
                                    // A "vod" content type always resets the movie row, without
                                    // asking about modules.
                                    boolean shouldSearchMovies =
                                            Intrinsics.areEqual(ProtocolUtils.INSTANCE.getContentType(), "vod");
                                    if (!shouldSearchMovies) {
                                        VodViewModel vodMovieViewModel = owner.viewModel;
                                        if (vodMovieViewModel == null) {
                                            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                                            throw null;
                                        }
                                        // For any other content type the movie row is reset only
                                        // when the view model does not report the "vclub" module
                                        // as hidden.
                                        boolean isVclub = vodMovieViewModel.isModuleHidden("vclub");
                                        shouldSearchMovies = !isVclub;
                                    }
                                    // When skipped, the movie adapter keeps whatever items it held
                                    // before this run.
                                    if (shouldSearchMovies) {
                                        VodViewModel trackingViewModel = owner.viewModel;
                                        if (trackingViewModel == null) {
                                            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                                            throw null;
                                        }
                                        String movieQuery = owner.queryText;
                                        new HashMap();
                                        Intrinsics.checkNotNullParameter(movieQuery, "keyword");
                                        ArrayList movieList = new ArrayList();
                                        // The same offset as the person row, so both rows start in
                                        // the same status.
                                        movieList.add(owner.new SearchStatusData(adapterOffset));

                                        ArrayObjectAdapter movieAdapter = owner.tmdbMoviesAdapter;
                                        if (movieAdapter == null) {
                                            Intrinsics.throwUninitializedPropertyAccessException("mTmdbMoviesAdapter");
                                            throw null;
                                        } else {
                                            movieAdapter.setItems(movieList, null);
                                        }
                                    }

                                    VodViewModel tvViewModel = owner.viewModel;
                                    if (tvViewModel == null) {
                                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                                        throw null;
                                    } else {
                                        // The TV row follows the same rule with "series" and the
                                        // "sclub" module.
                                        boolean shouldSearchSeries =
                                                Intrinsics.areEqual(ProtocolUtils.INSTANCE.getContentType(), "series");
                                        if (!shouldSearchSeries) {
                                            VodViewModel seriesViewModel = owner.viewModel;
                                            if (seriesViewModel == null) {
                                                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                                                throw null;
                                            }
                                            boolean isSclub = seriesViewModel.isModuleHidden("sclub");
                                            if (isSclub) {
                                                // Returning here skips only the TV row. The person
                                                // row and, if allowed, the movie row were already
                                                // reset.
                                                return;
                                            }
                                        }

                                        VodViewModel finalTvViewModel = owner.viewModel;
                                        if (finalTvViewModel == null) {
                                            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                                            throw null;
                                        } else {
                                            String tvQuery = owner.queryText;
                                            new HashMap();
                                            Intrinsics.checkNotNullParameter(tvQuery, "keyword");
                                            ArrayList tvList = new ArrayList();
                                            tvList.add(owner.new SearchStatusData(adapterOffset));

                                            ArrayObjectAdapter tvAdapter = owner.tmdbTvsAdapter;
                                            if (tvAdapter == null) {
                                                Intrinsics.throwUninitializedPropertyAccessException("mTmdbTvsAdapter");
                                                throw null;
                                            } else {
                                                // This is the last step, so the TV row is reset
                                                // after the person and movie rows.
                                                tvAdapter.setItems(tvList, null);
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
