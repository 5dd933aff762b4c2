/*
 * Continuation object for the suspend method importUsbUsers of the user data source. It keeps loop
 * state such as the iterator, the current user and an action function in public fields while
 * suspended. invokeSuspend saves the resumed value, sets the sign bit of label, and calls
 * importUsbUsers again with this object as its continuation.
 */
package app.datasource;

import com.calritor.tv.room.db.entity.UserEntity;

import java.util.Iterator;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.jvm.functions.Function3;

@DebugMetadata(c = "com.calritor.tv.room.data.UserDataSource", f = "UserDataSource.kt", l = {395, 399}, m = "importUsbUsers")
public final class UsbImportContinuation extends ContinuationImpl {
    public Function3 action;
    public com.calritor.tv.room.data.UserDataSource dataSource;
    public Iterator iterator;
    public int label;
    public UserEntity user;
    public Object result;
    public final com.calritor.tv.room.data.UserDataSource source;

    public UsbImportContinuation(com.calritor.tv.room.data.UserDataSource userDataSource, Continuation<? super UsbImportContinuation> continuation) {
        super((Continuation) continuation);
        this.source = userDataSource;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.source.importUsbUsers(null, null, this);
    }
}
