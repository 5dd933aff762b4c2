/*
 * A no-argument callback that shows a short toast with the export-success string; requireContext
 * throws if the fragment is no longer attached.
 */
package app.settings;

import android.widget.Toast;

import com.calritor.onlinetv1.R;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

import kotlin.Unit;

public final class ExportSuccessToast extends Lambda<Unit> implements Function0<Unit> {
    public final SettingsFragment fragment;

    public ExportSuccessToast(SettingsFragment settingsFragment) {
        super(0);
        this.fragment = settingsFragment;
    }

    @Override
    public final Unit invoke() {
        // Duration 0 is Toast.LENGTH_SHORT.
        Toast.makeText(this.fragment.requireContext(), this.fragment.getString(R.string.export_data_success), 0).show();
        return Unit.INSTANCE;
    }
}
