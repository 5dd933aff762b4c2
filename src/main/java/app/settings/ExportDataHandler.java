/*
 * Exports app data to removable storage under a folder chosen in a file browser. Given that root
 * folder, it looks for the app's removable external files directory whose path starts with the
 * root's path, opens a zip file there and launches the export on an IO coroutine, with
 * ExportSuccessToast as the success callback. The result only says whether a matching directory
 * was found, and it is returned before the export finishes. Any throwable, including checked ones
 * from opening the file, is rethrown unchanged.
 */
package app.settings;

import android.content.Context;
import android.os.Environment;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

import java.io.File;
import java.io.FileOutputStream;

public final class ExportDataHandler extends Lambda<Boolean> implements Function1<File, Boolean> {
    public final SettingsFragment fragment;

    public ExportDataHandler(SettingsFragment settingsFragment) {
        super(1);
        this.fragment = settingsFragment;
    }

    @Override
    public final Boolean invoke(File obj) {
        try {
            File rootFile = (File) obj;
            Intrinsics.checkNotNullParameter(rootFile, "rootFile");
            SettingsFragment settingsFragment = this.fragment;
            Context context = settingsFragment.getContext();
            Intrinsics.checkNotNull(context);
            // getExternalFilesDirs returns one directory per storage volume and may hold null for
            // a volume that is not available, hence the null skip below.
            File[] externalFilesDirs = context.getExternalFilesDirs(null);
            Intrinsics.checkNotNullExpressionValue(externalFilesDirs, "context!!.getExternalFilesDirs(null)");
            int length = externalFilesDirs.length;
            boolean exported = false;
            File file = null;
            // Pick the removable storage directory that lies under the chosen root
            for (int index = 0; index < length; index++) {
                File candidate = externalFilesDirs[index];
                if (candidate == null) {
                    continue;
                }
                candidate.getPath();
                if (Environment.isExternalStorageRemovable(candidate)) {
                    String it = candidate.getPath();
                    Intrinsics.checkNotNullExpressionValue(it, "it.path");
                    String path = rootFile.getPath();
                    Intrinsics.checkNotNullExpressionValue(path, "rootFile.path");
                    // A plain string prefix match: root /mnt/usb matches
                    // /mnt/usb/Android/data/x/files. The first removable match wins.
                    if (it.startsWith(path)) {
                        file = candidate;
                        break;
                    }
                }
            }
            if (file != null) {
                // The file name is fixed and FileOutputStream truncates, so a new export into the
                // same directory replaces the previous zip.
                String backupPath = file.getPath() + "/com.calritor.tv.zip";
                // Opened on the calling thread, so a FileNotFoundException surfaces here before
                // any coroutine starts. The stream is not closed in this method; it is passed to
                // the exporter.
                FileOutputStream backupStream = new FileOutputStream(backupPath);
                ExportSuccessToast onSuccess = new ExportSuccessToast(settingsFragment);
                ExportLauncherConfig exporter = new ExportLauncherConfig(settingsFragment, backupStream, onSuccess);
                // Runs in a new scope on the IO dispatcher. The returned Job is not kept, so
                // nothing here can cancel or await the export.
                BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                        (scope, continuation) -> exporter.export(continuation));
                exported = true;
            }
            return exported;
        } catch (Throwable thrown) {
            // sneakyThrow always throws; the throw keyword only tells the compiler that this path
            // ends.
            throw sneakyThrow(thrown);
        }
    }

    // Lets checked exceptions such as FileNotFoundException propagate unchecked
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable is thrown as is, without
        // wrapping.
        throw (T) thrown;
    }
}
