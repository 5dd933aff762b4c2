/*
 * Loads the device's external MediaStore images into LiveData and keeps the list current.
 * loadImages registers a ContentObserver only when none is held; its callback calls loadImages
 * again with the same scope. Each call then launches ImageQueryJob in that scope, which queries
 * the store and sets imagesLiveData. When the scope's Job completes, the observer is unregistered
 * and the field cleared, so a later call registers afresh.
 */
package app.datasource;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;

import androidx.lifecycle.MutableLiveData;

import java.util.List;

import app.filebrowser.MediaStoreImage;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;

public final class ImageDataSource {
    public static ImageDataSource instance;
    public final Context context;
    /**
     * Set in the constructor to the same object as imagesLiveData, so a value set through either
     * field is seen through both.
     */
    public final MutableLiveData<List<MediaStoreImage>> images;
    public final MutableLiveData<List<MediaStoreImage>> imagesLiveData;
    /**
     * Null until loadImages registers an observer, and reset to null when the registering scope's
     * Job completes; while it is set, further calls skip registration.
     */
    public ImageChangeObserver observer;

    // 构造函数，接收Context参数并初始化imagesLiveData和images
    public ImageDataSource(Context context) {
        this.context = context;
        MutableLiveData<List<MediaStoreImage>> mutableLiveData = new MutableLiveData<>();
        this.imagesLiveData = mutableLiveData;
        this.images = mutableLiveData;
    }

    // 加载图片
    public final void loadImages(CoroutineScope coroutineScope) {
        Intrinsics.checkNotNullParameter(coroutineScope, "scope");
        Log.i("ImageDataSource", "loadImages");

        // 如果观察者未注册，则注册观察者
        if (this.observer == null) {
            ContentResolver contentResolver = this.context.getContentResolver();
            Intrinsics.checkNotNullExpressionValue(contentResolver, "context.contentResolver");
            Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            Intrinsics.checkNotNullExpressionValue(uri, "EXTERNAL_CONTENT_URI");
            // 媒体库变化时重新加载图片
            final class ImageChangeCallback extends Lambda implements Function1 {
                public ImageChangeCallback() {
                    super(1);
                }

                @Override
                public final Object invoke(Object selfChange) {
                    // This re-entry finds observer already set, so it skips registration and only
                    // launches another query.
                    ImageDataSource.this.loadImages(coroutineScope);
                    return Unit.INSTANCE;
                }
            }
            // 创建一个内容观察者
            ImageChangeObserver imageChangeObserver = new ImageChangeObserver(new ImageChangeCallback(), new Handler());
            // Passing true also reports changes to individual image URIs under the collection, not
            // only to the collection URI itself.
            contentResolver.registerContentObserver(uri, true, imageChangeObserver);
            this.observer = imageChangeObserver;
            // 作用域结束时注销观察者，下次加载时重新注册
            Job job = coroutineScope.getCoroutineContext().get(Job.Key);
            // A scope with no Job never triggers unregistration, so the observer then stays
            // registered for the life of this object.
            if (job != null) {
                job.invokeOnCompletion(cause -> {
                    contentResolver.unregisterContentObserver(imageChangeObserver);
                    // Clears the field only if it still holds this observer, so it never drops one
                    // registered by a different call.
                    if (ImageDataSource.this.observer == imageChangeObserver) {
                        ImageDataSource.this.observer = null;
                    }
                    return Unit.INSTANCE;
                });
            }
        }
        // 启动协程查询媒体库中的所有图片
        BuildersKt.launch(coroutineScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ImageQueryJob(this, null));
    }
}
