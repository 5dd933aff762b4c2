/*
 * Application class that builds the Dagger injector, hooks every new activity and, on startup,
 * keeps bundled library files in a server directory beside the app's files directory. onCreate
 * reads the JSON .config file in that directory and decides whether to copy again. A missing or
 * older config, a different count of lib files, or a checksum mismatch triggers a copy of every
 * file under assets/libs, and writeLibFilesConfig then records the new names and checksums. The
 * server path is then handed to IjkMediaPlayer and RequestBuild. hasLiveActivity and
 * finishAllActivities both work on the shared activities list.
 */
package com.calritor.tv.room.di.androidinjector;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import app.inject.AppComponent;
import app.inject.AppModule;
import app.inject.FragmentLifecycleCallbacks;

import com.calritor.tv.presenters.live.LiveActivity;
import com.calritor.tv.requestBuild.RequestBuild;
import com.calritor.tv.room.data.model.LibFilesConfig;
import com.google.gson.Gson;

import dagger.android.AndroidInjection;
import dagger.android.AndroidInjector;
import dagger.android.DaggerApplication;

import setup.SetupRequired;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.SupervisorKt;

import app.jsbridge.ChecksumUtil;

import kotlin.collections.CollectionsKt;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public final class App extends DaggerApplication {

    public static final int STATE_IDLE = 0;

    /**
     * Config read from server/.config in onCreate. It stays null when the file is absent or cannot
     * be parsed, which forces a copy.
     */
    public LibFilesConfig libConfig;

    public final ArrayList<Activity> activities = new ArrayList<>();

    /**
     * Written into each new config and compared with the stored one at startup. Changing it makes
     * the next start copy the libraries again.
     */
    public final int version = 1;

    /**
     * The same name is searched for when reading and used as the target when writing, so both
     * refer to one file.
     */
    public final String configFileName = ".config";

    public App() {
        CoroutineScopeKt.CoroutineScope(SupervisorKt.SupervisorJob(null).plus(Dispatchers.getIO()));
        registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {

            @Override
            public void onActivityCreated(Activity activity, Bundle bundle) {
                // Only activities implementing SetupRequired get field injection here.
                if (activity instanceof SetupRequired) {
                    AndroidInjection.inject(activity);
                }
                if (activity instanceof FragmentActivity) {
                    // A new FragmentLifecycleCallbacks is registered for each FragmentActivity.
                    // Passing true makes fragments nested inside other fragments report too.
                    FragmentManager fragmentManager = ((FragmentActivity) activity).getSupportFragmentManager();
                    FragmentLifecycleCallbacks callbacks = new FragmentLifecycleCallbacks();
                    fragmentManager.registerFragmentLifecycleCallbacks(callbacks, true);
                }
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    @Override
    public final AndroidInjector<? extends DaggerApplication> applicationInjector() {
        return new AppComponent(new AppModule(), this);
    }

    /**
     * Returns true if any tracked activity is a LiveActivity. An empty list gives false.
     */
    public final boolean hasLiveActivity() {
        for (Activity activity : activities) {
            if (activity instanceof LiveActivity) {
                return true;
            }
        }
        return false;
    }

    public final void writeLibFilesConfig() throws IOException {
        // Must use the same directory and the same filter (lib prefix, no ".0" suffix) as the
        // check in onCreate. If they differed, the stored length or checksums would never match,
        // and every start would copy again.
        String libPath = getFilesDir().getAbsolutePath() + "/../server";
        File libDir = new File(libPath);
        File[] files = libDir.listFiles();
        List<File> list = null;
        if (files != null) {
            list = new ArrayList<>();
            for (File file : files) {
                if (file.isFile() && file.getName().startsWith("lib") && !file.getName().endsWith(".0")) {
                    list.add(file);
                }
            }
        }
        LibFilesConfig filesConfig = new LibFilesConfig();
        filesConfig.setVersion(version);
        filesConfig.setLength(list.size());
        for (File file : list) {
            // Each lib file is marked executable and stored in the file map as its name mapped to
            // its checksum. Length is the count, so three matching files give length 3 and three
            // map entries.
            file.setExecutable(true);
            filesConfig.getFileMap().put(file.getName(), ChecksumUtil.instance.fileMd5(file.getAbsolutePath()));
        }

        String path = libDir.getAbsolutePath() + "/" + configFileName;
        // The JSON is written as UTF-8 and replaces any earlier config in the server directory.
        try (FileOutputStream stream = new FileOutputStream(path)) {
            stream.write(new Gson().toJson(filesConfig).getBytes(StandardCharsets.UTF_8));
        }
    }

    /**
     * 关闭所有Activity恢复起始状态
     */
    public final void finishAllActivities() {
        // The last entry is finished with finishAndRemoveTask, which also removes the task. Every
        // other activity is only finished.
        Activity lastActivity = (Activity) CollectionsKt.last(activities);
        for (Activity activity : activities) {
            if (activity == lastActivity) {
                activity.finishAndRemoveTask();
            } else {
                activity.finish();
            }
        }
        activities.clear();
        System.exit(0); // killall app
    }

    @Override
    public final void onCreate() {

        Log.i("App", "onCreate");

        super.onCreate();

        // The directory is created up front so the copy below can open files in it.
        String serverPath = getFilesDir().getAbsolutePath() + "/../server";
        File file = new File(serverPath);
        if (!file.exists()) {
            file.mkdirs();
        }

        try {
            File[] files = new File(getFilesDir().getAbsolutePath() + "/../server").listFiles();
            if (files != null) {
                File configFile = null;
                for (File candidate : files) {
                    if (Objects.equals(candidate.getName(), configFileName)) {
                        configFile = candidate;
                        break;
                    }
                }
                if (configFile != null) {
                    try (InputStreamReader reader = new InputStreamReader(new FileInputStream(configFile), StandardCharsets.UTF_8)) {
                        libConfig = new Gson().fromJson(reader, LibFilesConfig.class);
                    }
                }
            }
        } catch (Exception e) {
            // an unreadable config leads to the libraries being copied again
        }

        // A missing config, or one whose version differs from the field, forces a copy without
        // checking files. For example, a stored version 0 against the field's 1 reconfigures.
        boolean reconfig = libConfig == null || libConfig.getVersion() != version;

        if (!reconfig) {
            String path = getFilesDir().getAbsolutePath() + "/../server";
            File libFile = new File(path);
            LibFilesConfig config = libConfig;
            if (libFile.exists() && config != null) {
                File[] files = libFile.listFiles();
                List<File> list = null;
                if (files != null) {
                    list = new ArrayList<>();
                    for (File candidate : files) {
                        if (candidate.isFile() && candidate.getName().startsWith("lib")
                                && !candidate.getName().endsWith(".0")) {
                            list.add(candidate);
                        }
                    }
                }
                // Example: a config recording length 3 while the directory holds 2 matching lib
                // files forces a copy. With equal counts, each file's checksum is compared with
                // the one stored under its name.
                if (list == null || list.isEmpty() || config.getLength() != list.size()) {
                    reconfig = true;
                } else {
                    for (File libEntry : list) {
                        if (!Objects.equals(config.getFileMap().get(libEntry.getName()),
                                ChecksumUtil.instance.fileMd5(libEntry.getAbsolutePath()))) {
                            reconfig = true;
                            break;
                        }
                    }
                }
            } else {
                reconfig = true;
            }
        }

        try {
            if (reconfig) {
                // Every file under assets/libs is copied in 1024-byte chunks, overwriting
                // same-named files in the server directory. The config is then rewritten from what
                // is now on disk.
                String[] filenames = getAssets().list("libs");
                if (filenames != null) {
                    for (String filename : filenames) {
                        InputStream inAssets = getAssets().open("libs/" + filename);
                        OutputStream outFile = new FileOutputStream(serverPath + "/" + filename);
                        byte[] buf = new byte[1024];
                        int length = inAssets.read(buf);
                        while (length != -1) {
                            outFile.write(buf, 0, length);
                            length = inAssets.read(buf);
                        }
                        inAssets.close();
                        outFile.flush();
                        outFile.close();
                    }
                }
                writeLibFilesConfig();
            }
            // An IOException while copying or writing the config jumps to the catch, so neither
            // load path is set on that start.
            IjkMediaPlayer.setLoadPath(serverPath);
            RequestBuild.INSTANCE.setLoadPath(serverPath);
        } catch (IOException e) {
            e.printStackTrace();
        }

        Log.i("App", "initNativeSo, " + serverPath);
    }
}
