/*
 * Callback contract for list items: bind, change, update and select notices, key events, moving
 * from an EpgEntry in one of four Direction values, and running a deferred action.
 */
package app.dialog;

import android.view.KeyEvent;
import android.view.View;

import app.programs.EpgEntry;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public interface ViewCallback<T> {

    enum Direction {
        UP,
        DOWN,
        LEFT,
        RIGHT
    }

    void onBind(T t, int position, boolean payload);

    void onChange(int position, Object item);

    void onClear();

    void onDispatch(EpgEntry epgEntry, Direction direction);

    boolean onInvoke(Function0<Unit> action);

    boolean onKey(View v, int keyCode, KeyEvent event);

    boolean onSelect(Object item);

    void onUpdate(int position, Object item);
}
