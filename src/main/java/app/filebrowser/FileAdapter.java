package app.filebrowser;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import android.view.LayoutInflater;

import androidx.recyclerview.widget.RecyclerView;

import com.calritor.onlinetv1.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

/**
 * The {@code Adapter} that is responsible for creating the master list and updating it according to
 * the files available at the current directory.
 */
public final class FileAdapter extends RecyclerView.Adapter<FileAdapter.FileViewHolder> {

    /**
     * Keeps reference for the current directory
     */
    public File currentDir;
    /**
     * Reference for the file chosen callback
     */
    public final FileItemListener callback;
    /**
     * {@link ArrayList} containing the {@code file's} used to create the master list.
     */
    public final ArrayList items;

    /**
     * Public Constructor
     * @param l {@link FileItemListener} listener for the current file when it is chosen
     */
    public FileAdapter(FileItemListener l) {
        super();
        this.callback = l;
        this.items = new ArrayList<>();
    }

    /**
     * Helper function responsible for updating the master list with the contents of @param (files)
     * @param files {@link List}<{@code File}> with the files inside the current directory to
     *                                         update the master list
     */
    public final void setFiles(List<? extends File> files) {
        // Replaces the whole list with the given files in their order and redraws every row. Only
        // the last call's files are kept.
        synchronized(this.items) {
            this.items.clear();
            this.items.addAll(files);
            notifyDataSetChanged();

            Unit unit = Unit.INSTANCE;
        }
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final void onBindViewHolder(FileAdapter.FileViewHolder holder, int position) {
        FileAdapter.FileViewHolder viewHolder = holder;
        Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
        File file = (File)this.items.get(position);
        String text = file.getName();
        TextView nameView = viewHolder.nameView;
        nameView.setText(text);
        int iconRes;
        // Directories get the folder icon, any other entry gets the file icon.
        if (file.isDirectory()) {
            String path = file.getPath();
            File currentDir = this.currentDir;
            File parentFile;
            String parentPath;
            // With no current directory or at a root, the parent path stays null and no entry is
            // shown as "..".
            if (currentDir != null && (parentFile = currentDir.getParentFile()) != null) {
                parentPath = parentFile.getPath();
            } else {
                parentPath = null;
            }

            // The parent of the current directory is shown as a "back" entry
            if (Intrinsics.areEqual(path, parentPath)) {
                nameView.setText("..");
                iconRes = R.drawable.ic_back;
            } else {
                iconRes = R.drawable.ic_folder;
            }
        } else {
            iconRes = R.drawable.ic_file;
        }

        viewHolder.iconView.setImageResource(iconRes);
        View view = viewHolder.view;
        // Listeners are recreated per bind so they capture this row's position.
        view.setOnClickListener(new app.filebrowser.ItemClickListener(this, position));
        view.setOnLongClickListener(new app.filebrowser.ItemLongClickListener(this, position));
    }

    @Override
    public FileAdapter.FileViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.directory_item, parent, false);
        Intrinsics.checkNotNullExpressionValue(view, "view");
        return new FileAdapter.FileViewHolder(view);
    }

    /**
     * View Holder to display the files with the appropriate data later use
     * @param view {@link View}
     */
    public static final class FileViewHolder extends RecyclerView.ViewHolder {
        public final View view;
        public final TextView nameView;

        public final ImageView iconView;

        public FileViewHolder(View view) {
            super(view);
            this.view = view;

            View found = view.findViewById(R.id.file_name);
            Intrinsics.checkNotNullExpressionValue(found, "view.findViewById(R.id.file_name)");
            this.nameView = (TextView)found;
            found = view.findViewById(R.id.mime_type);
            Intrinsics.checkNotNullExpressionValue(found, "view.findViewById(R.id.mime_type)");
            TextView mimeTypeView = (TextView)found;
            found = view.findViewById(R.id.entry_image);
            Intrinsics.checkNotNullExpressionValue(found, "view.findViewById(R.id.entry_image)");
            this.iconView = (ImageView)found;
        }
    }
}
