/*
 * Lets Glide re-read an InputStream by wrapping it in a pooled buffered stream that is marked at
 * its start. rewindAndGet resets to that mark and returns the same buffered stream. cleanup
 * returns the buffer to the array pool. The factory builds one rewinder per stream, and all of
 * them share the factory's pool.
 */
package data;

import com.bumptech.glide.load.data.DataRewinder;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;

import java.io.IOException;
import java.io.InputStream;

/**
 * A DataRewinder implementation wrapping InputStreams.
 * 包装 InputStream 的数据端实现类
 */
public final class StreamRewinder implements DataRewinder
{
    public final RecyclableBufferedInputStream buffer;

    public static final class StreamRewinderFactory implements DataRewinder.Factory
    {
        public final ArrayPool arrayPool;

        /**
         * 构造函数
         * @param arrayPool 缓冲区使用的数组池
         */
        public StreamRewinderFactory(ArrayPool arrayPool)
        {
            this.arrayPool = arrayPool;
        }

        /**
         * 返回类型
         * @return 返回类型
         */
        @Override
        public final Class<InputStream> getDataClass()
        {
            return InputStream.class;
        }

        /**
         * 返回一个新的 DataRewinder
         * @param o 输入数据
         */
        @Override
        public final DataRewinder build(Object o)
        {
            // Every rewinder built here borrows its buffer from the same pool.
            return new StreamRewinder((InputStream) o, this.arrayPool);
        }
    }

    /**
     * 构造函数
     * @param stream 输入流
     * @param arrayPool 缓冲区使用的数组池
     */
    public StreamRewinder(InputStream stream, ArrayPool arrayPool)
    {
        // 创建带缓冲的流
        this.buffer = new RecyclableBufferedInputStream(stream, arrayPool);
        // 设置数组指针的初始状态为流程中的当前指针
        this.buffer.mark(5242880);
    }

    /**
     * 释放缓冲区
     */
    @Override
    public void cleanup()
    {
        // Returns the buffer to the pool; the stream should not be read after this.
        this.buffer.release();
    }

    @Override
    public Object rewindAndGet() throws IOException
    {
        // Resets to the constructor's mark; the mark limit is 5242880 bytes (5 MiB), so only data
        // read within that span can be replayed.
        this.buffer.reset();
        return this.buffer;
    }
}
