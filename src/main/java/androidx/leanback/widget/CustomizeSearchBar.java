package androidx.leanback.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The search bar of the VOD search screen, as the layout names it: the leanback SearchBar (query
 * text, voice search through startRecognition/stopRecognition, badge and title).
 */
public class CustomizeSearchBar extends SearchBar {
    public CustomizeSearchBar(Context context) {
        super(context);
    }

    public CustomizeSearchBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomizeSearchBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
