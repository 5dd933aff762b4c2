package app.dialog;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.Objects;

public final class TimeTickReceiver extends BroadcastReceiver {
    public final i4.a_2<z3.f_2> callback;

    public TimeTickReceiver(i4.a_2<z3.f_2> callback) {
        this.callback = callback;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Runs the callback only for TIME_TICK, which the system sends once a minute; other or
        // null intents are ignored.
        if (Objects.equals(intent != null ? intent.getAction() : null, "android.intent.action.TIME_TICK")) {
            this.callback.e();
        }
    }
}
