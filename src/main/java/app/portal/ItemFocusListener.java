/*
 * Forwards a view's focus change, with the bound item and its position, to a listener held by the
 * adapter. Kind 0 treats the adapter as a PortalCardAdapter and the item as a UserEntity, and
 * calls the entity listener's onBind. Any other kind treats the adapter as a TmdbAdapter and calls
 * its onItemFocusListener. Both paths do nothing when the listener is null.
 */
package app.portal;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.dialog.ViewCallback;
import app.adapters.TmdbAdapter;

import com.calritor.tv.room.db.entity.UserEntity;

import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;

public final class ItemFocusListener implements View.OnFocusChangeListener {
    /**
     * Picks the branch in onFocusChange. The adapter and item passed in must match that branch's
     * types, or the casts throw.
     */
    public final int kind;

    public final RecyclerView.Adapter owner;

    public final Object item;
    public final int position;

    public ItemFocusListener(RecyclerView.Adapter adapter, Object object, int position, int kind) {
        this.kind = kind;
        this.owner = adapter;
        this.item = object;
        this.position = position;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        int kind = this.kind;
        int position = this.position;
        Object item = this.item;
        RecyclerView.Adapter adapter = this.owner;
        switch (kind) {
            default: {
                TmdbAdapter tmdbAdapter = (TmdbAdapter)adapter;
                Intrinsics.checkNotNullParameter(tmdbAdapter, "this$0");
                Intrinsics.checkNotNullParameter(item, "$item");
                // The listener is read on each focus change rather than captured, so one set after
                // binding is still used.
                Function3 focusListener = tmdbAdapter.onItemFocusListener;
                if (focusListener == null) return;
                focusListener.invoke(item, position, hasFocus);
                return;
            }
            case 0: 
        }
        PortalCardAdapter portalCardAdapter = (PortalCardAdapter)adapter;
        UserEntity userEntity = (UserEntity)item;
        Intrinsics.checkNotNullParameter(portalCardAdapter, "this$0");
        Intrinsics.checkNotNullParameter(userEntity, "$user");
        ViewCallback<UserEntity> entityListener = portalCardAdapter.getEntityListener();
        if (entityListener == null) return;
        entityListener.onBind(userEntity, position, hasFocus);
    }
}
