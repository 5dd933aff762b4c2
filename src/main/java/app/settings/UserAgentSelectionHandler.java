/*
 * Applies a user agent that was chosen or typed in a config item. After redrawing the selected
 * grid row, it compares the item's text with each predefined agent string in the fragment's list.
 * A match stores that definition and also makes its string the ProtocolUtils default. With no
 * match, the text is stored as a custom agent under USER_AGENT_OTHER and that default is left
 * alone. Null or empty text changes nothing.
 */
package app.settings;

import androidx.recyclerview.widget.RecyclerView;

import app.adapter.ConfigItem;
import app.glide.ProtocolUtils;
import app.settings2.SettingsViewModel;
import app.widget.SelectableGridView;

import com.calritor.tv.room.data.SettingDataSource;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import kotlin.Unit;

public final class UserAgentSelectionHandler extends Lambda<Unit> implements Function0<Unit> {
    public final SettingsFragment fragment;
    public final ConfigItem setting;

    public UserAgentSelectionHandler(SettingsFragment settingsFragment, ConfigItem configItem) {
        super(0);
        this.fragment = settingsFragment;
        this.setting = configItem;
    }

    @Override
    public final Unit invoke() {
        SettingsFragment settingsFragment = this.fragment;
        RecyclerView recyclerView = settingsFragment.configGrid;
        if (recyclerView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("portal_config");
            throw null;
        }
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (adapter != null) {
            SelectableGridView selectableGridView = settingsFragment.configGrid;
            if (selectableGridView != null) {
                adapter.notifyItemChanged(selectableGridView.getSelectedPosition());
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("portal_config");
                throw null;
            }
        }
        // The extra is read through toString, so any extra type is accepted, and null yields null
        // text.
        Object obj = this.setting.extra;
        String text = obj != null ? obj.toString() : null;
        if (text == null || text.length() == 0) {
            return Unit.INSTANCE;
        }
        SettingDataSource.UserAgentDef[] userAgents = settingsFragment.userAgentList;
        if (userAgents == null) {
            // Throws if the fragment's user agent list was never assigned.
            Intrinsics.throwUninitializedPropertyAccessException("uaList");
            throw null;
        }
        SettingDataSource.UserAgentDef userAgentDef = null;
        // The loop has no break, so with duplicate strings the last matching definition is used.
        for (SettingDataSource.UserAgentDef candidate : userAgents) {
            if (Intrinsics.areEqual(text, candidate.getUserAgent())) {
                userAgentDef = candidate;
            }
        }
        if (userAgentDef == null) {
            SettingsViewModel settingsViewModel = settingsFragment.viewModel;
            if (settingsViewModel != null) {
                Intrinsics.checkNotNullParameter(text, "ua");
                // A custom entry keeps the definition USER_AGENT_OTHER and carries the typed text
                // as the second argument.
                settingsViewModel.settings.getPortalUserAgent().setUserAgent(SettingDataSource.UserAgentDef.USER_AGENT_OTHER, text);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                throw null;
            }
        } else {
            SettingsViewModel settingsViewModel2 = settingsFragment.viewModel;
            if (settingsViewModel2 != null) {
                // For a predefined agent the custom string is passed as null.
                settingsViewModel2.settings.getPortalUserAgent().setUserAgent(userAgentDef, null);
                String ua = userAgentDef.getUserAgent();
                Intrinsics.checkNotNullParameter(ua, "<set-?>");
                // Only a predefined agent updates the ProtocolUtils default; custom text is only
                // saved to settings.
                ProtocolUtils.INSTANCE.setDefaultUserAgent(ua);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                throw null;
            }
        }
        return Unit.INSTANCE;
    }
}
