/*
 * Runs one of three UI actions picked by the int kind, with the three Object fields holding that
 * action's target, argument and extra and cast back to their real types in run. Kind 0 stops a
 * channel recording in the live activity, dismisses the record-info dialog, hides the record mark,
 * switches play mode to 1 and then runs an optional callback. Kind 1 moves the genre grid's
 * selection to a genre id and redraws the affected adapter rows. Kind 2, built by the
 * three-argument constructor, loads a URL into a WebView, or shows a connection-failure dialog
 * when the URL is null.
 */
package app.livetv;

import android.webkit.WebView;
import android.widget.ImageView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.dialog.FullScreenDialog;
import app.jsbridge.ReturnToPortalsCallback;
import app.jsbridge.ReturnToPortalsCallbackAlt;
import app.programs.GenreSelection;
import app.settings2.LiveViewModel;
import app.tv.guide.GenreListAdapter;
import app.widget.SelectableGridView;
import com.calritor.onlinetv1.R;
import com.calritor.tv.presenters.live.LiveActivity;
import com.calritor.tv.presenters.webview.WebViewActivity;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class ActionRunnable implements Runnable {
    /**
     * Selects the branch in run: 0, 1 and 2 each run an action, and any other value makes run do
     * nothing.
     */
    public final int kind;

    /**
     * LiveActivity for kind 0, LiveTvFragment for kind 1, WebView for kind 2; run casts it without
     * checking, so a mismatched object throws ClassCastException only when the runnable executes.
     */
    public final Object target;
    /**
     * The recording id string for kind 0, the genre id string for kind 1, and the URL string for
     * kind 2, which may be null.
     */
    public final Object arg;
    /**
     * An optional Function0 callback for kind 0, the GenreSelection for kind 1, and the
     * WebViewActivity for kind 2.
     */
    public final Object extra;

    /**
     * The caller must pass objects that match kind, because nothing is checked until run.
     */
    public ActionRunnable(Object target, Object arg, Object extra, int kind) {
        this.kind = kind;
        this.target = target;
        this.arg = arg;
        this.extra = extra;
    }

    /**
     * Fixes kind at 2; note the order differs from the fields: src is stored as arg and webView as
     * target.
     */
    public ActionRunnable(String src, WebView webView, WebViewActivity webViewActivity) {
        this.kind = 2;
        this.arg = src;
        this.target = webView;
        this.extra = webViewActivity;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        Object extra = this.extra;
        Object arg = this.arg;
        Object target = this.target;
        switch (kind) {
            case 0:
                LiveActivity activity = (LiveActivity) target;
                String mfeId = (String) arg;
                Function0 callback = (Function0) extra;
                int defaultIndex = LiveActivity.DEFAULT_INDEX;
                // Kind 0 requires a non-null activity and id, while the callback may be null and
                // is then skipped.
                Intrinsics.checkNotNullParameter(activity, "this$0");
                Intrinsics.checkNotNullParameter(mfeId, "$mfeId");
                activity.getPlayer().stopRecordChannel(mfeId);
                // findFragmentByTag yields null when no such fragment exists, and anything that is
                // not a DialogFragment is treated the same way, so the cast on dismiss cannot
                // fail.
                Fragment fragmentFindFragmentByTag = activity.getSupportFragmentManager().findFragmentByTag("RecordInfoFragment");
                if (!(fragmentFindFragmentByTag instanceof DialogFragment)) {
                    fragmentFindFragmentByTag = null;
                }
                if (fragmentFindFragmentByTag != null) {
                    ((DialogFragment) fragmentFindFragmentByTag).dismiss();
                }
                ImageView imageView = activity.recordMarkView;
                if (imageView == null) {
                    // This call throws when the field was never set, so the throw null below is
                    // never reached.
                    Intrinsics.throwUninitializedPropertyAccessException("mIvRecordMark");
                    throw null;
                }
                // 8 is View.GONE, so the mark also stops taking layout space.
                imageView.setVisibility(8);
                LiveViewModel liveViewModel = activity.viewModel;
                if (liveViewModel == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }
                // Mode 1 is the mode that LivePlayerListener.onCompletion answers with a
                // reconnect.
                liveViewModel.setPlayMode(1);
                // The callback runs last, after the dialog, the mark and the play mode are already
                // reset.
                if (callback != null) {
                    callback.invoke();
                    break;
                }
                break;
            case 1:
                LiveTvFragment fragment = (LiveTvFragment) target;
                String genreId = (String) arg;
                GenreSelection genre = (GenreSelection) extra;
                int defaultViewMode = LiveTvFragment.DEFAULT_VIEW_MODE;
                // All three values must be non-null for kind 1.
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                Intrinsics.checkNotNullParameter(genreId, "$genreId");
                Intrinsics.checkNotNullParameter(genre, "$genre");
                GenreListAdapter genreListAdapter = fragment.genresAdapter;
                if (genreListAdapter == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("genresAdapter");
                    throw null;
                }
                // Kind 1 selects genreId in the list, then redraws both the row for genre.genreName and
                // the newly selected row.
                int iIndexOfGenre = genreListAdapter.indexOfGenre(genreId);
                SelectableGridView selectableGridView = fragment.genreView;
                if (selectableGridView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("genre_view");
                    throw null;
                }
                selectableGridView.setSelectedPosition(iIndexOfGenre);
                GenreListAdapter genreListAdapter2 = fragment.genresAdapter;
                if (genreListAdapter2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("genresAdapter");
                    throw null;
                }
                int iIndexOfGenre2 = genreListAdapter2.indexOfGenre(genre.genreName);
                // The row for genre.genreName is redrawn only when the adapter contains it. The
                // selected index is redrawn unconditionally.
                if (iIndexOfGenre2 >= 0) {
                    RecyclerView.Adapter adapter = fragment.genresAdapter;
                    if (adapter == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("genresAdapter");
                        throw null;
                    }
                    adapter.notifyItemChanged(iIndexOfGenre2);
                }
                // The adapter is read again from the field, and each read throws if the field is
                // unset.
                RecyclerView.Adapter adapter2 = fragment.genresAdapter;
                if (adapter2 != null) {
                    adapter2.notifyItemChanged(iIndexOfGenre);
                    break;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("genresAdapter");
                    throw null;
                }
            case 2:
                String str = (String) arg;
                WebView webView = (WebView) target;
                WebViewActivity webViewActivity = (WebViewActivity) extra;
                int constantValue = WebViewActivity.MAX_INDEX;
                // Only the activity is checked; both the URL and the WebView may be null.
                Intrinsics.checkNotNullParameter(webViewActivity, "this$0");
                if (str != null) {
                    // With a URL but no WebView, nothing happens.
                    if (webView != null) {
                        webView.loadUrl(str);
                        break;
                    }
                } else {
                    int maxIndex = WebViewActivity.MAX_INDEX;
                    // Shows a full-screen info dialog with the server-connect-fail text and an OK
                    // button, passing two callback objects that are both bound to this activity.
                    FullScreenDialog.FullScreenDialogHelper.showDefault(FullScreenDialog.factory, webViewActivity, webViewActivity.getString(R.string.Info), webViewActivity.getString(R.string.server_connect_fail), webViewActivity.getString(R.string.ok), null, new ReturnToPortalsCallback(webViewActivity), null, new ReturnToPortalsCallbackAlt(webViewActivity), 0, 256);
                    break;
                }
                break;
            default:
                // Other kinds came from retrofit's ExecutorCallbackCall, whose runnable R8 merged
                // here; retrofit's own class runs that callback now.
                break;
        }
    }
}
