package app.adapter;

import android.view.View;

import app.dialog.ViewCallback;
import app.dialog.ViewEventListener;
import app.programs.EpgEntry;
import app.programs.ProgramList;
import app.tv.guide.LiveEpgAdapter;
import app.tv.guide.ProgramListAdapter;

import com.calritor.tv.room.data.model.epg.EpgChannelProgram;
import com.calritor.tv.room.data.model.live.PvrVideo;

/**
 * Row click listener shared by several adapters; kind picks what adapter is: 0 a MainActionAdapter
 * (item is one of its menus), 1 a LiveEpgAdapter, 2 a ProgramListAdapter, 3 the recordings genre
 * adapter, any other value the VOD genre adapter. The click goes to the adapter's callback with
 * the row position and item captured at bind time.
 */
public final class ProgramClickListener implements View.OnClickListener {
    public final Object adapter;
    public final Object item;
    public final int position;
    public final int kind;

    public ProgramClickListener(Object adapter, Object item, int position, int kind) {
        this.adapter = adapter;
        this.item = item;
        this.position = position;
        this.kind = kind;
    }

    @Override
    @SuppressWarnings("unchecked")
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                // The top-level listener of the menu list gets the clicked menu itself.
                ViewEventListener<Object> listener = ((MainActionAdapter) this.adapter).getAction().getOnItemViewListener();
                if (listener != null) {
                    listener.onResult(this.item);
                }
                return;
            }
            case 1: {
                ViewCallback<EpgEntry> callback = ((LiveEpgAdapter) this.adapter).selectionListener;
                if (callback != null) {
                    callback.onChange(this.position, (EpgEntry) this.item);
                }
                return;
            }
            case 2: {
                ViewCallback<EpgChannelProgram.Program> callback = ((ProgramListAdapter) this.adapter).focusCallback;
                if (callback != null) {
                    callback.onChange(this.position, (EpgChannelProgram.Program) this.item);
                }
                return;
            }
            case 3: {
                ViewCallback<PvrVideo> callback = ((app.ui.list.GenreAdapter) this.adapter).itemCallback;
                if (callback != null) {
                    callback.onChange(this.position, (PvrVideo) this.item);
                }
                return;
            }
            default: {
                ViewCallback<ProgramList> callback = ((app.adapters.GenreAdapter) this.adapter).pagingData;
                if (callback != null) {
                    callback.onChange(this.position, (ProgramList) this.item);
                }
            }
        }
    }
}
