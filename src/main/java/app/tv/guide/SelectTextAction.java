package app.tv.guide;

import android.widget.TextView;

import functions.DelayedAction;

import runtime.Lambda;

import lang.Unit;

/**
 * DelayedAction that later marks the TextView selected. It returns Unit because the caller needs
 * no result.
 */
public final class SelectTextAction extends Lambda implements DelayedAction {
    public final TextView textView;

    public SelectTextAction(TextView textView) {
        super(0);
        this.textView = textView;
    }

    @Override
    public final Object invoke() {
        textView.setSelected(true);
        return Unit.INSTANCE;
    }
}
