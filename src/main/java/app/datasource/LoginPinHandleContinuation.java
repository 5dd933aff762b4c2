/*
 * Continuation object for the suspend method pinHandle of the login data source, which keeps its
 * locals in these public fields while suspended. invokeSuspend saves the value it is resumed with,
 * sets the sign bit of label, and re-enters pinHandle passing this object as its continuation.
 */
package app.datasource;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "com.calritor.tv.room.data.LoginStalkerDataSource", f = "LoginStalkerDataSource.kt", l = {135}, m = "pinHandle")
public final class LoginPinHandleContinuation extends ContinuationImpl {
    public com.calritor.tv.room.data.LoginStalkerDataSource dataSource;
    public int label;
    public Object result;
    public final com.calritor.tv.room.data.LoginStalkerDataSource source;

    public LoginPinHandleContinuation(com.calritor.tv.room.data.LoginStalkerDataSource loginStalkerDataSource, Continuation<? super LoginPinHandleContinuation> continuation) {
        super((Continuation) continuation);
        this.source = loginStalkerDataSource;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.source.pinHandle(this);
    }
}
