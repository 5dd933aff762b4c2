/*
 * Supplies the channel list adapter with the selected row, the channel count, the channel at a
 * position within a genre, and boolean flags for item rendering. Counts and channels come from the
 * fragment's RadioViewModel. When the fragment's route has changed and no focus id is active
 * (activeFocusId is -1), the list is reported as empty. A channel the view model cannot supply yet
 * triggers a position request.
 */
package app.radio;

import app.channels.ChannelListAdapter;
import app.programs.Channel;
import app.settings2.RadioViewModel;
import app.widget.SelectableGridView;
import kotlin.jvm.internal.Intrinsics;

public final class ChannelDataSource implements ChannelListAdapter.ChannelDataSource<Channel> {
    public final RadioFragment presenter;

    public ChannelDataSource(RadioFragment radioFragment) {
        this.presenter = radioFragment;
    }

    @Override
    public final int getSelectedPosition() {
        // Reads the selection from the grid view and throws if the fragment has not assigned
        // channelsView yet.
        SelectableGridView selectableGridView = this.presenter.channelsView;
        if (selectableGridView != null) {
            return selectableGridView.getSelectedPosition();
        }
        Intrinsics.throwUninitializedPropertyAccessException("channels_view");
        throw null;
    }

    @Override
    public final Channel getChannel(int i, String str) {
        Intrinsics.checkNotNullParameter(str, "genreId");
        RadioFragment radioFragment = this.presenter;
        boolean z = radioFragment.routeChanged;
        Channel c = null;
        // This uses the same empty-list condition as getCount, so the adapter sees zero rows and
        // no channel together.
        if (z && radioFragment.activeFocusId == -1) {
            return null;
        }
        RadioViewModel radioViewModel = radioFragment.viewModel;
        if (radioViewModel != null) {
            c = radioViewModel.getChannel(i, str);
            // A null channel means the view model has nothing at this position yet.
            // requestPosition asks for it, and null is still returned for this call.
            if (c == null) {
                RadioViewModel radioViewModel2 = radioFragment.viewModel;
                if (radioViewModel2 != null) {
                    radioViewModel2.requestPosition(i);
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        return c;
    }

    @Override
    public final int getCount(String str) {
        Intrinsics.checkNotNullParameter(str, "genreId");
        RadioFragment radioFragment = this.presenter;
        if (radioFragment.routeChanged && radioFragment.activeFocusId == -1) {
            return 0;
        }
        RadioViewModel radioViewModel = radioFragment.viewModel;
        if (radioViewModel != null) {
            return radioViewModel.getGenreSize(str);
        }
        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
        throw null;
    }

    @Override
    public final Boolean getChannelFlag(int i, Channel channel) {
        RadioFragment radioFragment = this.presenter;
        boolean z = true;
        // Flag 1 is always false. Flag 2 is true only while a focus id is active. Flag 3 is false
        // when the section is "4" or "0" and true otherwise. Any other flag, such as the 5 that
        // LogoImageUpdater asks for, gives null.
        if (i == 1) {
            return Boolean.FALSE;
        }
        if (i != 2) {
            if (i != 3) {
                return null;
            }
            if (Intrinsics.areEqual(radioFragment.currentSection, "4")
                    || Intrinsics.areEqual(radioFragment.currentSection, "0")) {
                z = false;
            }
            return Boolean.valueOf(z);
        }
        if (radioFragment.activeFocusId == -1) {
            z = false;
        }
        return Boolean.valueOf(z);
    }
}
