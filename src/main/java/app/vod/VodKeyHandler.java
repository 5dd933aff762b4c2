package app.vod;

import android.view.KeyEvent;
import android.view.View;

import com.calritor.tv.presenters.vod.VodFragment;

public final class VodKeyHandler implements androidx.leanback.widget.c_2.a_2 {
    public final VodFragment fragment;

    public VodKeyHandler(VodFragment vodFragment) {
        this.fragment = vodFragment;
    }

    /**
     * Back or menu key moves focus back to the categories and hides the option panel.
     */
    @Override
    public final boolean a(KeyEvent keyEvent) {
        int i = VodFragment.placeholder;
        VodFragment vodFragment = this.fragment;
        j4.i_2.f(vodFragment, "this$0");
        j4.i_2.f(keyEvent, "it");
        // 4 is KEYCODE_BACK and 82 is KEYCODE_MENU. Any other key is reported unhandled.
        if (keyEvent.getKeyCode() != 4 && keyEvent.getKeyCode() != 82) {
            return false;
        }
        View categoriesView = vodFragment.categoriesView;
        if (categoriesView == null) {
            j4.i_2.l("categories_view");
            throw null;
        }
        // Focus moves to categories before the panel is hidden. 8 is View.GONE, so the panel gives
        // up its layout space.
        categoriesView.requestFocus();
        View vodOptionView = vodFragment.vodOptionView;
        if (vodOptionView != null) {
            vodOptionView.setVisibility(8);
            return true;
        }
        j4.i_2.l("vod_option_view");
        throw null;
    }
}
