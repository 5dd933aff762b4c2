/*
 * Shows a full-screen dialog listing recently watched channels and returns the chosen one to the
 * hosting activity. It takes its LiveViewModel and SettingsViewModel from the activity scope, so
 * the recall history it reads and changes is the same one the activity uses. viewModelFactory must
 * be assigned before onCreate. The view models, the grid and the list are then filled in across
 * onCreate, onCreateView and onViewCreated, in that order. onViewCreated records the current
 * channel in the history, builds the list of the other channels, and hands it to a
 * LiveChannelsAdapter with a RecallItemActionListener for input.
 */
package com.calritor.tv.presenters.live;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.datasource.GenreChannelPosition;
import app.livetv.RecallListSource;
import app.programs.ChannelInfo;
import app.settings2.LiveViewModel;
import app.settings2.SettingsViewModel;
import app.tv.guide.LiveChannelsAdapter;

import com.calritor.onlinetv1.R;
import com.calritor.tvrecyclerview.VerticalGridView;

import app.base.BaseDialogFragment;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Iterator;

public final class RecallListFragment extends BaseDialogFragment {
    /**
     * Must be assigned from outside before onCreate runs, otherwise onCreate throws.
     */
    public ViewModelProvider.Factory viewModelFactory;
    public VerticalGridView vbFragmentRecallListBinding;
    public LiveViewModel viewModel;
    public SettingsViewModel settingViewModel;
    /**
     * Set in onAttach to the host activity when it implements RecallSelectListener, else null. The
     * chosen history entries are sent here.
     */
    public RecallSelectListener listener;

    /**
     * Channels shown in the grid, built in onViewCreated and cleared by the item listener. Skipped
     * history entries leave gaps, so a position in this list is not a history index.
     */
    public final ArrayList<ChannelInfo> vbFragmentRecallListBinding2 = new ArrayList<>();
    public View rootView;

    @Override // androidx.fragment.app.Fragment
    public final void onAttach(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        super.onAttach(context);
        FragmentActivity activity = requireActivity();
        // A host that does not implement the interface still shows the dialog, but choosing a row
        // only closes it.
        this.listener = activity instanceof RecallSelectListener ? (RecallSelectListener) activity : null;
    }

    @Override // androidx.fragment.app.Fragment
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        ViewModelProvider.Factory factory = this.viewModelFactory;
        if (factory == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModelFactory");
            throw null;
        }
        // The provider is keyed on the activity, not this fragment, so both view models outlive
        // the dialog and are shared with the activity.
        ViewModel liveModel = new ViewModelProvider(requireActivity(), factory).get(LiveViewModel.class);
        Intrinsics.checkNotNullExpressionValue(liveModel, "activityViewModelProvider");
        this.viewModel = (LiveViewModel) liveModel;
        ViewModelProvider.Factory factory2 = this.viewModelFactory;
        if (factory2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModelFactory");
            throw null;
        }
        ViewModel settingsModel = new ViewModelProvider(requireActivity(), factory2).get(SettingsViewModel.class);
        Intrinsics.checkNotNullExpressionValue(settingsModel, "activityViewModelProvider");
        this.settingViewModel = (SettingsViewModel) settingsModel;
        // Applies the full-screen dialog theme; setStyle takes effect only when called before the
        // dialog is created.
        setStyle(0, R.style.Theme_Stalker_FullScreenDialog);
    }

    @Override // androidx.fragment.app.Fragment
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        View inflate = layoutInflater.inflate(R.layout.fragment_recall_list, viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "inflater.inflate(R.layou\u2026l_list, container, false)");
        this.rootView = inflate;
        View findViewById = inflate.findViewById(R.id.recall_list);
        Intrinsics.checkNotNullExpressionValue(findViewById, "mRootView.findViewById(R.id.recall_list)");
        this.vbFragmentRecallListBinding = (VerticalGridView) findViewById;
        View view = this.rootView;
        if (view != null) {
            return view;
        }
        Intrinsics.throwUninitializedPropertyAccessException("mRootView");
        throw null;
    }

    @Override // androidx.fragment.app.Fragment
    public final void onResume() {
        super.onResume();
        VerticalGridView verticalGridView = this.vbFragmentRecallListBinding;
        if (verticalGridView != null) {
            // Focus goes to the grid each time the dialog resumes, so key navigation works on the
            // rows straight away.
            verticalGridView.requestFocus();
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("recall_list");
            throw null;
        }
    }

    @Override // androidx.fragment.app.Fragment
    public final void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, bundle);
        LiveViewModel viewModel = this.viewModel;
        if (viewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        // The current live position is added to the history before the history is read, so the
        // channel being watched is recorded. It is then skipped below by comparing ids.
        GenreChannelPosition genreChannelPosition = viewModel.getStatusLive().getValue();
        if (genreChannelPosition != null) {
            LiveViewModel viewModel2 = this.viewModel;
            if (viewModel2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                throw null;
            }
            viewModel2.addStatusHistory(genreChannelPosition);
        }
        LiveViewModel viewModel3 = this.viewModel;
        if (viewModel3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        // Collect the history entries other than the current channel
        Iterator<GenreChannelPosition> it = viewModel3.getStatusHistory().iterator();
        while (it.hasNext()) {
            GenreChannelPosition next = it.next();
            String str = next.chnId;
            LiveViewModel liveViewModel = this.viewModel;
            if (liveViewModel == null) {
                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                throw null;
            }
            // Entries for the current channel are left out of the list.
            if (!Intrinsics.areEqual(str, liveViewModel.getCurrentChannelId())) {
                LiveViewModel liveViewModel2 = this.viewModel;
                if (liveViewModel2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }
                // Channel positions can shift, so the stored chPos is refreshed from the genre and
                // channel id before the lookup. For example, an entry saved at 4 whose channel is
                // now at index 6 is rewritten to 6, and the channel at 6 is fetched. The change is
                // made on the shared history entry itself.
                int indexOfChannel = liveViewModel2.getChannelIndex(next.genreId, next.chnId);
                if (next.chPos != indexOfChannel) {
                    next.chPos = indexOfChannel;
                }
                LiveViewModel liveViewModel3 = this.viewModel;
                if (liveViewModel3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }
                ChannelInfo channelAt = liveViewModel3.getChannelAt(next.chPos, next.genreId);
                // Entries whose channel cannot be found are dropped from the list but stay in the
                // history.
                if (channelAt != null) {
                    this.vbFragmentRecallListBinding2.add(channelAt);
                }
            }
        }
        LiveChannelsAdapter liveChannelsAdapter = new LiveChannelsAdapter(new RecallListSource(this));
        SettingsViewModel settingsViewModel = this.settingViewModel;
        if (settingsViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("settingViewModel");
            throw null;
        }
        // The adapter's logoEncrypted flag is taken from the settings' isRecordingEnabled value.
        liveChannelsAdapter.logoEncrypted = settingsViewModel.isRecordingEnabled();
        liveChannelsAdapter.selectionOwner = new RecallItemActionListener(this);
        VerticalGridView verticalGridView = this.vbFragmentRecallListBinding;
        if (verticalGridView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("recall_list");
            throw null;
        }
        Boolean bool = Boolean.FALSE;
        // Both focus-out flags are turned off, so focus stays within the list.
        verticalGridView.setFocusOutAllowed(bool, bool);
        VerticalGridView verticalGridView2 = this.vbFragmentRecallListBinding;
        if (verticalGridView2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("recall_list");
            throw null;
        }
        verticalGridView2.setAdapter(liveChannelsAdapter);
        VerticalGridView verticalGridView3 = this.vbFragmentRecallListBinding;
        if (verticalGridView3 != null) {
            // Selection starts on the first row.
            verticalGridView3.setSelectedPosition(0);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("recall_list");
            throw null;
        }
    }

    /**
     * Implemented by the host activity to receive the history entry for the picked channel.
     * RecallItemActionListener calls it after dismissing the dialog.
     */
    public interface RecallSelectListener {
        void onRecallSelected(GenreChannelPosition genreChannelPosition);
    }
}
