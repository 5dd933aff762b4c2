/*
 * Holds live lists of recordings and of recording folder paths. findRecordingDirs scans the app's
 * removable external files directories, goes up to each one's parent and looks there for a
 * subfolder named Recordings. refreshPaths posts that list only when it differs from the current
 * one. sortRecordings returns a sorted copy of a recording list, using one of five comparators
 * chosen by a mode number. Each LiveData is reachable through two fields that point at the same
 * object.
 */
package app.settings2;

import android.content.Context;
import android.os.Environment;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.calritor.tv.room.data.model.live.PvrVideo;

import java.io.File;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class RecordingsViewModel extends ViewModel {

    public final Context appContext;
    /**
     * Same object as recordingPaths, held as a raw type; a value posted through either field is
     * seen through both.
     */
    public final MutableLiveData recordingPathsData;
    public final MutableLiveData<List<String>> recordingPaths;
    public int sortMode;
    /**
     * Same object as recordings, held as a raw type.
     */
    public final MutableLiveData recordingsData;
    public final MutableLiveData<List<PvrVideo>> recordings;

    public RecordingsViewModel(final Context appContext) {

        super();
        Intrinsics.checkNotNullParameter(appContext, "context");
        this.appContext = appContext;
        final MutableLiveData<List<PvrVideo>> recordings = new MutableLiveData<>();
        this.recordings = recordings;
        this.recordingsData = recordings;
        final MutableLiveData<List<String>> recordingPaths = new MutableLiveData<>();
        this.recordingPaths = recordingPaths;
        this.recordingPathsData = recordingPaths;

    }

    /**
     * Picks the comparator from n: 0 puts the largest time first, 1 sorts time ascending, 2 sorts
     * display name ascending, 3 sorts display name descending, and 4 sorts by name. Any other n
     * returns null instead of a list. sortedWith returns a new sorted list and leaves the input
     * unchanged; for example, n=3 sorts names [b, A] into [b, A].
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
        return CollectionsKt.sortedWith(list, comparator1);

    }

    /**
     * Scans storage on the calling thread and publishes with postValue, so it can be called off
     * the main thread; observers receive the new list later on the main thread.
     */
    public final void refreshPaths() {
        final ArrayList<String> recordingDirs = this.findRecordingDirs();
        List<String> value = this.recordingPaths.getValue();
        // recordingPaths.postValue runs only when there is no current value, the sizes differ, or a found
        // path is missing. The same paths in another order leave it untouched.
        final boolean pathsChanged = (value == null || value.size() != recordingDirs.size()) ? true : false;
        if (!pathsChanged) {
            final Iterator<String> i = recordingDirs.iterator();
            while (i.hasNext()) {
                String path = i.next();
                // Example: current [a, b] and found [b, c] have the same size; b is present but c
                // is not, so the new list is posted.
                if (!value.contains(path)) {
                    this.recordingPaths.postValue(recordingDirs);
                    return;
                }
            }
            // Every found path is already present, so nothing is posted and observers are not
            // notified again.
            return;
        }
        this.recordingPaths.postValue(recordingDirs);
    }

    /**
     * Returns the paths of Recordings folders next to the app's removable external files
     * directories. getExternalFilesDirs can hold null entries for volumes that are not available,
     * hence the null check.
     */
    public final ArrayList<String> findRecordingDirs() {
        final File[] recordDirs = appContext.getExternalFilesDirs(null);
        Intrinsics.checkNotNullExpressionValue(recordDirs, "context.getExternalFilesDirs(null)");
        final ArrayList filteredDirs = new ArrayList();

        for (File externalDir : recordDirs) {
            // Volumes that are not removable are skipped.
            if (externalDir != null && Environment.isExternalStorageRemovable(externalDir)) {
                filteredDirs.add(externalDir);
            }
        }
        filteredDirs.size();
        final ArrayList recDirs = new ArrayList();
        for (File dataPath : (ArrayList<File>)filteredDirs) {
            dataPath.getName();
            // The parent is the app's own folder on that volume, one level above files, so
            // Recordings is looked for next to the files directory.
            File recordingsFolder = dataPath.getParentFile();
            File[] allRecordings = recordingsFolder.listFiles();
            // When listFiles returns null because the parent cannot be listed, this check throws
            // instead of skipping the volume.
            Intrinsics.checkNotNullExpressionValue(allRecordings, "it.parentFile.listFiles()");
            File streamsFiles = null;
            int index = 0;
            while (index < allRecordings.length) {
                File recording = allRecordings[index];

                // streamsFiles stays null until a directory named exactly Recordings is seen; then
                // the loop breaks. A plain file with that name is ignored. Example: children
                // [files, cache, Recordings] stop at index 2.
                streamsFiles = recording.isDirectory() &&
                        Intrinsics.areEqual(recording.getName(), "Recordings")
                        ? recording : streamsFiles;
                if(streamsFiles == null){
                    index++;
                    continue;
                }
                break;

            }

            // A volume without a Recordings folder adds nothing, so the returned list can be
            // empty.
            if(streamsFiles != null){
                recDirs.add(streamsFiles.getPath());
            }
        }
        return recDirs;
    }
}
