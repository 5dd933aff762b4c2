/*
 * Completes a session without suspending: requestSession posts LoginStatus(0, 0, 4), resets
 * categories to the single entry tv, sets the isLoginFinish request parameter and posts
 * LoginStatus(2, 0, 6), then returns at once.
 */
package app.datasource;

import android.content.Context;

import com.calritor.tv.requestBuild.RequestBuild;

import java.util.HashMap;

import androidx.lifecycle.MutableLiveData;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;

public final class LoginViewModel extends BaseStateViewModel {
    public static LoginViewModel instance;

    public LoginViewModel(Context context) {
        super(context);
        // postValue allows construction off the main thread, but the value arrives later, so
        // loginState still reads the base class's null until the main thread handles the post.
        this.loginState.postValue(new LoginStatus(0, 0, 6));
    }

    @Override
    public final Object requestSession(CoroutineScope scope, HashMap<String, String> params, Continuation<? super Unit> continuation) {
        MutableLiveData<LoginStatus> loginState = this.loginState;
        loginState.postValue(new LoginStatus(0, 0, 4));
        this.categories.clear();
        // Right after clear the list is always empty, so tv is always added and categories ends up
        // holding exactly tv.
        if (this.categories.isEmpty()) {
            this.categories.add("tv");
        }
        RequestBuild.INSTANCE.setParam("isLoginFinish", true);
        // Both statuses are posted back to back, and LiveData delivers only the latest pending
        // post, so observers may see only this second one.
        loginState.postValue(new LoginStatus(2, 0, 6));
        return Unit.INSTANCE;
    }
}
