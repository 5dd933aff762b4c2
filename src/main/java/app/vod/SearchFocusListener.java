package app.vod;

import androidx.leanback.widget.BrowseFrameLayout;
import androidx.leanback.widget.SearchBar;

/**
 * Keeps a reference to the owning VodSearchFragment for the focus and search-bar callbacks.
 */
public final class SearchFocusListener
        implements BrowseFrameLayout.b_2, SearchBar.j {
    public final VodSearchFragment owner;

    public SearchFocusListener(VodSearchFragment owner) {
        this.owner = owner;
    }
}
