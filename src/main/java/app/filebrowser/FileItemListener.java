package app.filebrowser;

/**
 * Told by FileAdapter which row of the file list was clicked or long-pressed.
 */
public interface FileItemListener {
    void onItemClick(int position);

    void onItemLongClick();
}
