/*
 * ContentObserver that forwards each change notification, with its selfChange flag, to the Kotlin
 * function it was built with; the Handler given to the constructor sets the thread onChange runs
 * on.
 */
package app.datasource;

import android.database.ContentObserver;
import android.os.Handler;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ImageChangeObserver extends ContentObserver {
    public final Function1<Boolean, Unit> callback;

    public ImageChangeObserver(Function1<Boolean, Unit> function1, Handler handler) {
        super(handler);
        this.callback = function1;
    }

    // 当媒体存储发生变化时，调用回调
    @Override
    public final void onChange(boolean selfChange) {
        this.callback.invoke(selfChange);
    }
}
