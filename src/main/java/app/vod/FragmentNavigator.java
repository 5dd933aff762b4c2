/*
 * Callback that shows a fragment under a tag. The helper calls it with a null fragment and an
 * empty tag.
 */
package app.vod;

import androidx.fragment.app.Fragment;

public interface FragmentNavigator {

    void navigate(Fragment fragment, String tag);

    final class NavigationHelper {

        public static void navigateToDefault(FragmentNavigator navigator) {
            navigator.navigate(null, "");
        }
    }
}
