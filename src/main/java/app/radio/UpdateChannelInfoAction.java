package app.radio;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Arrays;

import app.datasource.GenreChannelPosition;
import app.programs.Channel;
import app.glide.ProtocolUtils;
import app.settings2.RadioViewModel;
import com.calritor.onlinetv1.R;

public final class UpdateChannelInfoAction extends j4.j implements i4.l_2 {
    public final RadioInfoFragment fragment;

    public UpdateChannelInfoAction(RadioInfoFragment radioInfoFragment) {
        super(1);
        this.fragment = radioInfoFragment;
    }

    /**
     * Refreshes the info overlay on each counterLiveData change. The argument is ignored; the view
     * model's current status is used instead.
     */
    @Override
    public final Object l(Object obj) {
        RadioInfoFragment radioInfoFragment = this.fragment;
        RadioViewModel radioViewModel = radioInfoFragment.viewModel;
        if (radioViewModel == null) {
            j4.i_2.l("viewModel");
            throw null;
        }
        GenreChannelPosition currentStatus = radioViewModel.getCurrentStatus();
        RadioViewModel radioViewModel2 = radioInfoFragment.viewModel;
        if (radioViewModel2 == null) {
            j4.i_2.l("viewModel");
            throw null;
        }
        final String str = currentStatus.genreId;
        Channel genreItem = radioViewModel2.getGenreItem(currentStatus.position, str);
        // The clock is refreshed even when no channel is found for the status.
        radioInfoFragment.updateClock();
        if (genreItem != null) {
            RadioViewModel radioViewModel3 = radioInfoFragment.viewModel;
            if (radioViewModel3 == null) {
                j4.i_2.l("viewModel");
                throw null;
            }
            // Number and name are written only when inputState is 0; PlayChannelStatusHandler
            // resets it to 0 when a channel starts.
            if (radioViewModel3.inputState == 0) {
                TextView textView = radioInfoFragment.tvChannelNumber;
                if (textView == null) {
                    j4.i_2.l("tv_ch_info_no");
                    throw null;
                }
                // Position is zero-based but shown one-based and padded to four digits: position 6
                // shows "0007". Positions of 9999 or more print more than four digits.
                String format = String.format("%04d", Arrays.copyOf(new Object[]{Integer.valueOf(currentStatus.position + 1)}, 1));
                j4.i_2.e(format, "format(format, *args)");
                textView.setText(format);
                TextView textView2 = radioInfoFragment.tvChannelName;
                if (textView2 == null) {
                    j4.i_2.l("tv_ch_info_name");
                    throw null;
                }
                textView2.setText(genreItem.name);
            }
            String str2 = genreItem.logo;
            // A null or empty logo skips the URL build and falls back to the bundled radio icon.
            if (!(str2 == null || str2.length() == 0)) {
                String str3 = genreItem.logo;
                j4.i_2.c(str3);
                final String buildLogoUrl = ProtocolUtils.buildLogoUrl(str3);
                ImageView imageView = radioInfoFragment.ivChannelIcon;
                if (imageView == null) {
                    j4.i_2.l("iv_ch_info_icon");
                    throw null;
                }
                // The old logo is cleared first so the previous channel's icon does not stay
                // visible while the new one loads.
                imageView.setImageDrawable(null);
                View view = radioInfoFragment.ivChannelIcon;
                if (view == null) {
                    j4.i_2.l("iv_ch_info_icon");
                    throw null;
                }
                com.bumptech.glide.h_2 requestBuilder = androidx.appcompat.widget.l_2.k0(view.getContext()).q(buildLogoUrl).j(R.drawable.icon_app_radio);
                ImageView imageView2 = radioInfoFragment.ivChannelIcon;
                if (imageView2 == null) {
                    j4.i_2.l("iv_ch_info_icon");
                    throw null;
                }
                requestBuilder.I(imageView2);
            } else {
                ImageView imageView3 = radioInfoFragment.ivChannelIcon;
                if (imageView3 == null) {
                    j4.i_2.l("iv_ch_info_icon");
                    throw null;
                }
                imageView3.setImageResource(R.drawable.icon_app_radio);
            }
        }
        return z3.f_2.a;
    }
}
