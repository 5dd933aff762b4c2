package app.settings;

import androidx.recyclerview.widget.RecyclerView;

import app.adapter.ConfigItem;
import app.glide.ProtocolUtils;
import app.settings2.SettingsViewModel;
import app.widget.SelectableGridView;

import com.calritor.tv.room.data.SettingDataSource;

import i4.a_2;

import j4.i_2;
import j4.j;

import z3.f_2;

/**
 * Runs after the user-agent cell changes. It redraws the cell, then saves either a known agent or
 * the typed text as a custom one.
 */
public final class UserAgentSelectionHandler extends j implements a_2 {
    public final SettingsFragment fragment;
    public final ConfigItem setting;

    public UserAgentSelectionHandler(SettingsFragment settingsFragment, ConfigItem configItem) {
        super(0);
        this.fragment = settingsFragment;
        this.setting = configItem;
    }

    @Override // i4.a_2
    public final Object e() {
        SettingsFragment settingsFragment = this.fragment;
        RecyclerView recyclerView = settingsFragment.configGrid;
        if (recyclerView == null) {
            i_2.l("portal_config");
            throw null;
        }
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (adapter != null) {
            SelectableGridView selectableGridView = settingsFragment.configGrid;
            if (selectableGridView != null) {
                adapter.notifyItemChanged(selectableGridView.getSelectedPosition());
            } else {
                i_2.l("portal_config");
                throw null;
            }
        }
        Object obj = this.setting.value;
        String text = obj != null ? obj.toString() : null;
        // A null or empty value leaves the setting unchanged.
        if (text == null || text.length() == 0) {
            return f_2.a;
        }
        SettingDataSource.UserAgentDef[] userAgents = settingsFragment.userAgentList;
        if (userAgents == null) {
            i_2.l("uaList");
            throw null;
        }
        SettingDataSource.UserAgentDef userAgentDef = null;
        // The loop does not break, so the last definition whose userAgent equals the text wins.
        for (SettingDataSource.UserAgentDef candidate : userAgents) {
            if (i_2.a(text, candidate.userAgent)) {
                userAgentDef = candidate;
            }
        }
        // Text that matches no definition is stored as USER_AGENT_OTHER, together with the raw
        // string.
        if (userAgentDef == null) {
            SettingsViewModel settingsViewModel = settingsFragment.viewModel;
            if (settingsViewModel != null) {
                i_2.f(text, "ua");
                settingsViewModel.settings.portalUserAgent.setUserAgent(SettingDataSource.UserAgentDef.USER_AGENT_OTHER, text);
            } else {
                i_2.l("viewModel");
                throw null;
            }
        } else {
            SettingsViewModel settingsViewModel2 = settingsFragment.viewModel;
            if (settingsViewModel2 != null) {
                settingsViewModel2.settings.portalUserAgent.setUserAgent(userAgentDef, null);
                String ua = userAgentDef.userAgent;
                i_2.f(ua, "<set-?>");
                // Only a known definition updates ProtocolUtils.defaultUserAgent right away. A
                // custom string is saved, but the global keeps its earlier value.
                ProtocolUtils.defaultUserAgent = ua;
            } else {
                i_2.l("viewModel");
                throw null;
            }
        }
        return f_2.a;
    }
}
