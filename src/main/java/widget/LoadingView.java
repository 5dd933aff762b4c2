package widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

/**
 * The loading line that a player lays over its video: a centred text view, hidden while it has
 * nothing to tell.
 */
public final class LoadingView {
    private final TextView view;

    public LoadingView(Context context) {
        view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        view.setTextSize(24f);
        view.setTextColor(0xFFFFFFFF);
        view.setVisibility(View.GONE);
    }

    public View getView() {
        return view;
    }

    /** Clears what the view tells and hides it. */
    public void reset() {
        view.setText(null);
        view.setVisibility(View.GONE);
    }
}
