package app.inject;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import app.activity.BaseActivity;

/**
 * Registered by App on every FragmentActivity (child fragments included). A fragment that the
 * hosting activity's injector binds gets its members (viewModelFactory) before its onCreate reads
 * them; other fragments are left alone.
 */
public final class FragmentLifecycleCallbacks extends FragmentManager.FragmentLifecycleCallbacks {
    @Override
    public void onFragmentPreCreated(FragmentManager fm, Fragment f, Bundle savedInstanceState) {
        FragmentActivity activity = f.getActivity();
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).supportFragmentInjector.maybeInject(f);
        }
    }
}
