/*
 * Receives QR server data and hands it to MainActivity; both fields are written before
 * loadUserAndLaunch runs, so that call already sees the new step and data.
 */
package app.main.listeners;

import com.calritor.tv.MainActivity;
import com.calritor.tv.room.data.model.QrServerData;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Sets externalLoadStep to 1, stores the QR data and continues the launch sequence.
 */
public final class QrDataAltStateHandler extends Lambda<Unit> implements Function1<Object, Unit> {
    public final MainActivity activity;

    public QrDataAltStateHandler(MainActivity mainActivity) {
        super(1);
        this.activity = mainActivity;
    }

    @Override
    public final Unit invoke(Object obj) {
        // A value of another type throws ClassCastException before any field changes; null passes
        // the cast and is stored.
        QrServerData qrServerData = (QrServerData) obj;
        MainActivity mainActivity = this.activity;
        mainActivity.externalLoadStep = 1;
        mainActivity.externalQrData = qrServerData;
        mainActivity.loadUserAndLaunch();
        return Unit.INSTANCE;
    }
}
