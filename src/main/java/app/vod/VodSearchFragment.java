/*
 * Full-screen search dialog that shows results as a vertical grid of horizontal rows. onCreate
 * obtains the activity-scoped VodViewModel and builds rowAdapter: a local results row, a person
 * row and, depending on content type and hidden modules, movie and series rows, each rendered
 * through a ClassPresenterSelector. onCreateView inflates the layout, wires the search bar so text
 * changes schedule delayedSearchRunnable on the main-thread handler, and applies the badge and
 * title cached by onCreate. onViewCreated binds rowAdapter to the grid, so onCreate must run
 * before it. isPaused, pendingSpeechStart and speechRecognizer are shared by onPause, onResume and
 * onRequestPermissionsResult to create, start and destroy voice recognition.
 */
package app.vod;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.speech.SpeechRecognizer;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.BrowseFrameLayout;
import androidx.leanback.widget.ClassPresenterSelector;
import androidx.leanback.widget.CustomizeSearchBar;
import androidx.leanback.widget.HeaderItem;
import androidx.leanback.widget.GridFocusOut;
import androidx.leanback.widget.ItemBridgeAdapter;
import androidx.leanback.widget.ListRow;
import androidx.leanback.widget.OnItemViewClickedListener;
import androidx.leanback.widget.OnItemViewSelectedListener;
import androidx.leanback.widget.Presenter;
import androidx.leanback.widget.Row;
import androidx.leanback.widget.RowPresenter;
import androidx.leanback.widget.SearchBar;
import androidx.leanback.widget.SearchEditText;
import androidx.leanback.widget.SpeechOrbView;
import androidx.leanback.widget.VerticalGridView;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.dialog.DialogKeyListener;
import app.glide.ProtocolUtils;
import app.menu.ViewFocusListener;
import app.settings2.VodViewModel;

import app.base.BaseDialogFragment;

import com.calritor.onlinetv1.R;

import java.util.HashMap;
import java.util.Objects;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import presenter.LayoutPresenter;

public final class VodSearchFragment extends BaseDialogFragment implements OnItemViewClickedListener, OnItemViewSelectedListener {

    /**
     * Argument key made of the class's canonical name plus ".query"; onCreateView copies a string
     * stored under it into the search bar.
     */
    public static final String QUERY_ARG;

    /**
     * Argument key made of the class's canonical name plus ".title"; the static initializer sets
     * it to null if there is no canonical name.
     */
    public static final String TITLE_ARG;

    /**
     * Items of row 0, the local results row, rendered through the selector for film, TMDB and
     * status items.
     */
    public ArrayObjectAdapter localResultAdapter;

    /**
     * Outer adapter that holds one ListRow per result category. onCreate creates and fills it, and
     * onViewCreated wraps it for the grid.
     */
    public ArrayObjectAdapter rowAdapter;

    /**
     * Created only when onCreate adds the movies row; otherwise it stays null.
     */
    public ArrayObjectAdapter tmdbMoviesAdapter;

    /**
     * Items of row 1, the person row. Its selector has presenters only for SearchTmdbData and
     * SearchStatusData.
     */
    public ArrayObjectAdapter tmdbPersonAdapter;

    /**
     * Created only when onCreate reaches the series row; otherwise it stays null.
     */
    public ArrayObjectAdapter tmdbTvsAdapter;

    /**
     * Root frame that receives the focus-search listener; assigned in onCreateView.
     */
    public BrowseFrameLayout searchFrame;

    /**
     * Vertical grid that shows rowAdapter. It is set in onCreateView and cleared in onDestroyView,
     * so it is null outside the view's lifetime.
     */
    public VerticalGridView resultsGrid;

    /**
     * Assigned in onCreateView and cleared in onDestroyView. Methods that call checkNotNull on it
     * throw if they run while there is no view.
     */
    public CustomizeSearchBar searchBar;

    /**
     * Set in onAttach only when the host context implements VodPlaySwitchFilmInterface; otherwise
     * it stays null and an error is logged.
     */
    public VodPlaySwitchFilmInterface switchListener;

    /**
     * Set in onAttach only when the host context implements FragmentNavigator; otherwise it stays
     * null.
     */
    public FragmentNavigator filmCallback;

    /**
     * Obtained from a provider keyed on the activity, so it is the same VodViewModel instance that
     * other users of that activity and factory receive.
     */
    public VodViewModel viewModel;

    /**
     * Must be assigned before onCreate runs; onCreate throws when it is still null.
     */
    public ViewModelProvider.Factory viewModelFactory;
    /**
     * Set to true in onCreateView when the device reports speech recognition as available.
     * onResume creates a recognizer only when it is true.
     */
    public boolean hasSpeechRecognition;

    /**
     * Created in onResume and destroyed and set back to null in onPause, so it exists only between
     * a resume and the next pause.
     */
    public SpeechRecognizer speechRecognizer;
    public boolean isFirstCreate;
    /**
     * Set when the audio permission is granted while the fragment is paused; onResume consumes it
     * once and starts recognition.
     */
    public boolean pendingSpeechStart;
    /**
     * True from onPause until the next onResume. It makes a permission grant defer recognition and
     * makes onResume move focus to the results grid.
     */
    public boolean isPaused;
    /**
     * Bound to the main looper, so every runnable posted through it runs on the UI thread.
     */
    public final Handler handler = new Handler(Looper.getMainLooper(), new RunnableMessageHandler());
    /**
     * Runnable that DebounceAction removes and reposts; it is constructed with 0.
     */
    public final SearchRunnable searchRunnable = new SearchRunnable(this, 0);
    /**
     * Passed to the search bar as its permission listener in onCreateView.
     */
    public final SearchFocusListener searchBarPermissionListener = new SearchFocusListener(this);

    public final DebounceAction debounceSearch = new DebounceAction();

    /**
     * Latest text from a query change or submit; it is an empty string until the user types or
     * submits.
     */
    public String queryText = "";

    /**
     * Runnable that the search bar listener schedules and onPause cancels; it is constructed with
     * 1.
     */
    public final SearchRunnable delayedSearchRunnable = new SearchRunnable(this, 1);
    /**
     * Cached in onCreate because the search bar does not exist yet; onCreateView applies it to the
     * newly inflated bar.
     */
    public Drawable badgeDrawable;
    /**
     * Title string cached in onCreate and applied to the search bar in onCreateView, for the same
     * reason as badgeDrawable.
     */
    public String titleText;

    public VodSearchFragment() {
        new HashMap<>();
        new HashMap<>();
        new HashMap<>();
    }

    // Restarts the pending search so that it runs 300 ms after the last call.
    public final class DebounceAction extends Lambda<Boolean> implements Function0<Boolean> {
        public DebounceAction() {
            super(0);
        }

        @Override
        public Boolean invoke() {
            VodSearchFragment vodSearchFragment = VodSearchFragment.this;
            // Removing before posting keeps at most one pending copy. For example, calls at 0 ms
            // and 200 ms leave a single run at 500 ms.
            vodSearchFragment.handler.removeCallbacks(vodSearchFragment.searchRunnable);
            vodSearchFragment.handler.postDelayed(vodSearchFragment.searchRunnable, 300L);
            // Always reports TRUE once the search has been rescheduled.
            return Boolean.TRUE;
        }
    }

    /**
     * Item type with no fields. equals returns true for any two SearchVodData instances, and
     * toString returns a fixed text. Its class selects the film presenter that uses
     * ChangeLogItemHandler.
     */
    public static final class SearchVodData {

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof SearchVodData)) {
                return false;
            }
            if (!Intrinsics.areEqual((Object) null, (Object) null)) {
                return false;
            }
            if (!Intrinsics.areEqual((Object) null, (Object) null)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            Integer.hashCode(0);
            throw null;
        }

        @Override
        public String toString() {
            return "SearchVodData(pos=0, curPage=null, loadNextPage=false, data=null)";
        }
    }

    /**
     * Item type with no fields. equals returns true for any two SearchTmdbData instances. Its
     * class selects the film presenter in the result rows and the cast presenter in the person
     * row.
     */
    public static final class SearchTmdbData {

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof SearchTmdbData)) {
                return false;
            }
            if (!Intrinsics.areEqual((Object) null, (Object) null)) {
                return false;
            }
            if (!Intrinsics.areEqual((Object) null, (Object) null)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            throw null;
        }

        @Override
        public String toString() {
            return "SearchTmdbData(data=null, loadNextPageCallback=null)";
        }
    }

    /**
     * Status item placed in a row to show loading progress. Its status code selects the text shown
     * by the search-state layout.
     */
    public final class SearchStatusData {
        public final int status;

        public SearchStatusData(int i) {
            this.status = i;
        }

        /**
         * -1 gives load_fail, 0 gives loading and 2 gives no_content. Any other value, such as 1
         * or 5, falls through to load_sucess. getString reads the fragment's resources, so the
         * fragment must be attached.
         */
        public final String getStatusText() {
            Fragment fragment = VodSearchFragment.this;
            int i = this.status;
            String string;
            String message;
            if (i == -1) {
                string = fragment.getString(R.string.load_fail);
                message = "getString(R.string.load_fail)";
            } else if (i == 0) {
                string = fragment.getString(R.string.loading);
                message = "getString(R.string.loading)";
            } else if (i == 2) {
                string = fragment.getString(R.string.no_content);
                message = "getString(R.string.no_content)";
            } else {
                string = fragment.getString(R.string.load_sucess);
                message = "getString(R.string.load_sucess)";
            }
            // The second argument is only the label used in the exception if getString returned
            // null.
            Intrinsics.checkNotNullExpressionValue(string, message);
            return string;
        }
    }

    @Override
    public void onItemSelected(Presenter.ViewHolder viewHolder, Object item, RowPresenter.ViewHolder rowViewHolder, Row row) {
        // A null view holder leaves view null, and nothing is read.
        View view = viewHolder != null ? viewHolder.view : null;
        if (view != null) {
            view.getHeight();
        }
    }

    @Override
    public void onItemClicked(Presenter.ViewHolder viewHolder, Object item, RowPresenter.ViewHolder rowViewHolder, Row listRow) {
    }

    @Override
    public void onAttach(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        super.onAttach(context);
        // The host is checked against each interface separately, so it may supply both callbacks,
        // one of them or neither.
        if (context instanceof FragmentNavigator) {
            this.filmCallback = (FragmentNavigator) context;
        }
        if (context instanceof VodPlaySwitchFilmInterface) {
            this.switchListener = (VodPlaySwitchFilmInterface) context;
        } else {
            // Only this branch logs; a host that lacks FragmentNavigator is accepted silently.
            Log.e("l1", "context is not VodPlaySwitchFilmInterface");
        }
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    @Override
    public void onCreate(Bundle bundle) {
        if (this.isFirstCreate) {
            this.isFirstCreate = bundle == null;
        }
        super.onCreate(bundle);
        // DialogFragment applies setStyle only if it is called before the dialog is created, and
        // onCreate runs before that.
        setStyle(0, R.style.Theme_Stalker_FullScreenDialog);
        ViewModelProvider.Factory factory = this.viewModelFactory;
        if (factory == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModelFactory");
            throw null;
        }
        FragmentActivity activity = requireActivity();
        // Keying the provider on requireActivity rather than this fragment makes the view model
        // outlive this dialog and be shared with the activity.
        ViewModel activityViewModel = new ViewModelProvider(activity, factory).get(VodViewModel.class);
        Intrinsics.checkNotNullExpressionValue(activityViewModel, "activityViewModelProvider");
        this.viewModel = (VodViewModel) activityViewModel;
        Context context = getContext();
        // getContext is non-null only while the fragment is attached; otherwise this check throws.
        Intrinsics.checkNotNull(context);
        Drawable drawable = context.getDrawable(R.drawable.lb_ic_search_mic_out);
        this.badgeDrawable = drawable;
        CustomizeSearchBar customizeSearchBar = this.searchBar;
        // On a fresh instance searchBar is still null here, because onCreateView assigns it later.
        // The cached drawable is applied there instead.
        if (customizeSearchBar != null) {
            customizeSearchBar.setBadgeDrawable(drawable);
        }
        String title = getString(R.string.film_title_person_name);
        this.titleText = title;
        CustomizeSearchBar customizeSearchBar2 = this.searchBar;
        if (customizeSearchBar2 != null) {
            customizeSearchBar2.setTitle(title);
        }

        SearchRowPresenter rowPresenter = new SearchRowPresenter(this);
        rowPresenter.setSelectEffectEnabled(true);
        this.rowAdapter = new ArrayObjectAdapter(rowPresenter);
        // Picks a presenter by the item's class. This selector is shared by the local, movies and
        // series adapters, so all three render the same three item types.
        ClassPresenterSelector resultSelector = new ClassPresenterSelector();
        resultSelector.addClassPresenter(SearchVodData.class, new LayoutPresenter(R.layout.tmdb_film, new ChangeLogItemHandler(this)));
        resultSelector.addClassPresenter(SearchTmdbData.class, new LayoutPresenter(R.layout.tmdb_film, new AppChangeItemHandler(this)));
        resultSelector.addClassPresenter(SearchStatusData.class, new LayoutPresenter(R.layout.tmdb_search_state, ItemInfoMapper.INSTANCE));
        // Selector for the person row, with presenters for SearchTmdbData and SearchStatusData
        // only.
        ClassPresenterSelector castSelector = new ClassPresenterSelector();
        castSelector.addClassPresenter(SearchTmdbData.class, new LayoutPresenter(R.layout.tmdb_cast, new SearchTmdbDataMapper(this)));
        castSelector.addClassPresenter(SearchStatusData.class, new LayoutPresenter(R.layout.tmdb_search_state, SearchStatusItemMapper.instance));

        this.localResultAdapter = new ArrayObjectAdapter(resultSelector);
        ArrayObjectAdapter rows = this.rowAdapter;
        Intrinsics.checkNotNull(rows);
        // The search_result string is formatted with an empty argument, so the header shows no
        // query text.
        String string = getString(R.string.search_result, "");
        HeaderItem localHeader = new HeaderItem(string);
        ArrayObjectAdapter localAdapter = this.localResultAdapter;
        if (localAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mLocalResultAdapter");
            throw null;
        }
        // Row ids are fixed per category, not per position. If the movies row is skipped but the
        // series row is added, rowAdapter holds ids 0, 1 and 3 at positions 0, 1 and 2.
        rows.add(new ListRow(0L, localHeader, localAdapter));

        this.tmdbPersonAdapter = new ArrayObjectAdapter(castSelector);
        ArrayObjectAdapter rows2 = this.rowAdapter;
        Intrinsics.checkNotNull(rows2);
        String string2 = getString(R.string.tmdb_actor_or_director);
        HeaderItem personHeader = new HeaderItem(string2);
        ArrayObjectAdapter personAdapter = this.tmdbPersonAdapter;
        if (personAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mTmdbPersonAdapter");
            throw null;
        }
        rows2.add(new ListRow(1L, personHeader, personAdapter));

        VodViewModel vodViewModel = this.viewModel;
        if (vodViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        // The movies row is added when the content type is "vod" or the "vclub" module is not
        // hidden. For example, type "series" with vclub hidden skips it.
        if (Intrinsics.areEqual(ProtocolUtils.INSTANCE.getContentType(), "vod") ? true : !vodViewModel.isModuleHidden("vclub")) {
            this.tmdbMoviesAdapter = new ArrayObjectAdapter(resultSelector);
            ArrayObjectAdapter rows3 = this.rowAdapter;
            Intrinsics.checkNotNull(rows3);
            String string3 = getString(R.string.tmdb_movies);
            HeaderItem moviesHeader = new HeaderItem(string3);
            ArrayObjectAdapter moviesAdapter = this.tmdbMoviesAdapter;
            if (moviesAdapter == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mTmdbMoviesAdapter");
                throw null;
            }
            rows3.add(new ListRow(2L, moviesHeader, moviesAdapter));
        }

        VodViewModel vodViewModel2 = this.viewModel;
        if (vodViewModel2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        // Returns without a series row when the content type is not "series" and "sclub" is
        // hidden. Any step placed after this return would be skipped in that case, so the series
        // row must stay last.
        if (!Intrinsics.areEqual(ProtocolUtils.INSTANCE.getContentType(), "series") && vodViewModel2.isModuleHidden("sclub")) {
            return;
        }
        this.tmdbTvsAdapter = new ArrayObjectAdapter(resultSelector);
        ArrayObjectAdapter rows4 = this.rowAdapter;
        Intrinsics.checkNotNull(rows4);
        String string4 = getString(R.string.tmdb_series);
        HeaderItem seriesHeader = new HeaderItem(string4);
        ArrayObjectAdapter tvsAdapter = this.tmdbTvsAdapter;
        if (tvsAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mTmdbTvsAdapter");
            throw null;
        }
        rows4.add(new ListRow(3L, seriesHeader, tvsAdapter));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // attachToRoot is false because the fragment framework attaches the returned view itself.
        View inflate = inflater.inflate(R.layout.fragment_vod_search, viewGroup, false);
        View findViewById = inflate.findViewById(R.id.search_fragment);
        // The layout must contain search_fragment; a missing view throws here instead of failing
        // later.
        Intrinsics.checkNotNullExpressionValue(findViewById, "root.findViewById(R.id.search_fragment)");
        this.searchFrame = (BrowseFrameLayout) findViewById;
        this.resultsGrid = (VerticalGridView) inflate.findViewById(R.id.search_result);
        this.searchBar = (CustomizeSearchBar) inflate.findViewById(R.id.search_bar);
        CustomizeSearchBar customizeSearchBar = this.searchBar;
        Intrinsics.checkNotNull(customizeSearchBar);
        // A query change reschedules delayedSearchRunnable 1000 ms after the latest text. A submit
        // posts it at once and drops any pending delayed run. Dismissing the keyboard ignores the query.
        customizeSearchBar.setSearchBarListener(new SearchBar.SearchBarListener() {
            @Override
            public void onSearchQueryChange(String str) {
                Intrinsics.checkNotNullParameter(str, "query");
                VodSearchFragment vodSearchFragment = VodSearchFragment.this;
                // queryText is updated before the runnable is rescheduled. Typing "a", "ab" and
                // "abc" 400 ms apart gives one run, 1000 ms after "abc", with queryText equal to
                // "abc".
                vodSearchFragment.queryText = str;
                vodSearchFragment.handler.removeCallbacks(vodSearchFragment.delayedSearchRunnable);
                vodSearchFragment.handler.postDelayed(vodSearchFragment.delayedSearchRunnable, 1000L);
            }

            @Override
            public void onSearchQuerySubmit(String str) {
                Intrinsics.checkNotNullParameter(str, "query");
                VodSearchFragment vodSearchFragment = VodSearchFragment.this;
                vodSearchFragment.queryText = str;
                vodSearchFragment.handler.removeCallbacks(vodSearchFragment.delayedSearchRunnable);
                // post adds no delay, so a submit is handled on the next pass of the main loop.
                vodSearchFragment.handler.post(vodSearchFragment.delayedSearchRunnable);
            }

            @Override
            public void onKeyboardDismiss(String str) {
                Intrinsics.checkNotNullParameter(str, "query");
            }
        });
        CustomizeSearchBar customizeSearchBar2 = this.searchBar;
        Intrinsics.checkNotNull(customizeSearchBar2);
        // Uses the same SearchFocusListener instance that the field holds, not a new one.
        customizeSearchBar2.setPermissionListener(this.searchBarPermissionListener);
        Bundle arguments = getArguments();
        if (arguments != null) {
            String str = QUERY_ARG;
            // A query argument fills the search bar when the dialog opens; a null value stored
            // under the key is ignored.
            if (arguments.containsKey(str)) {
                String string = arguments.getString(str);
                if (string != null) {
                    CustomizeSearchBar customizeSearchBar3 = this.searchBar;
                    Intrinsics.checkNotNull(customizeSearchBar3);
                    customizeSearchBar3.setSearchQuery(string);
                }
            }
            arguments.containsKey(TITLE_ARG);
        }

        // Applies what onCreate cached, because searchBar was still null when onCreate ran.
        Drawable drawable = this.badgeDrawable;
        if (drawable != null) {
            this.badgeDrawable = drawable;
            CustomizeSearchBar customizeSearchBar4 = this.searchBar;
            if (customizeSearchBar4 != null) {
                customizeSearchBar4.setBadgeDrawable(drawable);
            }
        }

        String title = this.titleText;
        if (title != null) {
            this.titleText = title;
            CustomizeSearchBar customizeSearchBar5 = this.searchBar;
            if (customizeSearchBar5 != null) {
                customizeSearchBar5.setTitle(title);
            }
        }
        View view = this.searchBar;
        Intrinsics.checkNotNull(view);
        ((SearchEditText) view.findViewById(R.id.lb_search_text_editor)).setOnFocusChangeListener(new ViewFocusListener(2, this));
        View view2 = this.searchBar;
        Intrinsics.checkNotNull(view2);
        ((SpeechOrbView) view2.findViewById(R.id.lb_search_bar_speech_orb)).setVisibility(8);
        // The orb has just been hidden. When recognition is unavailable it is also made
        // non-focusable, so key navigation cannot land on it. Otherwise hasSpeechRecognition
        // enables the recognizer in onResume.
        Context context = getContext();
        Intrinsics.checkNotNull(context);
        if (!SpeechRecognizer.isRecognitionAvailable(context)) {
            View view3 = this.searchBar;
            Intrinsics.checkNotNull(view3);
            view3.findViewById(R.id.lb_search_bar_speech_orb).setFocusable(false);
        } else {
            this.hasSpeechRecognition = true;
        }
        BrowseFrameLayout browseFrameLayout = this.searchFrame;
        if (browseFrameLayout != null) {
            // A second SearchFocusListener instance, separate from searchBarPermissionListener,
            // handles focus searches in the frame.
            browseFrameLayout.setOnFocusSearchListener(new SearchFocusListener(this));
            Dialog dialog = getDialog();
            // getDialog returns null when the fragment is not shown as a dialog; the key listener
            // is then not installed.
            if (dialog != null) {
                dialog.setOnKeyListener(new DialogKeyListener(this, 8));
            }
            return inflate;
        }
        Intrinsics.throwUninitializedPropertyAccessException("mFrame");
        throw null;
    }

    @Override
    public void onDestroyView() {
        // Cleared after onDestroyView so the fragment does not hold views of a destroyed
        // hierarchy; the next onCreateView assigns them again.
        this.searchBar = null;
        this.resultsGrid = null;
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        // The bar is detached from the recognizer before destroy, so it keeps no reference to a
        // destroyed recognizer; onResume creates a new one.
        if (this.speechRecognizer != null) {
            CustomizeSearchBar customizeSearchBar = this.searchBar;
            Intrinsics.checkNotNull(customizeSearchBar);
            customizeSearchBar.setSpeechRecognizer(null);
            SpeechRecognizer speechRecognizer = this.speechRecognizer;
            Intrinsics.checkNotNull(speechRecognizer);
            speechRecognizer.destroy();
            this.speechRecognizer = null;
        }
        // Set before super.onPause so a permission result that arrives from now on is deferred.
        this.isPaused = true;
        // Cancels a delayed search that the search bar listener scheduled, so it does not fire
        // while paused.
        this.handler.removeCallbacks(this.delayedSearchRunnable);
        super.onPause();
        View view2 = getView();
        Objects.toString(view2 != null ? view2.findFocus() : null);
    }

    @Override
    public void onRequestPermissionsResult(int i, String[] strArr, int[] iArr) {
        Intrinsics.checkNotNullParameter(strArr, "permissions");
        Intrinsics.checkNotNullParameter(iArr, "grantResults");
        // Acts only for request code 0 when the first permission is RECORD_AUDIO and its result is
        // 0, which is PackageManager.PERMISSION_GRANTED. A denial leaves all state unchanged.
        if (i == 0 && strArr.length != 0 && Intrinsics.areEqual(strArr[0], "android.permission.RECORD_AUDIO") && iArr[0] == 0) {
            // While paused, startRecognition() is deferred to onResume through pendingSpeechStart.
            if (this.isPaused) {
                this.pendingSpeechStart = true;
            } else {
                CustomizeSearchBar customizeSearchBar = this.searchBar;
                Intrinsics.checkNotNull(customizeSearchBar);
                customizeSearchBar.startRecognition();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // onPause destroys the recognizer, so a new one is created on each resume, but only on
        // devices where onCreateView found recognition available.
        if (this.speechRecognizer == null && this.hasSpeechRecognition) {
            this.speechRecognizer = SpeechRecognizer.createSpeechRecognizer(getContext());
            CustomizeSearchBar customizeSearchBar = this.searchBar;
            Intrinsics.checkNotNull(customizeSearchBar);
            customizeSearchBar.setSpeechRecognizer(this.speechRecognizer);
        }
        // A pending start is consumed once and starts recognition. Otherwise it is stopped on every resume.
        if (this.pendingSpeechStart) {
            this.pendingSpeechStart = false;
            CustomizeSearchBar customizeSearchBar2 = this.searchBar;
            Intrinsics.checkNotNull(customizeSearchBar2);
            customizeSearchBar2.startRecognition();
        } else {
            CustomizeSearchBar customizeSearchBar3 = this.searchBar;
            Intrinsics.checkNotNull(customizeSearchBar3);
            customizeSearchBar3.stopRecognition();
        }
        // Only a resume that follows a pause moves focus to the results grid. The first resume
        // after creation leaves focus unchanged, because isPaused starts false.
        if (this.isPaused) {
            VerticalGridView verticalGridView = this.resultsGrid;
            if (verticalGridView != null) {
                verticalGridView.requestFocus();
            }
            this.isPaused = false;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        View view = getView();
        Objects.toString(view != null ? view.findFocus() : null);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, bundle);
        // If the layout has no search_result view, alignment setup is skipped here, but the
        // adapter setup below still checks the grid and throws.
        VerticalGridView verticalGridView = this.resultsGrid;
        if (verticalGridView != null) {
            verticalGridView.setItemAlignmentOffset(0);
            verticalGridView.setItemAlignmentOffsetPercent(-1.0f);
            verticalGridView.setWindowAlignmentOffset(0);
            verticalGridView.setWindowAlignmentOffsetPercent(-1.0f);
            verticalGridView.setWindowAlignment(0);
            // Focus may leave the grid through its first and its last row.
            GridFocusOut.setFocusOutAllowed(verticalGridView, true, true);
        }
        ArrayObjectAdapter rows = this.rowAdapter;
        // rowAdapter is built in onCreate, which runs before onViewCreated; a null value means
        // onCreate did not complete.
        Intrinsics.checkNotNull(rows);
        // The bridge adapter turns rowAdapter's ListRows into grid items, each rendered by the
        // SearchRowPresenter set in onCreate.
        ItemBridgeAdapter bridgeAdapter = new ItemBridgeAdapter(rows);

        // RowFocusListener receives the bridge adapter's view holder events for each row.
        bridgeAdapter.setAdapterListener(new RowFocusListener(this));
        VerticalGridView verticalGridView2 = this.resultsGrid;
        Intrinsics.checkNotNull(verticalGridView2);
        verticalGridView2.setItemSpacing(verticalGridView2.getResources().getDimensionPixelSize(R.dimen.lb_browse_item_horizontal_spacing));
        verticalGridView2.setGravity(17);
        verticalGridView2.setAdapter(bridgeAdapter);
    }

    static {
        // Both argument keys derive from the class's canonical name. If getCanonicalName returns
        // null, both keys become null.
        String canonicalName = VodSearchFragment.class.getCanonicalName();
        TITLE_ARG = canonicalName != null ? canonicalName.concat(".title") : null;
        QUERY_ARG = canonicalName != null ? canonicalName.concat(".query") : null;
    }
}
