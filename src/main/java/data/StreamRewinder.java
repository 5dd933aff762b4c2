package data;

import d1.q_2;

import java.io.IOException;
import java.io.InputStream;

import x0.b_2;

/**
 * A DataRewinder implementation wrapping InputStreams.
 * 包装 InputStream 的数据端实现类
 */
public final class StreamRewinder implements DataRewinder
{
    public final q_2 buffer;

    public static final class StreamRewinderFactory implements DataRewinder.DataRewinderFactory
    {
        public final b_2 arrayPool;

        /**
         * 构造函数
         * @param arrayPool 缓冲区使用的数组池
         */
        public StreamRewinderFactory(b_2 arrayPool)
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
            return new StreamRewinder((InputStream) o, this.arrayPool);
        }
    }

    /**
     * 构造函数
     * @param stream 输入流
     * @param arrayPool 缓冲区使用的数组池
     */
    public StreamRewinder(InputStream stream, b_2 arrayPool)
    {
        // 创建带缓冲的流
        this.buffer = new q_2(stream, arrayPool);
        // 设置数组指针的初始状态为流程中的当前指针
        this.buffer.mark(5242880);
    }

    /**
     * 释放缓冲区
     */
    @Override
    public void cleanup()
    {
        this.buffer.d();
    }

    @Override
    public Object rewind() throws IOException
    {
        this.buffer.reset();
        return this.buffer;
    }
}
