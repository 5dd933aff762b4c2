/*
 * On each focus change of a program row, reports the program, its position and the new focus state
 * to the adapter's focusCallback when one is set, then animates the row. Focused rows scale to
 * 1.15 on both axes and rise to translationZ 5, and unfocused rows return to scale 1 and
 * translationZ 0. The callback is read from the adapter on every change, so one set after binding
 * is still used.
 */
package app.tv.guide;

import android.view.View;

import app.dialog.ViewCallback;

import com.calritor.tv.room.data.model.epg.EpgChannelProgram;

import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorCompat;

public final class ProgramFocusListener implements View.OnFocusChangeListener {
    public final ProgramListAdapter adapter;
    public final EpgChannelProgram.Program program;
    public final int position;

    public ProgramFocusListener(ProgramListAdapter programListAdapter, EpgChannelProgram.Program program, int position) {
        super();
        this.adapter = programListAdapter;
        this.program = program;
        this.position = position;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus)
    {
        final ViewCallback<EpgChannelProgram.Program> focusCallback = adapter.focusCallback;
        if (focusCallback != null)
        {
            focusCallback.onBind(program, position, hasFocus);
        }
        final ViewPropertyAnimatorCompat animator = ViewCompat.animate(view);
        float n;
        if (hasFocus)
        {
            animator.scaleX(1.15f);
            animator.scaleY(1.15f);
            n = 5.0f;
        }
        else
        {
            animator.scaleX(1.0f);
            animator.scaleY(1.0f);
            n = 0.0f;
        }
        animator.translationZ(n);
        animator.start();
    }
}
