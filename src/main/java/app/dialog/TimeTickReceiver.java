/*
 * Runs the given callback each time it receives the system time-tick broadcast, which Android
 * sends once a minute. Null intents and other actions are ignored.
 */
package app.dialog;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.Objects;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class TimeTickReceiver extends BroadcastReceiver {
    public final Function0<Unit> callback;

    public TimeTickReceiver(Function0<Unit> callback) {
        this.callback = callback;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Objects.equals(intent != null ? intent.getAction() : null, "android.intent.action.TIME_TICK")) {
            this.callback.invoke();
        }
    }
}
