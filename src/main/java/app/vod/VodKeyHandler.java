/*
 * Key interceptor for the VodFragment grid. Key codes 4 and 82 are Android's KEYCODE_BACK and
 * KEYCODE_MENU; they are consumed after focus moves to the category list and the option panel is
 * hidden. Any other key returns false and goes on to the grid as usual.
 */
package app.vod;

import android.view.KeyEvent;
import android.view.View;

import androidx.leanback.widget.BaseGridView;

import com.calritor.tv.presenters.vod.VodFragment;

import kotlin.jvm.internal.Intrinsics;

public final class VodKeyHandler implements BaseGridView.OnKeyInterceptListener {
    public final VodFragment fragment;

    public VodKeyHandler(VodFragment vodFragment) {
        this.fragment = vodFragment;
    }

    /**
     * Back or menu key moves focus back to the categories and hides the option panel.
     */
    @Override
    public final boolean onInterceptKeyEvent(KeyEvent keyEvent) {
        int i = VodFragment.placeholder;
        VodFragment vodFragment = this.fragment;
        Intrinsics.checkNotNullParameter(vodFragment, "this$0");
        Intrinsics.checkNotNullParameter(keyEvent, "it");
        if (keyEvent.getKeyCode() != 4 && keyEvent.getKeyCode() != 82) {
            return false;
        }
        View categoriesView = vodFragment.categories_view;
        // An unset category view throws before the option panel is touched.
        if (categoriesView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("categories_view");
            throw null;
        }
        categoriesView.requestFocus();
        View vodOptionView = vodFragment.vod_option_view;
        if (vodOptionView != null) {
            // 8 is View.GONE, so the panel also gives up its layout space.
            vodOptionView.setVisibility(8);
            return true;
        }
        Intrinsics.throwUninitializedPropertyAccessException("vod_option_view");
        throw null;
    }
}
