/*
 * Callback taking an Integer that sets MainActivity's startupReady flag and then re-enters
 * loadUserAndLaunch, so the launch sequence runs again with the flag already set.
 */
package app.main.listeners;

import com.calritor.tv.MainActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Marks startup as ready and continues the launch sequence.
 */
public final class MainReadyFlagSetter extends Lambda<Unit> implements Function1<Object, Unit> {
    public final MainActivity activity;

    public MainReadyFlagSetter(MainActivity mainActivity) {
        super(1);
        this.activity = mainActivity;
    }

    @Override
    public final Unit invoke(Object obj) {
        // The cast throws ClassCastException for a non-Integer argument, while null passes; the
        // number itself is never read.
        Integer integer = (Integer) obj;
        MainActivity mainActivity = this.activity;
        mainActivity.startupReady = true;
        mainActivity.loadUserAndLaunch();
        return Unit.INSTANCE;
    }
}
