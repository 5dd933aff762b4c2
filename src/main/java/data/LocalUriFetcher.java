package data;

import android.content.ContentResolver;
import android.net.Uri;
import android.util.Log;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.data.DataFetcher;

import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * A {@link DataFetcher} that loads data from {@link android.content.ContentProvider}.
 * 从 android.content.ContentProvider 加载数据
 */
public abstract class LocalUriFetcher<T> implements DataFetcher<T>
{
    public final Uri uri;
    public final ContentResolver contentResolver;
    public T data;

    /**
     * 打开 URI 对应的数据
     * @param contentResolver 接口用于跨程序
     * @param uri 打开描述 URI 引用的数据流
     */
    public abstract Object openData(ContentResolver contentResolver, Uri uri) throws FileNotFoundException;

    /**
     * 关闭
     * @param data
     */
    public abstract void close(T data) throws IOException;

    /**
     * 构造函数
     * @param contentResolver 接口用于跨程序
     * @param uri 打开描述 URI 引用的数据流
     */
    public LocalUriFetcher(ContentResolver contentResolver, Uri uri)
    {
        this.contentResolver = contentResolver;
        this.uri = uri;
    }

    /**
     * 加载数据
     * @param priority 指定要加载的项目的优先级
     * @param callback 回调
     */
    @Override
    public final void loadData(Priority priority, DataCallback<? super T> callback)
    {
        try {
            // 返回一个 T 类型的对象
            this.data = (T) openData(this.contentResolver, this.uri);
        }
        catch (FileNotFoundException exception) {
            Log.isLoggable("LocalUriFetcher", 3);
            callback.onLoadFailed(exception);
            return;
        }
        callback.onDataReady(this.data);
    }

    /**
     * 关闭资源
     */
    @Override
    public final void cleanup()
    {
        T obj = this.data;
        if (obj != null) {
            try {
                close(obj);
            }
            catch (IOException ignored) {
            }
        }
    }

    /**
     * 空实现
     */
    @Override
    public final void cancel() { }

    @Override
    public final DataSource getDataSource()
    {
        return DataSource.LOCAL;
    }
}
