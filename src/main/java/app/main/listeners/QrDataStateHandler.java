/*
 * Counterpart of the external-load handler for the user path: the step and the QR data are written
 * to MainActivity before loadUserAndLaunch, so that call reads them.
 */
package app.main.listeners;

import com.calritor.tv.MainActivity;
import com.calritor.tv.room.data.model.QrServerData;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Sets userLoadStep to 1, stores the QR data and continues the launch sequence.
 */
public final class QrDataStateHandler extends Lambda<Unit> implements Function1<Object, Unit> {
    public final MainActivity activity;

    public QrDataStateHandler(MainActivity mainActivity) {
        super(1);
        this.activity = mainActivity;
    }

    @Override
    public final Unit invoke(Object obj) {
        // Other types fail the cast with ClassCastException, leaving userLoadStep unchanged; null
        // is accepted and stored.
        QrServerData qrServerData = (QrServerData) obj;
        MainActivity mainActivity = this.activity;
        mainActivity.userLoadStep = 1;
        mainActivity.pendingQrData = qrServerData;
        mainActivity.loadUserAndLaunch();
        return Unit.INSTANCE;
    }
}
