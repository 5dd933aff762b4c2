package app.settings2;

import android.content.Context;
import android.os.Environment;

import androidx.lifecycle.a0_2;
import androidx.lifecycle.q_2;

import com.calritor.tv.room.data.model.live.PvrVideo;

import java.io.File;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

public final class RecordingsViewModel extends a0_2 {

    public final Context appContext;
    public final q_2 recordingPathsData;
    public final q_2<List<String>> recordingPaths;
    public int sortMode;
    public final q_2 recordingsData;
    public final q_2<List<PvrVideo>> recordings;

    public RecordingsViewModel(final Context appContext) {

        super();
        j4.i_2.f(appContext, "context");
        this.appContext = appContext;
        // Each holder is stored under two fields that refer to the same object.
        final q_2<List<PvrVideo>> recordings = new q_2<>();
        this.recordings = recordings;
        this.recordingsData = recordings;
        final q_2<List<String>> recordingPaths = new q_2<>();
        this.recordingPaths = recordingPaths;
        this.recordingPathsData = recordingPaths;

    }

    /**
     * Modes are 0 time descending, 1 time ascending, 2 display name, 3 display name descending and
     * 4 name, and any other mode returns null. Calling getClass makes a null view model throw
     * NullPointerException.
     */
    public static final List sortRecordings(final RecordingsViewModel recordingsViewModel,final List list,final int n) {

        recordingsViewModel.getClass();
        Comparator comparator1;
        if(n != 0) {
            if(n != 1) {
                if(n != 2) {
                    if(n != 3) {
                        if(n != 4) {

                            return null;

                        }
                        comparator1 = new PvrNameComparator<>();
                    }
                    else {

                        comparator1 = new PvrDisplayNameDescComparator<>();

                    }
                }
                else {

                    comparator1 = new PvrDisplayNameComparator<>();

                }
            }
            else {

                comparator1 = new PvrTimeAscComparator<>();

            }
        }
        else {

            comparator1 = new PvrTimeDescComparator<>();

        }
        return a4.j.w0(list, comparator1);

    }

    public final void refreshPaths() {
        final ArrayList<String> recordingDirs = this.findRecordingDirs();
        List<String> value = this.recordingPaths.d();
        // recordingPaths.k runs only when there is no current value, the sizes differ, or a found
        // path is missing. The same paths in another order leave it untouched.
        final boolean pathsChanged = (value == null || value.size() != recordingDirs.size()) ? true : false;
        if (!pathsChanged) {
            final Iterator<String> i = recordingDirs.iterator();
            while (i.hasNext()) {
                String path = i.next();
                if (!value.contains(path)) {
                    this.recordingPaths.k(recordingDirs);
                    return;
                }
            }
            return;
        }
        this.recordingPaths.k(recordingDirs);
    }

    public final ArrayList findRecordingDirs() {
        final File[] recordDirs = appContext.getExternalFilesDirs(null);
        j4.i_2.e(recordDirs, "context.getExternalFilesDirs(null)");
        final ArrayList filteredDirs = new ArrayList();

        for (File externalDir : recordDirs) {
            if (Environment.isExternalStorageRemovable(externalDir)) {
                filteredDirs.add(externalDir);
            }
        }
        filteredDirs.size();
        final ArrayList recDirs = new ArrayList();
        for (File dataPath : (ArrayList<File>)filteredDirs) {
            dataPath.getName();
            // The parent of each removable files directory is searched, so "Recordings" sits
            // beside that files directory rather than inside it.
            File recordingsFolder = dataPath.getParentFile();
            File[] allRecordings = recordingsFolder.listFiles();
            j4.i_2.e(allRecordings, "it.parentFile.listFiles()");
            File streamsFiles = null;
            int index = 0;
            while (index < allRecordings.length) {
                File recording = allRecordings[index];

                // The first matching child directory ends the scan, and a volume without one adds
                // nothing to the result.
                streamsFiles = recording.isDirectory() &&
                        j4.i_2.a(recording.getName(), "Recordings")
                        ? recording : streamsFiles;
                if(streamsFiles == null){
                    index++;
                    continue;
                }
                break;

            }

            if(streamsFiles != null){
                recDirs.add(streamsFiles.getPath());
            }
        }
        return recDirs;
    }
}
