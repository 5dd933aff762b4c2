/*
 * Coroutine body that writes an XML string to a file in the app's internal storage, named from a
 * prefix and a version, e.g. prefix user and version 3 give user_setting-v3.xml. Failures while
 * opening or writing are logged and not rethrown. The writer is closed in finally, and anything
 * thrown outside the inner handler, including from close, is rethrown unchecked.
 */
package app.datasource;

import android.util.Log;

import com.calritor.tv.room.data.SettingDataSource;

import java.io.BufferedWriter;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

// 内部文件写入协程
@DebugMetadata(c = "com.calritor.tv.room.data.SettingDataSource$createSettingXml$1", f = "SettingDataSource.kt", l = {}, m = "invokeSuspend")
public final class SettingXmlWriteContinuation extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final SettingDataSource settingDataSource;
    public final String prefix;
    public final String version;
    public final String xmlContent;

    public SettingXmlWriteContinuation(SettingDataSource settingDataSource, String prefix, String version, String xmlContent, Continuation<? super SettingXmlWriteContinuation> completion) {
        super(2, (Continuation) completion);
        this.settingDataSource = settingDataSource;
        this.prefix = prefix;
        this.version = version;
        this.xmlContent = xmlContent;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> completion) {
        return (Continuation<Unit>) (Continuation) new SettingXmlWriteContinuation(settingDataSource, prefix, version, xmlContent, (Continuation) completion);
    }

    @Override
    public final Object invoke(CoroutineScope coroutineScope, Continuation<? super Unit> continuation) {
        return ((SettingXmlWriteContinuation) (Object) create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        try {
            androidx.appcompat.widget.l_2.f0(obj);
            BufferedWriter writer = null;
            try {
                // 将字符串写入设备内部存储的文件
                FileOutputStream fileOutputStream = settingDataSource.context.openFileOutput(prefix + "_setting-v" + version + ".xml", 0);
                // OutputStreamWriter with no charset uses the platform default, which is UTF-8 on
                // Android.
                writer = new BufferedWriter(new OutputStreamWriter(fileOutputStream));
                writer.write(xmlContent);
            } catch (Exception e) {
                Log.e("SettingDataSource", Log.getStackTraceString(e));
            } finally {
                // writer stays null if openFileOutput threw, leaving nothing to close.
                if (writer != null) {
                    writer.close();
                }
            }
            return Unit.INSTANCE;
        } catch (Throwable th) {
            // An IOException from close lands here and is rethrown without being wrapped.
            throw rethrowUnchecked(th);
        }
    }

    // 不声明受检异常而原样抛出
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // The cast to T erases to Throwable, so a checked exception escapes without a throws
        // clause; the RuntimeException return type only lets callers write throw.
        throw (T) thrown;
    }
}
