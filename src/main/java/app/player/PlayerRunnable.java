/*
 * A single Runnable type whose kind picks one of six UI or player tasks. The target and payload
 * are cast to whatever that branch expects. Branches cover stopping and releasing a player,
 * swapping the live player's layout, refreshing genre rows, selecting a genre position, running a
 * callback and rescheduling a channel task, and loading a VOD logo through Glide as either an SVG
 * picture or a plain drawable.
 */
package app.player;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.PictureDrawable;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.glide.GlideRequestBuilder;
import app.glide.GlideRequestManager;
import app.livetv.LiveTvFragment;
import app.settings2.VodViewModel;
import app.svg.SvgListenerWrapper;
import app.tv.guide.LiveChannelsAdapter;
import app.vod.LogoLoadListener;
import app.vod.LogoVisibilityHandler;
import app.vod.VideoDetailFragment;

import com.calritor.tv.player.IjkVideoView;
import com.calritor.tvrecyclerview.VerticalGridView;
import com.calritor.tv.presenters.live.LiveActivity;
import com.bumptech.glide.Glide;
import com.calritor.tv.room.data.model.vod.TmdbImage;

import java.util.List;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import kotlin.text.StringsKt;

public final class PlayerRunnable implements Runnable {
    /**
     * Values 0 to 4 select specific branches, and any other value runs the logo branch. A target
     * or payload that does not match the branch's expected types fails with ClassCastException.
     */
    public final int kind;
    public final Object target;
    public final Object payload;

    public PlayerRunnable(int kind, Object target, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                IjkVideoView this$0 = (IjkVideoView) target;
                final IMediaPlayer $it = (IMediaPlayer) payload;
                final int[] aspectRatios = IjkVideoView.AspectRatios;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                Intrinsics.checkNotNullParameter($it, "$it");
                String tag = this$0.tag;
                Log.e(tag, "exitIjkPlayer");
                // spend holds the start time, so each log shows the total so far. If stop takes 30
                // ms and release 120 ms, the logs read spend=30, then spend=150.
                long spend = System.currentTimeMillis();
                $it.stop();
                Log.e(tag, "exitIjkPlayer1 spend=" + (System.currentTimeMillis() - spend));
                $it.release();
                Log.e(tag, "exitIjkPlayer2 spend=" + (System.currentTimeMillis() - spend));
                if (!($it instanceof IjkMediaPlayer)) {
                }
                Log.e(tag, "exitIjkPlayer3 spend=" + (System.currentTimeMillis() - spend));
                break;
            case 1:
                LiveActivity this$02 = (LiveActivity) target;
                ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) payload;
                Intrinsics.checkNotNullParameter(this$02, "this$0");

                View player = this$02.getPlayer();
                // Non-null params are applied and the player is raised above its siblings. A null
                // value restores the saved playerLayoutParams instead.
                if (params != null) {
                    player.setLayoutParams(params);
                    player.bringToFront();
                } else {
                    ConstraintLayout.LayoutParams layoutParams = this$02.getPlayerLayoutParams();
                    if (layoutParams == null) {
                        // Throws UninitializedPropertyAccessException, so the throw null below is
                        // never reached.
                        Intrinsics.throwUninitializedPropertyAccessException("playerLayoutParams");
                        throw null;
                    }
                    player.setLayoutParams(layoutParams);
                }
                break;
            case 2:
                List $list = (List) target;
                LiveTvFragment this$03 = (LiveTvFragment) payload;
                int defaultViewMode = LiveTvFragment.DEFAULT_VIEW_MODE;
                Intrinsics.checkNotNullParameter($list, "$list");
                Intrinsics.checkNotNullParameter(this$03, "this$0");
                // Each index is notified once per occurrence, so a duplicate is notified twice. An
                // empty list does nothing, even when genresAdapter is missing, because that check
                // sits inside the loop.
                for (Number number : (List<Number>) $list) {
                    int intValue = number.intValue();
                    RecyclerView.Adapter genresAdapter = this$03.genresAdapter;
                    if (genresAdapter == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("genresAdapter");
                        throw null;
                    }
                    genresAdapter.notifyItemChanged(intValue);
                }
                break;
            case 3:
                LiveTvFragment this$04 = (LiveTvFragment) target;
                Ref.IntRef $toPosition = (Ref.IntRef) payload;
                int viewMode = LiveTvFragment.DEFAULT_VIEW_MODE;
                Intrinsics.checkNotNullParameter(this$04, "this$0");
                Intrinsics.checkNotNullParameter($toPosition, "$toPosition");
                VerticalGridView selectableGridView = this$04.genreView;
                if (selectableGridView != null) {
                    // Selects the position held in the shared IntRef at the moment this runs, not
                    // at the moment the task was posted.
                    selectableGridView.setSelectedPosition($toPosition.element);
                    break;
                }
                Intrinsics.throwUninitializedPropertyAccessException("genre_view");
                throw null;
            case 4:
                Function0 $callback = (Function0) target;
                LiveChannelsAdapter.ChannelViewHolder this$05 = (LiveChannelsAdapter.ChannelViewHolder) payload;
                Intrinsics.checkNotNullParameter($callback, "$callback");
                Intrinsics.checkNotNullParameter(this$05, "this$0");
                // The callback runs first; the pending task is posted only afterwards.
                $callback.invoke();
                Handler handler = this$05.getUiHandler();
                if (handler != null) {
                    PlayerRunnable runnable = this$05.getPendingTask();
                    // Throws when a handler exists but there is no pending task.
                    Intrinsics.checkNotNull(runnable);
                    // If the pending task is this same runnable, it reruns about once a second
                    // until it is removed from the handler.
                    handler.postDelayed(runnable, 1000L);
                }
                break;
            default:
                VideoDetailFragment this$ = (VideoDetailFragment) target;
                TmdbImage $logoInfo = (TmdbImage) payload;
                int code = VideoDetailFragment.REQUEST_CODE;
                Intrinsics.checkNotNullParameter(this$, "this$0");
                Intrinsics.checkNotNullParameter($logoInfo, "$logoInfo");
                // Stops before touching any view or context once the fragment is not attached or
                // is on its way out.
                if (!this$.isAdded() || this$.isRemoving() || this$.isDetached() || this$.getContext() == null)
                    break;

                VodViewModel vodViewModel = this$.viewModel;
                if (vodViewModel == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }

                String buildImageUrl = vodViewModel.buildImageUrl($logoInfo.getFilePath());

                View view = this$.logoView;
                if (view == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("video_logo");
                    throw null;
                }
                // When the logo's bottom edge is above 240 px and the name view has been laid out
                // away from the top, the logo's maximum height is capped. A bottom of 200 gives a
                // maximum height of 190.
                if (view.getBottom() < 240) {
                    View view2 = this$.nameView;
                    if (view2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("video_name");
                        throw null;
                    }
                    if (view2.getTop() != 0) {
                        ImageView imageView = this$.logoView;
                        if (imageView == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("video_logo");
                            throw null;
                        }
                        imageView.setMaxHeight(imageView.getBottom() - 10);
                    }
                }

                // This is a case-sensitive substring match anywhere in the URL, so a path ending
                // in ".svg" and a query containing "svg" both take the picture path.
                boolean contains = StringsKt.contains(buildImageUrl, "svg", false);

                if (contains) {
                    GlideRequestManager with = (GlideRequestManager) Glide.with(this$.requireContext());
                    // SVG logos are requested as PictureDrawable, with a SvgListenerWrapper around
                    // a LogoVisibilityHandler for the fragment.
                    GlideRequestBuilder pictureRequest = (GlideRequestBuilder) with.as(PictureDrawable.class);

                    LogoVisibilityHandler logoVisibilityHandler = new LogoVisibilityHandler(this$);
                    pictureRequest.resetThenApply(new SvgListenerWrapper(logoVisibilityHandler));

                    // Sizes are read but not used.
                    View imageView2 = this$.logoView;
                    if (imageView2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("video_logo");
                        throw null;
                    }
                    imageView2.getWidth();
                    View view3 = this$.logoView;
                    if (view3 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("video_logo");
                        throw null;
                    }
                    view3.getMeasuredWidth();
                    ImageView imageView3 = this$.logoView;
                    if (imageView3 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("video_logo");
                        throw null;
                    }
                    imageView3.getMaxWidth();

                    View imageView4 = this$.logoView;
                    if (imageView4 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("video_logo");
                        throw null;
                    }
                    imageView4.getHeight();
                    View view4 = this$.logoView;
                    if (view4 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("video_logo");
                        throw null;
                    }
                    view4.getMeasuredHeight();
                    ImageView imageView5 = this$.logoView;
                    if (imageView5 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("video_logo");
                        throw null;
                    }
                    imageView5.getMaxHeight();

                    // The model is set before the request starts.
                    pictureRequest.load(buildImageUrl);
                    ImageView imageView6 = this$.logoView;
                    if (imageView6 != null) {
                        // into starts the request and binds the result to the logo view.
                        pictureRequest.into(imageView6);
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("video_logo");
                        throw null;
                    }
                } else {
                    GlideRequestManager requestManager = (GlideRequestManager) Glide.with(this$.requireContext());
                    // Non-SVG logos load as an ordinary Drawable with a LogoLoadListener.
                    GlideRequestBuilder<Drawable> load = requestManager.load(buildImageUrl);

                    LogoLoadListener logoLoadListener = new LogoLoadListener(this$);
                    load.resetThenApply(logoLoadListener);
                    ImageView imageView7 = this$.logoView;
                    if (imageView7 != null) {
                        load.into(imageView7);
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("video_logo");
                        throw null;
                    }
                }
                break;
        }
    }
}
