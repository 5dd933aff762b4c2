/*
 * Refreshes the info overlay each time the view model's play counter changes; the observed value
 * itself is not used. It reads the current status, looks up the channel by genre and position, and
 * refreshes the clock. If a channel is found it fills in the number, name and logo. Number and
 * name are written only in play mode 0, which PlayChannelStatusHandler sets on each switch, while
 * the logo is refreshed in every mode.
 */
package app.radio;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Arrays;

import app.datasource.GenreChannelPosition;
import app.programs.Channel;
import app.glide.ProtocolUtils;
import app.settings2.RadioViewModel;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.calritor.onlinetv1.R;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class UpdateChannelInfoAction extends Lambda<Unit> implements Function1<Object, Unit> {
    public final RadioInfoFragment fragment;

    public UpdateChannelInfoAction(RadioInfoFragment radioInfoFragment) {
        super(1);
        this.fragment = radioInfoFragment;
    }

    @Override
    public final Unit invoke(Object obj) {
        RadioInfoFragment radioInfoFragment = this.fragment;
        RadioViewModel radioViewModel = radioInfoFragment.viewModel;
        if (radioViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        GenreChannelPosition currentStatus = radioViewModel.getCurrentStatus();
        RadioViewModel radioViewModel2 = radioInfoFragment.viewModel;
        if (radioViewModel2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        final String str = currentStatus.genreId;
        Channel genreItem = radioViewModel2.getChannel(currentStatus.chPos, str);
        // The clock is refreshed even when no channel is found; in that case the channel fields
        // keep their previous contents.
        radioInfoFragment.updateClock();
        if (genreItem != null) {
            RadioViewModel radioViewModel3 = radioInfoFragment.viewModel;
            if (radioViewModel3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                throw null;
            }
            if (radioViewModel3.playMode == 0) {
                TextView textView = radioInfoFragment.tvChannelNumber;
                if (textView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("tv_ch_info_no");
                    throw null;
                }
                // Shows the one-based position padded to at least four digits: chPos 6 gives
                // "0007" and chPos 12344 gives "12345".
                String format = String.format("%04d", Arrays.copyOf(new Object[]{Integer.valueOf(currentStatus.chPos + 1)}, 1));
                Intrinsics.checkNotNullExpressionValue(format, "format(format, *args)");
                textView.setText(format);
                TextView textView2 = radioInfoFragment.tvChannelName;
                if (textView2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("tv_ch_info_name");
                    throw null;
                }
                textView2.setText(genreItem.title);
            }
            String str2 = genreItem.logo;
            // A null or empty logo skips the load and shows the built-in radio icon instead.
            if (!(str2 == null || str2.length() == 0)) {
                String str3 = genreItem.logo;
                Intrinsics.checkNotNull(str3);
                final String buildLogoUrl = ProtocolUtils.INSTANCE.buildLogoUrl(str3);
                ImageView imageView = radioInfoFragment.ivChannelIcon;
                if (imageView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("iv_ch_info_icon");
                    throw null;
                }
                // Clearing the image first keeps the previous channel's logo from showing while
                // the new one loads.
                imageView.setImageDrawable(null);
                View view = radioInfoFragment.ivChannelIcon;
                if (view == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("iv_ch_info_icon");
                    throw null;
                }
                // Glide loads the URL built by ProtocolUtils and falls back to the built-in radio
                // icon if the load fails.
                RequestBuilder requestBuilder = Glide.with(view.getContext()).load(buildLogoUrl).error(R.drawable.icon_app_radio);
                ImageView imageView2 = radioInfoFragment.ivChannelIcon;
                if (imageView2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("iv_ch_info_icon");
                    throw null;
                }
                requestBuilder.into(imageView2);
            } else {
                ImageView imageView3 = radioInfoFragment.ivChannelIcon;
                if (imageView3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("iv_ch_info_icon");
                    throw null;
                }
                imageView3.setImageResource(R.drawable.icon_app_radio);
            }
        }
        return Unit.INSTANCE;
    }
}
