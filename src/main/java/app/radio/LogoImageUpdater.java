/*
 * Keeps the playing-indicator image of the selected channel row in step with the adapter's flag 5.
 * It gets the adapter from the fragment's channel view and the playingView of the adapter's
 * selected holder. If either is missing, nothing changes.
 */
package app.radio;

import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.channels.ChannelListAdapter;
import com.bumptech.glide.Glide;
import com.calritor.onlinetv1.R;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class LogoImageUpdater extends Lambda<Unit> implements Function1<Object, Unit> {
    public final RadioFragment presenter;

    public LogoImageUpdater(RadioFragment radioFragment) {
        super(1);
        this.presenter = radioFragment;
    }

    @Override
    public final Unit invoke(Object obj) {
        Integer num = (Integer) obj;
        RecyclerView recyclerView = this.presenter.channelsView;
        if (recyclerView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("channels_view");
            throw null;
        }
        ChannelListAdapter channelListAdapter = (ChannelListAdapter) recyclerView.getAdapter();
        if (channelListAdapter != null) {
            ChannelListAdapter.ChannelViewHolder channelViewHolder = channelListAdapter.selectedHolder;
            ImageView imageView = channelViewHolder != null ? channelViewHolder.playingView : null;
            if (imageView != null) {
                // Only a flag value of TRUE makes visible true; ChannelDataSource answers flag 5
                // with null, which gives false.
                boolean visible = Intrinsics.areEqual(channelListAdapter.dataSource.getChannelFlag(5, null), Boolean.TRUE);
                // The image changes only when its state differs. getVisibility() 0 is
                // View.VISIBLE, so the image ends up shown exactly when visible is false. For
                // example, visible true with the image shown sets it INVISIBLE (4). Visible false
                // with the image hidden shows it and loads the drawable at 40 by 40 pixels.
                if (visible != (imageView.getVisibility() != 0)) {
                    if (visible) {
                        imageView.setVisibility(4);
                    } else {
                        imageView.setVisibility(0);
                        Glide.with(imageView.getContext())
                                .load(Integer.valueOf(R.drawable.working_portal_blue)).override(40, 40).into(imageView);
                    }
                }
            }
        }
        return Unit.INSTANCE;
    }
}
