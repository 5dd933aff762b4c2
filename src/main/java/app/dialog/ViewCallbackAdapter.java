/*
 * Adapts a PopListFragment to ViewCallback so that choosing an EditBoxAdapter item hands it to the
 * fragment's listener. Every other callback does nothing, and those returning boolean return
 * false, leaving keys and selections unhandled.
 */
package app.dialog;

import android.view.KeyEvent;
import android.view.View;

import app.adapter.EditBoxAdapter;
import app.programs.EpgEntry;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ViewCallbackAdapter implements ViewCallback<EditBoxAdapter.ItemData> {
    public final PopListFragment fragment;

    public ViewCallbackAdapter(PopListFragment popListFragment) {
        this.fragment = popListFragment;
    }

    @Override
    public void onBind(EditBoxAdapter.ItemData t, int position, boolean payload) {
    }

    @Override
    public void onChange(int i, Object item) {
        // The cast throws for any item that is not an EditBoxAdapter.ItemData; a null item is
        // ignored.
        EditBoxAdapter.ItemData itemData = (EditBoxAdapter.ItemData) item;
        if (itemData != null) {
            PopListFragment popListFragment = this.fragment;
            // The fragment closes only when the listener accepts the item by returning true;
            // otherwise it stays open.
            if (popListFragment.listener.onItemSelected(itemData)) {
                popListFragment.dismiss();
            }
        }
    }

    @Override
    public void onClear() {
    }

    @Override
    public boolean onInvoke(Function0<Unit> action) {
        return false;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public void onUpdate(int i, Object item) {
    }

    @Override
    public boolean onSelect(Object item) {
        return false;
    }

    @Override
    public void onDispatch(EpgEntry parent, ViewCallback.Direction direction) {
    }
}
