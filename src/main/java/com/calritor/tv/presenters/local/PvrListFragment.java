/*
 * Shows a full-screen dialog with recordings in a four-column grid beside a category list, plus a
 * sort spinner and a clock. onCreate obtains two view models from an activity-scoped provider
 * built with the injected factory, and onCreateView inflates the layout and caches its views. The
 * first onStart launches scanRemovablePvrVideos, builds five sort options and wires both adapters.
 * It then subscribes to the recordings and recording-paths live data, and later onStart calls only
 * redraw the selected grid cell. onResume registers a receiver for the system minute tick that
 * redraws date and time, and onPause unregisters it, so those two calls must stay paired.
 */
package com.calritor.tv.presenters.local;

import android.app.Dialog;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.VodFilterSpinnerAdapter;

import app.base.BaseDialogFragment;

import com.calritor.onlinetv1.R;
import com.calritor.tv.player.PlayerRegistry;
import com.calritor.tv.presenters.vod.SpinnerModify;
import com.calritor.tv.room.data.model.live.PvrVideo;
import com.calritor.tv.room.data.model.vod.VodFilter;
import com.calritor.tvrecyclerview.VerticalGridView;



import app.dialog.KeyHandler;
import app.dialog.TimeTickReceiver;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.Objects;

import kotlin.collections.CollectionsKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

import pvr.listeners.FragmentViewModelObserver;
import pvr.listeners.PvrCategoryFocusListener;
import pvr.listeners.PvrVideoFocusListener;
import pvr.listeners.SortSelectionListener;
import pvr.listeners.VideoGroupingLambda;

import app.ui.list.GenreAdapter;
import app.ui.list.PvrVideoAdapter;

import app.main.listeners.PortalScreenEventObserver;
import app.main.listeners.ScreenEventObserver;

import app.settings2.RecordingsViewModel;
import app.settings2.ScanRemovablePvrVideosKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;


/**
 * Implements View.OnKeyListener so both item adapters can send key events back through onKey; the
 * dialog's own key listener is set separately in onCreateView.
 */
public final class PvrListFragment extends BaseDialogFragment implements View.OnKeyListener {

    public static final int DEFAULT_INDEX = 0;

    /**
     * Инициализация для наблюдения за временем (одна минута).
     */
    public final TimeTickReceiver timeTickReceiver = new TimeTickReceiver(new TimeTickCallback());
    /**
     * Must be assigned before onCreate runs; both view models come through it, and a null factory
     * makes onCreate throw UninitializedPropertyAccessException.
     */
    public ViewModelProvider.Factory viewModelFactory;
    /**
     * Taken from PlayerRegistry.instance in the constructor, so later instances of this fragment
     * read the same object as long as that static field is not replaced.
     */
    public final PlayerRegistry playerInfo;
    /**
     * Activity-scoped; supplies sortMode for the spinner and the recordings and recording-paths
     * live data used on first start.
     */
    public RecordingsViewModel viewModel;
    /**
     * Comes from the same activity-scoped provider, so any other fragment of this activity that
     * asks for PvrVideoViewModel receives this same instance.
     */
    public PvrVideoViewModel videoViewModel;
    /**
     * Основная разметка.
     */
    public View rootView;
    /**
     * Текущее время.
     */
    public TextView timeView;
    /**
     * Текущая дата.
     */
    public TextView dateView;
    /**
     * Список видео.
     */
    public VerticalGridView videosView;
    /**
     * Список категорий.
     */
    public VerticalGridView categoriesView;

    /**
     * Спиннер сортировки.
     */
    public Spinner sortView;

    /**
     * Признак загруженных данных.
     */
    public boolean dataLoaded;

    /**
     * Обновляет дату и время по сигналу таймера.
     */
    final class TimeTickCallback extends Lambda implements Function0 {
        public TimeTickCallback() {
            super(0);
        }

        @Override
        public final Object invoke() {
            int i = DEFAULT_INDEX;
            // Runs the same refresh as onResume, so the views must already be inflated; the
            // receiver is registered only from onResume, which comes after onCreateView.
            updateDateTime();
            return Unit.INSTANCE;
        }
    }

    /**
     * Инициализация.
     */
    public PvrListFragment() {
        super();

        // Check-then-create: the first fragment constructed installs the registry, and this
        // constructor never replaces an existing one.
        if (PlayerRegistry.instance == null) {
            PlayerRegistry.instance = new PlayerRegistry();
        }

        PlayerRegistry playerRegistry = PlayerRegistry.instance;
        Intrinsics.checkNotNull(playerRegistry);
        this.playerInfo = playerRegistry;
    }

    /**
     * Обновляет текущую дату и время
     */
    public final void updateDateTime() {
        // One Calendar reading feeds both labels, so date and time always describe the same
        // instant, even when a tick lands exactly at midnight.
        final Calendar time = Calendar.getInstance();
        TextView dateTextView = dateView;
        // Both views are set in onCreateView; calling this earlier throws
        // UninitializedPropertyAccessException.
        if (dateTextView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("pvr_list_date");
            throw null;
        }
        // The date uses the locale's long format from the fragment context; the time format below
        // follows the device's 12- or 24-hour preference.
        dateTextView.setText(DateFormat.getLongDateFormat(getContext()).format(time.getTime()));
        TextView timeTextView = timeView;
        if (timeTextView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("pvr_list_time");
            throw null;
        }
        timeTextView.setText(DateFormat.getTimeFormat(getActivity()).format(time.getTime()));
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The provider is bound to the activity's ViewModelStore, so these models outlive this
        // dialog and survive configuration changes together with the activity.
        final ViewModelProvider.Factory factory = viewModelFactory;
        if (factory != null) {
            final ViewModelProvider owner = new ViewModelProvider(requireActivity(), factory);
            final ViewModel model = owner.get(RecordingsViewModel.class);
            Intrinsics.checkNotNullExpressionValue(model, "activityViewModelProvider");
            viewModel = (RecordingsViewModel) model;
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("viewModelFactory");
            throw null;
        }
        final ViewModelProvider.Factory factory2 = viewModelFactory;
        if (factory2 != null) {
            final ViewModelProvider owner2 = new ViewModelProvider(requireActivity(), factory2);
            final ViewModel model = owner2.get(PvrVideoViewModel.class);
            Intrinsics.checkNotNullExpressionValue(model, "activityViewModelProvider");
            videoViewModel = (PvrVideoViewModel) model;
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("viewModelFactory");
            throw null;
        }
        // Style 0 is DialogFragment.STYLE_NORMAL, so only the full-screen theme changes; the style
        // must be set here because it takes effect when the dialog is built, after onCreate.
        setStyle(0, R.style.Theme_Stalker_FullScreenDialog);

        final RecordingsViewModel viewModel = this.viewModel;
        if (viewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        Objects.toString(viewModel);
    }

    @Override
    public final View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // attachToRoot is false because the fragment framework attaches the returned view itself.
        final View inflate = inflater.inflate(R.layout.fragment_pvr_list, container, false);
        // checkNotNullExpressionValue throws NullPointerException when a lookup returns null, so
        // fragment_pvr_list must contain all five ids read here.
        Intrinsics.checkNotNullExpressionValue(inflate, "inflater.inflate(R.layou…r_list, container, false)");
        this.rootView = inflate;
        final View viewById = inflate.findViewById(R.id.pvr_list_date);
        Intrinsics.checkNotNullExpressionValue(viewById, "mRootView.findViewById(R.id.pvr_list_date)");
        dateView = (TextView) viewById;
        View mRootView = this.rootView;
        if (mRootView != null) {
            final View viewById2 = mRootView.findViewById(R.id.pvr_list_time);
            Intrinsics.checkNotNullExpressionValue(viewById2, "mRootView.findViewById(R.id.pvr_list_time)");
            timeView = (TextView) viewById2;
            mRootView = this.rootView;
            if (mRootView != null) {
                final View viewById3 = mRootView.findViewById(R.id.videos_view);
                Intrinsics.checkNotNullExpressionValue(viewById3, "mRootView.findViewById(R.id.videos_view)");
                videosView = (VerticalGridView) viewById3;
                mRootView = this.rootView;
                if (mRootView != null) {
                    final View viewById4 = mRootView.findViewById(R.id.categories_view);
                    Intrinsics.checkNotNullExpressionValue(viewById4, "mRootView.findViewById(R.id.categories_view)");
                    categoriesView = (VerticalGridView) viewById4;
                    mRootView = this.rootView;
                    if (mRootView != null) {
                        final View viewById5 = mRootView.findViewById(R.id.sort_view);
                        Intrinsics.checkNotNullExpressionValue(viewById5, "mRootView.findViewById(R.id.sort_view)");
                        sortView = (Spinner) viewById5;
                        // getDialog returns null when the fragment is embedded instead of shown as
                        // a dialog, so this dialog-level key handler is attached only in dialog
                        // mode.
                        final Dialog dialog = getDialog();
                        if (dialog != null) {
                            dialog.setOnKeyListener(new KeyHandler(this, 5));
                        }
                        mRootView = this.rootView;
                        if (mRootView != null) {
                            return mRootView;
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("mRootView");
                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("mRootView");
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("mRootView");
                    throw null;
                }
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("mRootView");
                throw null;
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("mRootView");
            throw null;
        }
        // Reached only after one of the unset-root branches above, whose call has already thrown.
        throw null;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    @Override
    public final boolean onKey(final View view, final int keyCode, final KeyEvent keyEvent) {
        if (keyEvent != null) {
            keyEvent.getRepeatCount();
        }
        if (keyEvent != null) {
            keyEvent.getAction();
        }
        // The method returns false whenever categoriesView exists, so no key is consumed here and
        // each key goes on to the default handling of the view that received it.
        final View categoriesView = this.categoriesView;
        if (categoriesView != null) {
            categoriesView.hasFocus();
            return false;
        }
        Intrinsics.throwUninitializedPropertyAccessException("categories_view");
        throw null;
    }

    @Override
    public final void onPause() {
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered, so this depends on the registration made in onResume; requireActivity throws
        // if the fragment is detached.
        final Context activity = this.requireActivity();
        final TimeTickReceiver broadcastReceiver = timeTickReceiver;
        activity.unregisterReceiver(broadcastReceiver);
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // TIME_TICK is a system broadcast sent at each minute change and is delivered only to
        // receivers registered in code, which is why it is registered here on every resume.
        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.intent.action.TIME_TICK");
        final Context value = getActivity();
        // With no activity the receiver is not registered, but the clock is still refreshed below.
        if (value != null) {
            final Context context = value;
            final TimeTickReceiver broadcastReceiver = timeTickReceiver;
            context.registerReceiver(broadcastReceiver, intentFilter);
        }
        // Refreshes at once because the next tick may be up to a minute away; without this the
        // labels would stay empty or stale until then.
        updateDateTime();
    }

    @Override
    public final void onStart() {
        super.onStart();
        // dataLoaded is set on the first start and never cleared in this class, so the one-time
        // setup runs once per fragment instance, and each later start takes this lighter branch.
        if (this.dataLoaded) {
            var recycler = videosView;
            if (recycler != null) {
                var adapter = recycler.getAdapter();
                PvrVideo item = null;
                // Any other adapter type leaves item null; the selected cell is still redrawn
                // below.
                var videoAdapter = adapter instanceof PvrVideoAdapter ? (PvrVideoAdapter) adapter : null;
                if (videoAdapter != null) {
                    VerticalGridView videosView = this.videosView;
                    if (videosView != null) {
                        item = videoAdapter.getVideoAt(videosView.getSelectedPosition());
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("videos_view");
                        throw null;
                    }
                }
                if (item != null) {
                    item.getPlayTimeSec();
                }
                if (item != null) {
                    item.getDurationSec();
                }
                VerticalGridView videosView2 = this.videosView;
                if (videosView2 != null) {
                    RecyclerView.Adapter adapter2 = videosView2.getAdapter();
                    if (adapter2 != null) {
                        VerticalGridView verticalGridView = this.videosView;
                        if (verticalGridView != null) {
                            // Rebinding only the selected cell refreshes the recording the user
                            // returns to without rebuilding the whole grid.
                            adapter2.notifyItemChanged(verticalGridView.getSelectedPosition());
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("videos_view");
                            throw null;
                        }
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("videos_view");
                    throw null;
                }
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("videos_view");
                throw null;
            }
        } else {
            // Set before any setup step, so even if a step below throws, later starts still take
            // the refresh branch.
            this.dataLoaded = true;
            RecordingsViewModel recModel = this.viewModel;
            if (recModel != null) {
                // The scan runs on the IO dispatcher in a scope created here, so UI setup
                // continues at once and the scan may finish before or after the observers below
                // are attached.
                BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                        (scope, continuation) -> ScanRemovablePvrVideosKt.scanRemovablePvrVideos(recModel, continuation));
                ArrayList<VodFilter.ItemInfo> items = new ArrayList<>();
                RecordingsViewModel model = this.viewModel;
                if (model != null) {
                    // Sort modes 0 to 4 are built in list order, so each mode's list position
                    // equals its value.
                    final Iterator sortModes = CollectionsKt.listOf(new Integer[]{0, 1, 2, 3, 4}).iterator();

                    // posSort stays 0 unless a mode equals viewModel.sortMode, so a sortMode
                    // outside 0..4 selects the first option, TimeDesc.
                    int posSort = 0;
                    int index = 0;
                    while (sortModes.hasNext()) {
                        final Object next = sortModes.next();
                        // Index-overflow guard from the Kotlin collection helpers; with five
                        // modes, index only reaches 4.
                        if (index < 0) {
                            CollectionsKt.throwIndexOverflow();
                            throw null;
                        }
                        final int sortMode = ((Integer) next).intValue();
                        // Each case creates an ItemInfo whose id is the mode as text, for example
                        // "2" for the AToZ entry, and whose title comes from a string resource.
                        switch (sortMode) {
                            case 0: {
                                final VodFilter.ItemInfo itemInfo = new VodFilter.ItemInfo();
                                itemInfo.setId(String.valueOf(sortMode));
                                final String string = getString(R.string.TimeDesc);
                                Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.TimeDesc)");
                                itemInfo.setTitle(string);
                                items.add(itemInfo);
                                model = this.viewModel;
                                if (model != null) {
                                    if (model.sortMode == sortMode) {
                                        posSort = index;
                                    }
                                    break;
                                } else {
                                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                                    throw null;
                                }
                            }
                            case 1: {
                                final VodFilter.ItemInfo itemInfo = new VodFilter.ItemInfo();
                                itemInfo.setId(String.valueOf(sortMode));
                                final String string = getString(R.string.TimeAsc);
                                Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.TimeAsc)");
                                itemInfo.setTitle(string);
                                items.add(itemInfo);
                                model = this.viewModel;
                                if (model != null) {
                                    // With sortMode 1 the match occurs at index 1, so the spinner
                                    // opens on TimeAsc.
                                    if (model.sortMode == sortMode) {
                                        posSort = index;
                                    }
                                } else {
                                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                                    throw null;
                                }
                                break;
                            }
                            case 2: {
                                final VodFilter.ItemInfo itemInfo = new VodFilter.ItemInfo();
                                itemInfo.setId(String.valueOf(sortMode));
                                final String AToZ = getString(R.string.AToZ);
                                Intrinsics.checkNotNullExpressionValue(AToZ, "getString(R.string.AToZ)");
                                itemInfo.setTitle(AToZ);
                                items.add(itemInfo);
                                RecordingsViewModel recModel2 = this.viewModel;
                                if (recModel2 != null) {
                                    if (recModel2.sortMode == sortMode) {
                                        posSort = index;
                                    }
                                    break;
                                } else {
                                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                                    throw null;
                                }
                            }
                            case 3: {
                                final VodFilter.ItemInfo itemInfo = new VodFilter.ItemInfo();
                                itemInfo.setId(String.valueOf(sortMode));
                                final String ZToA = getString(R.string.ZToA);
                                Intrinsics.checkNotNullExpressionValue(ZToA, "getString(R.string.ZToA)");
                                itemInfo.setTitle(ZToA);
                                items.add(itemInfo);
                                RecordingsViewModel recModel3 = this.viewModel;
                                if (recModel3 != null) {
                                    if (recModel3.sortMode == sortMode) {
                                        posSort = index;
                                    }
                                    break;
                                } else {
                                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                                    throw null;
                                }
                            }
                            case 4: {
                                final VodFilter.ItemInfo itemInfo = new VodFilter.ItemInfo();
                                itemInfo.setId(String.valueOf(sortMode));
                                final String mi_channels = getString(R.string.mi_channels);
                                Intrinsics.checkNotNullExpressionValue(mi_channels, "getString(R.string.mi_channels)");
                                itemInfo.setTitle(mi_channels);
                                items.add(itemInfo);
                                RecordingsViewModel recModel4 = this.viewModel;
                                if (recModel4 != null) {
                                    if (recModel4.sortMode == sortMode) {
                                        posSort = index;
                                    }
                                } else {
                                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                                    throw null;
                                }
                                break;
                            }
                        }
                        // index advances for every mode, matched or not, which keeps it equal to
                        // the list position.
                        ++index;
                    }
                    final Spinner sortView = this.sortView;
                    if (sortView != null) {
                        // The adapter receives a new ArrayList copy of the items, typed as a list
                        // of Object.
                        sortView.setAdapter(new VodFilterSpinnerAdapter(new ArrayList<Object>(items)));
                        final Spinner sortView2 = this.sortView;
                        if (sortView2 != null) {
                            // The selection is applied before SortSelectionListener is attached on
                            // the next call.
                            sortView2.setSelection(posSort);
                            final Spinner sortView3 = this.sortView;
                            if (sortView3 != null) {
                                sortView3.setOnItemSelectedListener(new SortSelectionListener(this));
                                final Spinner sortView4 = this.sortView;
                                if (sortView4 != null) {
                                    sortView4.setDropDownVerticalOffset(60);
                                    SpinnerModify.INSTANCE.modifySpinnerHeight(sortView4, 80 + 300);
                                }
                                else {
                                    Intrinsics.throwUninitializedPropertyAccessException("sort_view");
                                    throw null;
                                }
                                final VerticalGridView categoryView = this.categoriesView;
                                if (categoryView != null) {
                                    categoryView.setFocusOutAllowed(true, false);
                                    RecyclerView categoryView2 = this.categoriesView;
                                    if (categoryView2 != null) {
                                        // Both adapters take this fragment as keyListener, so key
                                        // events from categories and videos reach onKey, and each
                                        // gets a focus callback built from the fragment and that
                                        // adapter itself.
                                        final GenreAdapter genreAdapter = new GenreAdapter();
                                        genreAdapter.itemCallback = new PvrVideoFocusListener(this, genreAdapter);
                                        genreAdapter.keyListener = this;
                                        categoryView2.setAdapter(genreAdapter);
                                        final View videosView = this.videosView;
                                        if (videosView != null) {
                                            // A ViewGroup skips its own onDraw by default;
                                            // setWillNotDraw(false) makes the grid draw itself.
                                            videosView.setWillNotDraw(false);
                                            final VerticalGridView videosView2 = this.videosView;
                                            if (videosView2 != null) {
                                                // Four columns per row, with 40 px of spacing
                                                // between rows.
                                                videosView2.setNumColumns(4);
                                                final VerticalGridView videosView3 = this.videosView;
                                                if (videosView3 != null) {
                                                    videosView3.setVerticalSpacing(40);
                                                    final RecyclerView videosView4 = this.videosView;
                                                    if (videosView4 != null) {
                                                        final PvrVideoAdapter videoAdapter = new PvrVideoAdapter();
                                                        videoAdapter.itemCallback = new PvrCategoryFocusListener(this, videoAdapter);
                                                        videoAdapter.keyListener = this;
                                                        videosView4.setAdapter(videoAdapter);
                                                        final RecordingsViewModel recordingsViewModel = this.viewModel;
                                                        if (recordingsViewModel != null) {
                                                            // Recordings are observed with the view lifecycle
                                                            // owner, so this subscription ends when the view is
                                                            // destroyed; getViewLifecycleOwner throws while no
                                                            // view exists, which cannot happen here because
                                                            // onStart follows onCreateView.
                                                            recordingsViewModel.recordingsData.observe(this.getViewLifecycleOwner(), new PortalScreenEventObserver(8, new VideoGroupingLambda(this)));
                                                            final RecordingsViewModel recordingsViewModel2 = this.viewModel;
                                                            if (recordingsViewModel2 == null) {
                                                                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                                                                throw null;
                                                            }
                                                            // Recording paths are observed with the fragment
                                                            // itself as owner, so this subscription lasts until
                                                            // the fragment is destroyed, not just its view.
                                                            recordingsViewModel2.recordingPathsData.observe(this, new ScreenEventObserver(11, new FragmentViewModelObserver(this)));
                                                            return;
                                                        }
                                                        else {
                                                            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                                                            throw null;
                                                        }
                                                    }
                                                    else {
                                                        Intrinsics.throwUninitializedPropertyAccessException("videos_view");
                                                        throw null;
                                                    }
                                                }
                                                else {
                                                    Intrinsics.throwUninitializedPropertyAccessException("videos_view");
                                                    throw null;
                                                }
                                            }
                                            else {
                                                Intrinsics.throwUninitializedPropertyAccessException("videos_view");
                                                throw null;
                                            }
                                        }
                                        else {
                                            Intrinsics.throwUninitializedPropertyAccessException("videos_view");
                                            throw null;
                                        }
                                    }
                                    else {
                                        Intrinsics.throwUninitializedPropertyAccessException("categories_view");
                                        throw null;
                                    }
                                }
                                else {
                                    Intrinsics.throwUninitializedPropertyAccessException("categories_view");
                                    throw null;
                                }
                            }
                            else {
                                Intrinsics.throwUninitializedPropertyAccessException("sort_view");
                                throw null;
                            }
                        }
                        else {
                            Intrinsics.throwUninitializedPropertyAccessException("sort_view");
                            throw null;
                        }
                    }
                    else {
                        Intrinsics.throwUninitializedPropertyAccessException("sort_view");
                        throw null;
                    }
                }
                else {
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }
            }
            else {
                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                throw null;
            }
        }
    }

    @Override
    public final void onStop() {
        // Only delegates: the time receiver is released in onPause, and neither the background
        // scan nor the observers are touched here.
        super.onStop();
    }
}
