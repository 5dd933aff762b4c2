package app.tv.guide;

import android.widget.TextView;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

import kotlin.Unit;

/**
 * Function0 that later marks the TextView selected. It returns Unit because the caller needs
 * no result.
 */
public final class SelectTextAction extends Lambda<Unit> implements Function0<Unit> {
    public final TextView textView;

    public SelectTextAction(TextView textView) {
        super(0);
        this.textView = textView;
    }

    @Override
    public final Unit invoke() {
        textView.setSelected(true);
        return Unit.INSTANCE;
    }
}
