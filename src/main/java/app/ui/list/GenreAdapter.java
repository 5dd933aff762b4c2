/*
 * RecyclerView adapter that shows one row per PvrVideo with its group name as the label.
 * onCreateViewHolder sizes each row to a tenth of the list. onBindViewHolder fills the label, sets
 * the text colour by focus state, and fits each row with new click, focus and key listeners bound
 * to its video and position. indexOfGroup maps a group name back to an adapter position.
 * onViewRecycled keeps the remembered focusedView from pointing at a row that is being reused.
 */
package app.ui.list;

import kotlin.jvm.internal.Intrinsics;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.dialog.ViewCallback;

import app.adapter.ItemFocusListener2;
import app.adapter.ItemKeyListener;
import app.adapter.ProgramClickListener;

import com.calritor.onlinetv1.R;
import com.calritor.tv.room.data.model.live.PvrVideo;


import java.util.ArrayList;
import java.util.Iterator;

import kotlin.collections.CollectionsKt;

public final class GenreAdapter extends RecyclerView.Adapter {
    /**
     * Backing list; each index is the adapter position, so getItemCount and the binding read the
     * same list.
     */
    public final ArrayList<PvrVideo> videos = new ArrayList();
    public final String selectedPath = "";
    public View.OnKeyListener keyListener;
    public View focusedView;
    public ViewCallback<PvrVideo> itemCallback;

    public static final class GenreViewHolder extends RecyclerView.ViewHolder {
        public final TextView nameView;

        /**
         * Maps state 1, 2 and 3 to the normal, focused and active text colours, and resolves the
         * colour against the view's theme. State 0 throws. A row whose layout has no genre_name
         * view is left unchanged.
         */
        public static void applyTextState(View itemView, int state) {
            int colorRes;
            colorRes = R.color.button_text_color_normal;
            switch (state){
                case 0: throw null;
                case 1: colorRes = R.color.button_text_color_normal; break;
                case 2: colorRes = R.color.button_text_color_focused; break;
                case 3: colorRes = R.color.button_text_color_actived; break;
            }

            int color = itemView.getContext()
                    .getResources()
                    .getColor(colorRes, itemView.getContext().getTheme());

            TextView textView = itemView.findViewById(R.id.genre_name);
            if (textView != null) {
                textView.setTextColor(color);
            }
        }

        public GenreViewHolder(View itemView) {
            super(itemView);
            // The row layout must provide a TextView with id genre_name, or the cast fails when
            // the holder is created.
            View findViewById = itemView.findViewById(R.id.genre_name);

            nameView = (TextView)findViewById;
        }
    }

    /**
     * Returns the index of the first video whose group name equals item's, or -1 when
     * none does.
     */
    public final int indexOfGroup(PvrVideo item) {
        // Returns the first position whose group name equals the item's. Two null group names
        // count as equal because areEqual handles null. For example, a match at the third video
        // returns 2.
        Iterator<PvrVideo> iterator = this.videos.iterator();
        int idx = 0;
        while (iterator.hasNext()) {
            int curr = idx + 1;
            // idx turns negative only after the int index overflows past Integer.MAX_VALUE
            // elements, and in that case the iteration throws.
            if(idx < 0){
                CollectionsKt.throwIndexOverflow();

                throw null;
            }

            PvrVideo video = iterator.next();

            if (Intrinsics.areEqual(item.getGroupName(), video.getGroupName())) {
                return idx;
            }

            idx = curr;
        }

        return -1;
    }

    @Override
    public final int getItemCount() {
        return this.videos.size();
    }

    /**
     * Binds the label and colour first, then replaces all three listeners. A reused row view
     * therefore never keeps the handlers of the item it showed before.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        GenreViewHolder holder1 = (GenreViewHolder)holder;

        ArrayList<PvrVideo> list = this.videos;

        PvrVideo video = null;
        // A position outside the list leaves video null. The row then shows no label text and its
        // listeners receive null.
        if(position >= 0){
            int pos2 =position ;
            if(pos2 < list.size()){
                video  = list.get(pos2);
            }
        }

        // The image area in row_vod_genre is hidden on every genre row.
        View findViewById = holder1.itemView.findViewById(R.id.img_layout);

        if(findViewById!=null){
            findViewById.setVisibility(View.GONE);
        }

        String group = video!=null?video.getGroupName():null;

        holder1.nameView.setText(group);

        // Every row starts with the normal colour. The row whose path equals selectedPath then
        // uses the focused colour while it holds focus and the active colour otherwise.
        GenreViewHolder.applyTextState(holder1.itemView, 1);
        if(video!=null){
            if(Intrinsics.areEqual(video.getPath(),this.selectedPath)){
                int state;

                View itemView1 = holder1.itemView;
                if(holder1.itemView.hasFocus()){
                    state = 2;

                } else {
                    state = 3;
                }
                GenreViewHolder.applyTextState( itemView1, state);
            }
        }

        // Each listener is built with the current video and position, so its callbacks refer to
        // this row's item.
        holder1.itemView.setOnClickListener(new ProgramClickListener(this, video, position, 3));

        holder1.itemView.setOnFocusChangeListener(new ItemFocusListener2(this, video, position, holder1, 3));

        holder1.itemView.setOnKeyListener(new ItemKeyListener(2,this));
    }

    /**
     * Inflates row_vod_genre without attaching it, then fixes its height from the parent's current
     * size.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_vod_genre, parent, false);
        GenreViewHolder holder = new GenreViewHolder(inflate);
        ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
        parent.getHeight();
        parent.getPaddingTop();
        parent.getPaddingBottom();
        // Each row takes a tenth of the parent's height inside its padding.
        layoutParams.height = (parent.getHeight() - (parent.getPaddingTop() + parent.getPaddingBottom())) / 10;
        return holder;
    }

    /**
     * Forgets focusedView when it is the view being recycled. The adapter then holds no view that
     * is about to be rebound to another item.
     */
    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder1) {
        GenreViewHolder holder = (GenreViewHolder)holder1;

        if (Intrinsics.areEqual(holder.itemView, this.focusedView)) {
            this.focusedView = null;
        }
        super.onViewRecycled(holder);
    }
}
