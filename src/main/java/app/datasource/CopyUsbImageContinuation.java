package app.datasource;

import com.calritor.tv.room.data.DataRepository;

/**
 * Continuation for copyUsbImage. o stores result, sets the top bit of state, and re-enters with
 * owner and this object; the other two arguments are null.
 */
@d4.e_2(c = "com.calritor.tv.room.data.DataRepository", f = "DataRepository.kt", l = 413, m = "copyUsbImage")
public final class CopyUsbImageContinuation extends d4.c_2 {
    public Object result;

    public int state;

    public final DataRepository owner;

    public CopyUsbImageContinuation(DataRepository owner, b4.d_2<? super CopyUsbImageContinuation> continuation) {
        super((b4.d_2) continuation);
        this.owner = owner;
    }

    @Override
    public final Object o(Object result) {
        this.result = result;
        this.state |= Integer.MIN_VALUE;
        return DataRepository.copyUsbImage(this.owner, null, null, this);
    }
}
