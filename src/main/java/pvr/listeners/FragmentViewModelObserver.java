/*
 * Responds to a new list of files by starting a rescan of removable recordings through the
 * fragment's recordings view model, on the IO dispatcher. The list itself is not used to pick what
 * gets scanned. The class is a one-argument Kotlin function, so it can be passed wherever a
 * Function1 callback is expected.
 */
package pvr.listeners;

import app.settings2.RecordingsViewModel;
import app.settings2.ScanRemovablePvrVideosKt;

import com.calritor.tv.presenters.local.PvrListFragment;

import java.util.List;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class FragmentViewModelObserver extends Lambda implements Function1 {
    public final PvrListFragment fragment;

    public FragmentViewModelObserver(PvrListFragment pvrListFragment) {
        super(1);
        this.fragment = pvrListFragment;
    }

    @Override
    public final Object invoke(Object obj) {
        List files = (List) obj;
        RecordingsViewModel recordingsViewModel = this.fragment.viewModel;
        if (recordingsViewModel != null) {
            // A fresh scope is built on every call and is not stored, so each invocation starts
            // its own independent scan.
            BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                    (scope, continuation) -> ScanRemovablePvrVideosKt.scanRemovablePvrVideos(recordingsViewModel, continuation));
            return Unit.INSTANCE;
        }
        // This is reached only when the fragment's view model was never assigned, and the
        // intrinsic throws; the following throw null only marks the branch as ending.
        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
        throw null;
    }
}
