package app.datasource;

import android.content.Context;

import java.util.HashMap;

public final class StubLoginViewModel extends BaseStateViewModel {
    public static StubLoginViewModel instance;

    public StubLoginViewModel(Context context) {
        super(context);
    }

    @Override
    public final Object requestSession(kotlinx.coroutines.c0_2 scope, HashMap<String, String> params, b4.d_2<? super z3.f_2> continuation) {
        return z3.f_2.a;
    }
}
