/*
 * Coroutine body launched by ImageDataSource.loadImages. It queries the external image collection
 * for id, display name and date added, newest first. It builds one MediaStoreImage per row with
 * that row's content URI, then sets the whole list on the data source's imagesLiveData. The query
 * runs synchronously on the launching scope's dispatcher, and LiveData.setValue throws off the
 * main thread, so that scope must dispatch on it.
 */
package app.datasource;

import android.content.ContentUris;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import app.filebrowser.MediaStoreImage;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.io.CloseableKt;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;

// 协程：queryImages
@DebugMetadata(c = "com.calritor.tv.room.data.ImageDataSource$queryImages$1", f = "ImageDataSource.kt", l = {}, m = "invokeSuspend")
public final class ImageQueryJob extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final ImageDataSource dataSource;

    public ImageQueryJob(ImageDataSource imageDataSource, Continuation<? super ImageQueryJob> continuation) {
        super(2, (Continuation) continuation);
        this.dataSource = imageDataSource;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        // Each launch gets a fresh instance bound to the same data source; the scope argument is
        // not kept.
        return (Continuation<Unit>) (Continuation) new ImageQueryJob(dataSource, (Continuation) continuation);
    }

    @Override
    public final Object invoke(CoroutineScope coroutineScope, Continuation<? super Unit> continuation) {
        return ((ImageQueryJob) (Object) create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        // Rethrows if the coroutine was resumed with a failure; on a normal start the argument is
        // Unit.
        ResultKt.throwOnFailure(obj);
        ArrayList<MediaStoreImage> images = new ArrayList<>();
        String[] projection = new String[]{"_id", "_display_name", "date_added"};
        ImageDataSource imageDataSource = this.dataSource;
        // The query may return null. In that case the loop is skipped and an empty list is still
        // published below.
        Cursor cursorQuery = imageDataSource.context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null, null, "date_added DESC");
        if (cursorQuery != null) {
            try {
                // getColumnIndexOrThrow throws IllegalArgumentException for a missing column; the
                // catch below then closes the cursor and rethrows.
                int idColumn = cursorQuery.getColumnIndexOrThrow("_id");
                int dateAddedColumn = cursorQuery.getColumnIndexOrThrow("date_added");
                int nameColumn = cursorQuery.getColumnIndexOrThrow("_display_name");
                while (cursorQuery.moveToNext()) {
                    long id = cursorQuery.getLong(idColumn);
                    long dateAdded = cursorQuery.getLong(dateAddedColumn);
                    // date_added holds seconds since the epoch, so it is scaled to milliseconds
                    // for Date, e.g. 1,700,000,000 becomes 1,700,000,000,000.
                    Date added = new Date(TimeUnit.SECONDS.toMillis(dateAdded));
                    String displayName = cursorQuery.getString(nameColumn);
                    Uri contentUri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id);
                    Intrinsics.checkNotNullExpressionValue(contentUri, "withAppendedId(\n        \u2026 id\n                    )");
                    MediaStoreImage image = new MediaStoreImage(id, displayName, added, contentUri);
                    images.add(image);
                    image.toString();
                }
            } catch (Throwable th) {
                // Whether the loop ends normally or throws, the cursor goes to closeFinally exactly once,
                // and any throwable is rethrown.
                try {
                    throw th;
                } finally {
                    CloseableKt.closeFinally(cursorQuery, th);
                }
            }
            CloseableKt.closeFinally(cursorQuery, null);
        }
        images.size();
        // Replaces the previous list wholesale, even with an empty one.
        imageDataSource.imagesLiveData.setValue(images);
        return Unit.INSTANCE;
    }
}
