/*
 * Continuation object for the suspend method loadSystemConfigsFromServer of the settings data
 * source, keeping its locals in these public fields while suspended. invokeSuspend records the
 * resumed value, sets the sign bit of label, and re-enters loadSystemConfigsFromServer with this
 * object as its continuation.
 */
package app.datasource;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "com.calritor.tv.room.data.SettingDataSource", f = "SettingDataSource.kt", l = 2446, m = "loadSystemConfigsFromServer")
public final class SettingLoadServerContinuation extends ContinuationImpl {
    public com.calritor.tv.room.data.SettingDataSource dataSource;
    public int label;
    public Object result;
    public final com.calritor.tv.room.data.SettingDataSource source;

    public SettingLoadServerContinuation(com.calritor.tv.room.data.SettingDataSource settingDataSource, Continuation<? super SettingLoadServerContinuation> continuation) {
        super((Continuation) continuation);
        this.source = settingDataSource;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.source.loadSystemConfigsFromServer(this);
    }
}
