/*
 * Callback taking an Integer that sets MainActivity's userWaitPending flag to true and then
 * re-enters loadUserAndLaunch, which runs with the flag already set.
 */
package app.main.listeners;

import com.calritor.tv.MainActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Marks the user-wait step complete and continues the launch sequence.
 */
public final class MainUserWaitFlagSetter extends Lambda<Unit> implements Function1<Object, Unit> {
    public final MainActivity activity;

    public MainUserWaitFlagSetter(MainActivity mainActivity) {
        super(1);
        this.activity = mainActivity;
    }

    @Override
    public final Unit invoke(Object obj) {
        // Only the cast has an effect: anything other than an Integer or null throws
        // ClassCastException, and the number is ignored.
        Integer integer = (Integer) obj;
        MainActivity mainActivity = this.activity;
        mainActivity.userWaitPending = true;
        mainActivity.loadUserAndLaunch();
        return Unit.INSTANCE;
    }
}
