/*
 * Runs as a coroutine body that adds genre filters to a category held by the VOD data source and
 * announces the change. The category's name is the id: findCategory looks up the stored
 * ProgramList, the genres are appended to its selectedItems, and the id is published on
 * categoryLiveData. When no category matches, nothing is changed or published. Nothing suspends.
 */
package app.datasource;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;

import androidx.appcompat.widget.l_2;

import app.programs.ProgramList;
import com.calritor.tv.room.data.model.vod.VodFilter;

@DebugMetadata(c = "com.calritor.tv.room.data.VodStalkerDataSource$requestCategoryGenres$2", f = "VodStalkerDataSource.kt", l = {}, m = "invokeSuspend")
public final class VodStalkerSaveCategoryGenres extends SuspendLambda implements Function2 {
    public final ProgramList category;
    public final List<VodFilter.ItemInfo> genres;
    public final VodStalkerDataSource source;

    public VodStalkerSaveCategoryGenres(VodStalkerDataSource vodStalkerDataSource, ProgramList programList, List<VodFilter.ItemInfo> list, Continuation<? super VodStalkerSaveCategoryGenres> continuation) {
        super(2, (Continuation) continuation);
        this.category = programList;
        this.genres = list;
        this.source = vodStalkerDataSource;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation) new VodStalkerSaveCategoryGenres(source, category, genres, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object completion) {
        // The casts require a CoroutineScope and a Continuation.
        return ((VodStalkerSaveCategoryGenres) (Object) create((CoroutineScope) obj, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        l_2.f0(obj);
        // Only the passed category's name is used, so the genres go to whatever list findCategory
        // returns, which need not be the passed object itself.
        String str = category.name;
        List<VodFilter.ItemInfo> list = genres;
        // A null name or genres list throws NullPointerException before any lookup.
        Intrinsics.checkNotNullParameter(str, "id");
        Intrinsics.checkNotNullParameter(list, "genres");
        ProgramList programList = source.findCategory(str);
        if (programList != null) {
            programList.selectedItems.addAll(list);
            // Only the id is published, not the genres, so observers must read the category again
            // to see them.
            source.categoryLiveData.j(str);
        }
        return Unit.INSTANCE;
    }
}
