package app.settings;

import android.widget.Toast;

import com.calritor.onlinetv1.R;

import i4.a_2;

import j4.j;

import z3.f_2;

/**
 * Shows the export-success toast; ExportDataHandler passes it to ExportLauncherConfig.
 */
public final class ExportSuccessToast extends j implements a_2 {
    public final SettingsFragment fragment;

    public ExportSuccessToast(SettingsFragment settingsFragment) {
        super(0);
        this.fragment = settingsFragment;
    }

    @Override // i4.a_2
    public final Object e() {
        // 0 is Toast.LENGTH_SHORT.
        Toast.makeText(this.fragment.requireContext(), this.fragment.getString(R.string.export_data_success), 0).show();
        return f_2.a;
    }
}
