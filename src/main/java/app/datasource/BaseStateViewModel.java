/*
 * Holds the state every login back end shares: a coroutine scope on the IO dispatcher, an
 * observable login status and playback message, a category list and the current profile info.
 * Subclasses supply requestSession. resetState stops the scope's running work but leaves the scope
 * usable, then clears profileInfo and both observables. dispose resets and then cancels the scope
 * itself, so launches in it are cancelled from then on unless scope is replaced.
 */
package app.datasource;

import android.content.Context;
import android.os.Looper;

import androidx.lifecycle.MutableLiveData;

import com.calritor.tv.room.data.model.profile.Profile;

import java.util.ArrayList;
import java.util.HashMap;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.JobKt;
import kotlinx.coroutines.SupervisorKt;

public abstract class BaseStateViewModel {
    public final Context context;
    public CoroutineScope scope;
    public final MutableLiveData<LoginStatus> loginState;
    public final MutableLiveData<PlaybackMessage> messageState;
    public final ArrayList<String> categories;
    public Profile.Info profileInfo;

    public abstract Object requestSession(CoroutineScope scope, HashMap<String, String> params, Continuation<? super Unit> continuation);

    public BaseStateViewModel(Context context) {
        this.context = context;
        // A supervisor job lets one child fail without cancelling its siblings or the scope.
        this.scope = CoroutineScopeKt.CoroutineScope(Dispatchers.getIO().plus(SupervisorKt.SupervisorJob(null)));
        // loginState starts out holding null, whereas messageState has no value until the first
        // set or post, so its observers are not called before then.
        this.loginState = new MutableLiveData<>(null);
        this.messageState = new MutableLiveData<>();
        this.categories = new ArrayList<>();
    }

    public void resetState() {
        // cancelChildren cancels the jobs launched in scope but not the supervisor job itself, so
        // the scope still accepts new launches after a reset.
        JobKt.cancelChildren(scope.getCoroutineContext(), null);
        this.profileInfo = null;
        // set directly on the main thread, post from any other thread
        if (Intrinsics.areEqual(Looper.getMainLooper(), Looper.myLooper())) {
            messageState.setValue(null);
        } else {
            messageState.postValue(null);
        }
        if (Intrinsics.areEqual(Looper.getMainLooper(), Looper.myLooper())) {
            loginState.setValue(null);
        } else {
            loginState.postValue(null);
        }
    }

    public void dispose() {
        // The reset runs before scope is cancelled.
        resetState();
        CoroutineScopeKt.cancel(scope, null);
    }
}
