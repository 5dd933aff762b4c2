/*
 * Click listener with an empty onClick; GenreListAdapter sets it on each genre row.
 */
package app.tv.guide;

import android.view.View;

public final class NoOpClickListener implements View.OnClickListener {
    public NoOpClickListener(int variant) {}

    @Override
    public final void onClick(View v) {
        // No-op (does nothing)
    }
}
