/*
 * Refreshes the channel info panel of LiveInfoFragment each time it is invoked, and the Integer
 * argument is never read. It reads the genre and channel position from the view model, looks that
 * channel up and updates the clock. If the channel exists, it refreshes the EPG, schedules a
 * progress update and fills the number, name and icon views. Each lateinit field it reads throws
 * if unset, so the view model and views must be bound before the first call.
 */
package app.livetv;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import com.bumptech.glide.Glide;

import com.calritor.onlinetv1.R;

import app.datasource.GenreChannelPosition;

import app.glide.ProtocolUtils;

import app.programs.ChannelInfo;
import app.programs.EpgEntry;

import app.settings2.LiveViewModel;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.util.Arrays;

import kotlin.Unit;

public final class ChannelInfoBinder extends Lambda<Unit> implements Function1<Integer, Unit> {
    public final LiveInfoFragment fragment;

    public ChannelInfoBinder(LiveInfoFragment liveInfoFragment) {
        super(1);
        this.fragment = liveInfoFragment;
    }

    @Override
    public final Unit invoke(Integer num) {
        LiveInfoFragment fragment = this.fragment;
        LiveViewModel liveViewModel = fragment.viewModel;
        if (liveViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        GenreChannelPosition status = liveViewModel.getStatus();
        LiveViewModel liveViewModel2 = fragment.viewModel;
        if (liveViewModel2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        String genreId = status.genreId;
        ChannelInfo channel = liveViewModel2.getChannelAt(status.chPos, genreId);
        // The clock is refreshed even when no channel exists at the position, while every later
        // step needs a channel.
        fragment.updateClock();
        if (channel != null) {
            // channel.channelId must not be null. An empty id skips the EPG update.
            if (channel.channelId.length() > 0) {
                fragment.updateEpg(channel.channelId);
            }
            fragment.scheduleProgressUpdate();
            LiveViewModel liveViewModel3 = fragment.viewModel;
            if (liveViewModel3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                throw null;
            }
            TextView nameView;
            String name;
            // In play mode 1 the panel shows a four-digit channel number and the channel name. Any
            // other mode clears the number and shows the current program's title instead.
            if (liveViewModel3.getPlayMode() == 1) {
                // With the LCN switch on, the number is the channel's sortOrder. Otherwise it is
                // the 1-based position in the genre, so chPos 4 shows "0005".
                if (liveViewModel3.getSettingDataSource().getLcnSwitch().value().booleanValue()) {
                    TextView numberView = fragment.channelNumberView;
                    if (numberView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("tv_ch_info_no");
                        throw null;
                    }
                    // %04d pads to at least four digits: sortOrder 7 gives "0007", while 12345
                    // stays "12345".
                    String format = String.format("%04d", Arrays.copyOf(new Object[]{Integer.valueOf(channel.sortOrder)}, 1));
                    Intrinsics.checkNotNullExpressionValue(format, "format(format, *args)");
                    numberView.setText(format);
                } else {
                    TextView numberView = fragment.channelNumberView;
                    if (numberView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("tv_ch_info_no");
                        throw null;
                    }
                    String format = String.format("%04d", Arrays.copyOf(new Object[]{Integer.valueOf(status.chPos + 1)}, 1));
                    Intrinsics.checkNotNullExpressionValue(format, "format(format, *args)");
                    numberView.setText(format);
                }
                nameView = fragment.channelNameView;
                if (nameView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("tv_ch_info_name");
                    throw null;
                }
                name = channel.name;
            } else {
                TextView numberView = fragment.channelNumberView;
                if (numberView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("tv_ch_info_no");
                    throw null;
                }
                // Passing null clears any number left from an earlier channel.
                numberView.setText((CharSequence) null);
                nameView = fragment.channelNameView;
                if (nameView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("tv_ch_info_name");
                    throw null;
                }
                LiveViewModel liveViewModel4 = fragment.viewModel;
                if (liveViewModel4 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }
                EpgEntry epgEntry = liveViewModel4.getCurrentProgram();
                // With no current program the title is null, which leaves the name view empty.
                name = epgEntry != null ? epgEntry.title : null;
            }
            nameView.setText(name);
            // The rating field is used as the logo path. A non-empty one is built into a URL and
            // loaded with Glide, which falls back to the default TV icon on error. A null or empty
            // one sets that icon directly.
            String rating = channel.rating;
            if (rating != null && rating.length() != 0) {
                String logoPath = channel.rating;
                Intrinsics.checkNotNull(logoPath);
                String buildLogoUrl = ProtocolUtils.INSTANCE.buildLogoUrl(logoPath);
                View view = fragment.channelIconView;
                if (view == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("iv_ch_info_icon");
                    throw null;
                }
                Glide.with(view.getContext()).load(buildLogoUrl).error(R.drawable.icon_app_tv).into(fragment.channelIconView);
            } else {
                AppCompatImageView imageView = fragment.channelIconView;
                if (imageView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("iv_ch_info_icon");
                    throw null;
                }
                imageView.setImageResource(R.drawable.icon_app_tv);
            }
        }
        return Unit.INSTANCE;
    }
}
