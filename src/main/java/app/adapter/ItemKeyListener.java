package app.adapter;

import android.view.KeyEvent;
import android.view.View;

import app.dialog.ViewEventListener;

/**
 * Key listener shared by list rows (and the radio player); kind picks what target is: 0 a
 * MainActionAdapter, 1 an ItemListAdapter, 2 the recordings genre adapter, 3 the radio player's
 * activity, any other value the VOD genre adapter. Rows hand their keys to the key listener or
 * callback their adapter was given; a true result consumes the key.
 */
public final class ItemKeyListener implements View.OnKeyListener {
    public final int kind;
    public final Object target;

    public ItemKeyListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent event) {
        View.OnKeyListener listener;
        switch (this.kind) {
            case 0: {
                ViewEventListener<Object> callback = ((MainActionAdapter) this.target).getAction().getOnItemViewListener();
                return callback != null && callback.onKey(view, keyCode, event);
            }
            case 1:
                listener = ((ItemListAdapter) this.target).keyListener;
                break;
            case 2:
                listener = ((app.ui.list.GenreAdapter) this.target).keyListener;
                break;
            case 3:
                // The radio player view passes every key on to the activity's own key handling.
                return false;
            default:
                listener = ((app.adapters.GenreAdapter) this.target).keyListener;
                break;
        }
        return listener != null && listener.onKey(view, keyCode, event);
    }
}
