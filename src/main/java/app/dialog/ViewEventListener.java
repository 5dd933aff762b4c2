package app.dialog;

import android.view.KeyEvent;
import android.view.View;

import app.adapters.VideoDetailAdapter.ItemData;

import kotlin.jvm.internal.Intrinsics;

public interface ViewEventListener<T> {
    void onChanged(Object obj, boolean flag);

    Object createView(int viewType, int position, ItemData itemData);

    void onResult(Object obj);

    boolean onKey(View view, int keyCode, KeyEvent event);

    /**
     * Both checks throw as soon as either argument is null; when both are non-null nothing else
     * happens.
     */
    final class InputChecks {
        public static void checkKeyEvent(View v, KeyEvent event) {
            Intrinsics.checkNotNullParameter(v, "v");
            Intrinsics.checkNotNullParameter(event, "event");
        }
    }
}
