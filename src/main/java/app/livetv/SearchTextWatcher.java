/*
 * Debounces text typed into the search field. Each change replaces any pending message 1 on the
 * search fragment's handler with a new one carrying the full text, sent 200 ms later. Three
 * characters typed 100 ms apart therefore yield one message with the final text, 200 ms after the
 * last key. The other two callbacks only null-check their argument.
 */
package app.livetv;

import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;

import com.calritor.tv.presenters.live.SearchFragment;
import kotlin.jvm.internal.Intrinsics;

public final class SearchTextWatcher implements TextWatcher {
    public final SearchFragment presenter;

    public SearchTextWatcher(SearchFragment searchPresenter) {
        this.presenter = searchPresenter;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        Intrinsics.checkNotNullParameter(editable, "s");
        String obj = editable.toString();
        Message message = Message.obtain();
        message.what = 1;
        message.obj = obj;
        SearchFragment searchPresenter = this.presenter;
        searchPresenter.handler.removeMessages(1);
        searchPresenter.handler.sendMessageDelayed(message, 200L);
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        Intrinsics.checkNotNullParameter(charSequence, "s");
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        Intrinsics.checkNotNullParameter(charSequence, "s");
    }
}
