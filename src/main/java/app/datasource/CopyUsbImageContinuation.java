package app.datasource;

import com.calritor.tv.room.data.DataRepository;

/**
 * Continuation for copyUsbImage. invokeSuspend stores result, sets the top bit of state, and re-enters with
 * owner and this object; the other two arguments are null.
 */
@kotlin.coroutines.jvm.internal.DebugMetadata(c = "com.calritor.tv.room.data.DataRepository", f = "DataRepository.kt", l = 413, m = "copyUsbImage")
public final class CopyUsbImageContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object result;

    public int state;

    public final DataRepository owner;

    public CopyUsbImageContinuation(DataRepository owner, kotlin.coroutines.Continuation<? super CopyUsbImageContinuation> continuation) {
        super((kotlin.coroutines.Continuation) continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.state |= Integer.MIN_VALUE;
        return DataRepository.copyUsbImage(this.owner, null, null, this);
    }
}
