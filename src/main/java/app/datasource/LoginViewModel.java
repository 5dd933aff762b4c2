package app.datasource;

import android.content.Context;

import com.calritor.tv.requestBuild.RequestBuild;

import java.util.HashMap;

public final class LoginViewModel extends BaseStateViewModel {
    public static LoginViewModel instance;

    public LoginViewModel(Context context) {
        super(context);
        // Unlike StubLoginViewModel, loginState starts with a LoginStatus instead of null.
        this.loginState.k(new LoginStatus(0, 0, 6));
    }

    @Override
    public final Object requestSession(kotlinx.coroutines.c0_2 scope, HashMap<String, String> params, b4.d_2<? super z3.f_2> continuation) {
        androidx.lifecycle.q_2<LoginStatus> loginState = this.loginState;
        loginState.k(new LoginStatus(0, 0, 4));
        // Clearing first makes the following check always true, so categories ends as exactly
        // ["tv"] after every call.
        this.categories.clear();
        if (this.categories.isEmpty()) {
            this.categories.add("tv");
        }
        // isLoginFinish is set before the final LoginStatus(2, 0, 6) is handed to loginState.
        RequestBuild.INSTANCE.setParam("isLoginFinish", true);
        loginState.k(new LoginStatus(2, 0, 6));
        return z3.f_2.a;
    }
}
