package app.datasource;

import android.content.Context;
import android.os.Looper;

import com.calritor.tv.room.data.model.profile.Profile;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Holds login and message state, the categories list and the profile. Subclasses supply
 * requestSession.
 */
public abstract class BaseStateViewModel {
    public final Context context;
    public kotlinx.coroutines.internal.c_2 scope;
    public final androidx.lifecycle.q_2<LoginStatus> loginState;
    public final androidx.lifecycle.q_2<PlaybackMessage> messageState;
    public final ArrayList<String> categories;
    public Profile.Info profileInfo;

    public abstract Object requestSession(kotlinx.coroutines.c0_2 scope, HashMap<String, String> params, b4.d_2<? super z3.f_2> continuation);

    public BaseStateViewModel(Context context) {
        this.context = context;
        // scope is assigned only here within this class. resetState and dispose both work on this
        // same object.
        this.scope = androidx.lifecycle.z_2.g(kotlinx.coroutines.l0_2.b.plus(androidx.lifecycle.z_2.h()));
        this.loginState = new androidx.lifecycle.q_2<>(null);
        this.messageState = new androidx.lifecycle.q_2<>();
        this.categories = new ArrayList<>();
    }

    /**
     * Clears profileInfo and returns both observables to null. It may be called from any thread,
     * because each value gets its own main-thread check.
     */
    public void resetState() {
        androidx.lifecycle.z_2.k(scope.c);
        this.profileInfo = null;
        // set directly on the main thread, post from any other thread
        if (j4.i_2.a(Looper.getMainLooper(), Looper.myLooper())) {
            messageState.j(null);
        } else {
            messageState.k(null);
        }
        if (j4.i_2.a(Looper.getMainLooper(), Looper.myLooper())) {
            loginState.j(null);
        } else {
            loginState.k(null);
        }
    }

    public void dispose() {
        // The reset runs before scope is handed to androidx.lifecycle.z_2.j.
        resetState();
        androidx.lifecycle.z_2.j(scope);
    }
}
