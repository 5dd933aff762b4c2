/*
 * Lets Glide re-read a ParcelFileDescriptor from the beginning. The factory advertises
 * ParcelFileDescriptor as its data class and wraps each descriptor it receives in a rewinder. The
 * rewinder keeps the descriptor in a small holder, and each rewindAndGet seeks it back to offset
 * zero before returning the same descriptor. cleanup does nothing, so the descriptor stays open
 * here.
 */
package data;

import android.os.ParcelFileDescriptor;
import android.system.ErrnoException;
import android.system.Os;
import android.system.OsConstants;

import com.bumptech.glide.load.data.DataRewinder;

import java.io.IOException;

/**
 * A {@link DataRewinder} implementation wrapping
 * {@link android.os.ParcelFileDescriptor}s.
 * 包装 ParcelFileDescriptors
 */
public final class ParcelFileDescriptorRewinder implements DataRewinder<ParcelFileDescriptor>
{
    public final DescriptorHolder holder;

    /**
     * 持有文件描述符
     */
    public static final class DescriptorHolder
    {
        public final ParcelFileDescriptor descriptor;

        public DescriptorHolder(ParcelFileDescriptor descriptor)
        {
            this.descriptor = descriptor;
        }
    }

    /**
     * The {@link DataRewinder} factory.
     * 创建数据造型
     */
    public static final class ParcelFileDescriptorRewinderFactory implements DataRewinder.Factory
    {
        @Override
        public final Class<ParcelFileDescriptor> getDataClass()
        {
            return ParcelFileDescriptor.class;
        }

        @Override
        public final DataRewinder build(Object o)
        {
            // The cast throws ClassCastException for anything other than a ParcelFileDescriptor.
            return new ParcelFileDescriptorRewinder((ParcelFileDescriptor) o);
        }
    }

    /**
     * 构造函数
     * @param descriptor
     */
    public ParcelFileDescriptorRewinder(ParcelFileDescriptor descriptor)
    {
        this.holder = new DescriptorHolder(descriptor);
    }

    /**
     * 空实现
     */
    @Override
    public void cleanup() { }

    @Override
    public ParcelFileDescriptor rewindAndGet() throws IOException
    {
        ParcelFileDescriptor descriptor = this.holder.descriptor;

        try {
            // Seeking to 0 with SEEK_SET rewinds the shared file offset; a failed seek surfaces as
            // an IOException wrapping the ErrnoException.
            Os.lseek(descriptor.getFileDescriptor(), 0L, OsConstants.SEEK_SET);

            return descriptor;
        }
        catch (ErrnoException errnoException) {
            throw new IOException(errnoException);
        }
    }
}
