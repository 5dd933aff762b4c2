package app.vod;

import android.view.View;

import androidx.leanback.widget.BrowseFrameLayout;
import androidx.leanback.widget.SearchBar;

/**
 * Keeps a reference to the owning VodSearchFragment for the focus and search-bar callbacks.
 */
public final class SearchFocusListener
        implements BrowseFrameLayout.OnFocusSearchListener, SearchBar.SearchBarPermissionListener {
    public final VodSearchFragment owner;

    public SearchFocusListener(VodSearchFragment owner) {
        this.owner = owner;
    }

    /** Down from the search bar goes to the results, up from the results back to the search bar. */
    @Override
    public View onFocusSearch(View focused, int direction) {
        if (direction == View.FOCUS_DOWN && owner.searchBar != null && owner.searchBar.hasFocus()) {
            return owner.resultsGrid;
        }
        if (direction == View.FOCUS_UP && owner.resultsGrid != null && owner.resultsGrid.hasFocus()) {
            return owner.searchBar;
        }
        return null;
    }

    /** Voice search asks for the microphone; the answer comes to onRequestPermissionsResult (code 0). */
    @Override
    public void requestAudioPermission() {
        owner.requestPermissions(new String[]{"android.permission.RECORD_AUDIO"}, 0);
    }
}
