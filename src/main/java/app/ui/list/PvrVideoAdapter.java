/*
 * RecyclerView adapter that shows PvrVideo recordings as cards. onBindViewHolder fetches the item
 * with the bounds-checked getVideoAt and lets the holder's bind fill the title, duration,
 * recording marker, playback progress, thumbnail and selection icon. It then fits the row with
 * click, focus and key listeners bound to that video, position and holder. The adapter-wide
 * selectMode flag is read during each bind, so changing it affects only rows bound afterwards.
 */
package app.ui.list;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.dialog.ViewCallback;

import app.adapter.ClickDispatcher;
import app.adapter.ItemFocusListener;

import app.tv.guide.RowKeyListener;

import com.bumptech.glide.Glide;
import com.calritor.onlinetv1.R;
import com.calritor.tv.room.data.model.live.PvrVideo;
import com.google.android.material.imageview.ShapeableImageView;

import app.glide.TimeFormatter;

import java.util.ArrayList;

public final class PvrVideoAdapter extends RecyclerView.Adapter {
    public final ArrayList<PvrVideo> videos = new ArrayList();
    public final int debounceMs = 500;
    public View.OnKeyListener keyListener;
    public ViewCallback<PvrVideo> itemCallback;
    /**
     * When true, every bound card shows its selection icon. When false, the icon is INVISIBLE, so
     * it keeps its space in the layout.
     */
    public boolean selectMode;

    /**
     * An inner, non-static class so that bind can read the enclosing adapter's selectMode.
     */
    public final class PvrVideoViewHolder extends RecyclerView.ViewHolder {

        public final TextView titleView;

        public final ShapeableImageView thumbnail;

        public final TextView durationView;
        public final ImageView selectedIcon;
        public final ProgressBar progressBar;
        public final ImageView recordingIcon;

        public PvrVideoViewHolder(View itemView) {
            super(itemView);
            View findViewById = itemView.findViewById(R.id.title);
            titleView = (TextView) findViewById;

            View findViewById2 = itemView.findViewById(R.id.iv);
            thumbnail = (ShapeableImageView) findViewById2;

            View findViewById3 = itemView.findViewById(R.id.duration);
            durationView = (TextView) findViewById3;

            View findViewById4 = itemView.findViewById(R.id.ic_select);
            selectedIcon = (ImageView) findViewById4;

            View findViewById5 = itemView.findViewById(R.id.play_progress);
            progressBar = (ProgressBar) findViewById5;

            View findViewById6 = itemView.findViewById(R.id.iv_recording);
            recordingIcon = (ImageView) findViewById6;
        }

        /**
         * Uses the same state-to-colour mapping as the genre rows but colours only the title.
         * State 0 throws.
         */
        public final void applyTextState(int state) {
            int colorRes;
            colorRes = R.color.button_text_color_normal;
            switch (state) {
                case 0:
                    throw null;
                case 1:
                    colorRes = R.color.button_text_color_normal;
                    break;
                case 2:
                    colorRes = R.color.button_text_color_focused;
                    break;
                case 3:
                    colorRes = R.color.button_text_color_actived;
                    break;
            }

            TextView titleView = this.titleView;
            titleView.setTextColor(
                    titleView.getContext().getResources().getColor(colorRes, titleView.getContext().getTheme())
            );
        }

        /**
         * A null video returns at once without changing any view, so the card keeps whatever it
         * showed before.
         */
        public final void bind(PvrVideo video) {
            if (video == null) {
                return;
            }
            titleView.setText(video.getDisplayName());

            String fmtTime = null;
            Number durSec = video.getDurationSec();
            if (durSec != null) {
                // Converts seconds to milliseconds in long arithmetic, so large durations do not
                // overflow an int. For example, 90 s becomes 90000 ms. A null duration sets null
                // text on the duration view.
                long durSec2 = durSec.intValue() * 1000L;

                fmtTime = TimeFormatter.formatDuration(durSec2);
            }
            durationView.setText(fmtTime);

            boolean recoding = video.isRecording();

            ImageView recordingIcon = this.recordingIcon;
            int visibility;
            if (recoding) {
                // A recording shows its icon. Otherwise the icon is GONE and frees its space.
                visibility = View.VISIBLE;
            } else {

                visibility = View.GONE;
            }

            recordingIcon.setVisibility(visibility);

            Integer du = video.getDurationSec();
            int i1 = (du != null ? du : 0);
            int playProgress = 0;

            // Progress is the played share of the duration in percent.
            if (i1 > 0) {
                // The i1 > 0 guard avoids dividing by zero or by a null duration, leaving the
                // progress at 0. Multiplying before dividing keeps whole percents: a play time of
                // 45 s over 180 s gives 4500 / 180 = 25.
                int ptim100 = video.getPlayTimeSec() * 100;

                du = video.getDurationSec();

                playProgress = ptim100 / du;
            }
            video.getPlayTimeSec();
            video.getDurationSec();

            ProgressBar bar = this.progressBar;
            bar.setProgress(playProgress);

            ShapeableImageView thumbnail = this.thumbnail;
            // Glide is tied to the thumbnail's context and gives the image load a 1000 ms timeout.
            // Loading into the same ImageView replaces any earlier request for that view.
            Glide.with(thumbnail.getContext()).load(video.getImageUri()).timeout(1000).into(thumbnail);

            if (PvrVideoAdapter.this.selectMode) {
                video.getSelected();

                this.selectedIcon.setVisibility(View.VISIBLE);
            } else {
                this.selectedIcon.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Returns the video at position, or null when position is negative or past the end. The
     * binding relies on this instead of risking an index exception.
     */
    public final PvrVideo getVideoAt(int position) {
        ArrayList<PvrVideo> videos = this.videos;

        PvrVideo findViewById = null;
        if (0 <= position && position < videos.size()) {
            findViewById = videos.get(position);
        }
        return findViewById;
    }

    @Override
    public final int getItemCount() {
        return this.videos.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder1, int position) {

        PvrVideoViewHolder progressBar = (PvrVideoViewHolder)holder1;

        PvrVideo video = this.getVideoAt(position);

        // The holder is bound before the listeners are set. Each listener is built anew with this
        // position, video and holder.
        progressBar.bind(video);

        progressBar.itemView.setOnClickListener(new ClickDispatcher(position, 3, this, video));

        progressBar.itemView.setOnFocusChangeListener(new ItemFocusListener(this, video, position,
                progressBar, 4));

        progressBar.itemView.setOnKeyListener(new RowKeyListener(this, video, position, progressBar, 2));
    }

    /**
     * Inflates pvr_video_cardview without attaching it to the parent. Unlike the genre rows, it
     * keeps the layout's own size.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.pvr_video_cardview, parent, false);
        PvrVideoViewHolder holder = new PvrVideoViewHolder(inflate);

        return holder;
    }
}
