/*
 * A login back end whose requestSession does nothing and returns at once, so on its own it leaves
 * loginState at the null set by the base constructor and categories empty.
 */
package app.datasource;

import android.content.Context;

import java.util.HashMap;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;

public final class StubLoginViewModel extends BaseStateViewModel {
    public static StubLoginViewModel instance;

    public StubLoginViewModel(Context context) {
        super(context);
    }

    @Override
    public final Object requestSession(CoroutineScope scope, HashMap<String, String> params, Continuation<? super Unit> continuation) {
        return Unit.INSTANCE;
    }
}
