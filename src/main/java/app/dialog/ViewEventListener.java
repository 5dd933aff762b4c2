/*
 * Declares item callbacks generic in the item type: implementers must supply onChanged and
 * onResult, while createView and onKey default to null and false.
 */
package app.dialog;

import android.view.KeyEvent;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public interface ViewEventListener<T> {
    void onChanged(T obj, boolean flag);

    /** Answers a state query about a row (1 playing, 2 selected, 3 highlighted); null by default. */
    default Object createView(int viewType, int position, T itemData) {
        return null;
    }

    void onResult(T obj);

    default boolean onKey(View view, int keyCode, KeyEvent event) {
        return false;
    }

    final class InputChecks {
        /**
         * Throws when either argument is null and does nothing else.
         */
        public static void checkKeyEvent(View v, KeyEvent event) {
            Intrinsics.checkNotNullParameter(v, "v");
            Intrinsics.checkNotNullParameter(event, "event");
        }
    }
}
