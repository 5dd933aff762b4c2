/*
 * Shows the manage-space layout and, on each resume, posts a DispatchRunnable built with 2 and
 * this activity to the decor view, so it runs later on the main thread.
 */
package com.calritor.tv;

import android.app.Activity;
import android.os.Bundle;

import com.calritor.onlinetv1.R;

import app.tasks.DispatchRunnable;

public final class ManageSpaceActivity
        extends Activity {

    public static final int DEFAULT_INDEX = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manage_space);
    }

    @Override
    public final void onResume() {
        super.onResume();
        getWindow().getDecorView().post(new DispatchRunnable(2, this));
    }
}
