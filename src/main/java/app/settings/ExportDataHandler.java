package app.settings;

import android.content.Context;
import android.os.Environment;

import androidx.lifecycle.z_2;

import i4.l_2;

import j4.i_2;
import j4.j;

import kotlinx.coroutines.l0_2;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Takes the directory picked in the file browser and writes the backup into a removable app-files
 * directory under it. Returns true only when the stream was opened and the export launched.
 */
public final class ExportDataHandler extends j implements l_2 {
    public final SettingsFragment fragment;

    public ExportDataHandler(SettingsFragment settingsFragment) {
        super(1);
        this.fragment = settingsFragment;
    }

    @Override // i4.l_2
    public final Object l(Object obj) {
        try {
            File rootFile = (File) obj;
            i_2.f(rootFile, "rootFile");
            SettingsFragment settingsFragment = this.fragment;
            Context context = settingsFragment.getContext();
            i_2.c(context);
            File[] externalFilesDirs = context.getExternalFilesDirs(null);
            i_2.e(externalFilesDirs, "context!!.getExternalFilesDirs(null)");
            int length = externalFilesDirs.length;
            boolean exported = false;
            File file = null;
            // Pick the removable storage directory that lies under the chosen root
            for (int index = 0; index < length; index++) {
                File candidate = externalFilesDirs[index];
                candidate.getPath();
                if (Environment.isExternalStorageRemovable(candidate)) {
                    String it = candidate.getPath();
                    i_2.e(it, "it.path");
                    String path = rootFile.getPath();
                    i_2.e(path, "rootFile.path");
                    if (r4.j.G(it, path, false)) {
                        file = candidate;
                        break;
                    }
                }
            }
            // With no matching removable directory, nothing is written and false is returned.
            if (file != null) {
                // The backup always has the same name, and FileOutputStream truncates any earlier
                // backup at that path.
                String backupPath = file.getPath() + "/com.calritor.tv.zip";
                // The stream is opened on this thread, before the export job starts, so an open
                // failure surfaces here.
                FileOutputStream backupStream = new FileOutputStream(backupPath);
                ExportSuccessToast onSuccess = new ExportSuccessToast(settingsFragment);
                androidx.appcompat.widget.l_2.P(z_2.g(l0_2.b), null, new ExportLauncherConfig(settingsFragment, backupStream, onSuccess, null), 3);
                exported = true;
            }
            return exported;
        } catch (Throwable thrown) {
            // Every failure, including the open, is rethrown as is rather than wrapped.
            throw sneakyThrow(thrown);
        }
    }

    // Lets checked exceptions such as FileNotFoundException propagate unchecked
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Never returns; the RuntimeException return type only lets the caller write "throw".
        throw (T) thrown;
    }
}
