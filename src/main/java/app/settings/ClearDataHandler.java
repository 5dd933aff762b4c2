package app.settings;

import app.settings2.SettingsViewModel;

import com.calritor.tv.room.data.SettingDataSource;

import i4.l_2;

import j4.i_2;
import j4.j;

import java.util.Map;

/**
 * Resets the listed settings once the password checks out. Returns TRUE only when the reset ran; a
 * null entry or a wrong password changes nothing and returns FALSE.
 */
public final class ClearDataHandler extends j implements l_2 {
    public final SettingsFragment fragment;

    public ClearDataHandler(SettingsFragment settingsFragment) {
        super(1);
        this.fragment = settingsFragment;
    }

    @Override // i4.l_2
    public final Object l(Object it) {
        boolean cleared = false;
        String str = (String) it;
        if (str != null) {
            SettingsFragment settingsFragment = this.fragment;
            SettingsViewModel settingsViewModel = settingsFragment.viewModel;
            if (settingsViewModel == null) {
                i_2.l("viewModel");
                throw null;
            }
            if (settingsViewModel.checkPassword(str)) {
                SettingsViewModel currentViewModel = settingsFragment.viewModel;
                if (currentViewModel == null) {
                    i_2.l("viewModel");
                    throw null;
                }
                SettingDataSource settings = currentViewModel.settings;
                // Each listed pref gets null as its current value. channelPassword, the debug
                // settings and the device id are not in this list, so they are kept.
                settings.infoBarTimeout.setCurrentValue(null);
                settings.lcnSwitch.setCurrentValue(null);
                settings.lockEnable.setCurrentValue(null);
                settings.lockTimeout.setCurrentValue(null);
                settings.audioLanguage1st.setCurrentValue(null);
                settings.audioLanguage2nd.setCurrentValue(null);
                settings.subtitleEnable.setCurrentValue(null);
                settings.subtitleLanguage1st.setCurrentValue(null);
                settings.subtitleLanguage2nd.setCurrentValue(null);
                settings.portalEditEnable.setCurrentValue(null);
                settings.portalEditEnablePsw.setCurrentValue(null);
                // The user agent has its own two-part setter, and both parts are nulled.
                settings.portalUserAgent.setUserAgent(null, null);
                settings.portalPicture.setCurrentValue(null);
                settings.menuLogo.setCurrentValue(null);
                settings.leftOptionMergeMenu.setCurrentValue(null);
                settings.pfStmTypeTimeshift.setCurrentValue(null);
                settings.vodFilmsFullscreen.setCurrentValue(null);
                settings.vodDetailAutoPlay.setCurrentValue(null);
                settings.vodDetailAutoPlayWithoutTrailer.setCurrentValue(null);
                settings.channelListWindowStyle.setCurrentValue(null);
                settings.chListGraphicHiddenGrp.setCurrentValue(null);
                settings.channelListFocusEpgAction.setCurrentValue(null);
                settings.vodSeriesExitAction.setCurrentValue(null);
                settings.liveSmartGenreSwitch.setCurrentValue(null);
                // Every fast-key entry is nulled, whatever keys the map holds.
                for (Map.Entry<String, SettingDataSource.SettingPref<SettingDataSource.FastKeyAction>> entry : settings.fastKeySettings.entrySet()) {
                    entry.getValue().setCurrentValue(null);
                }
                // Rebuilt only after all writes, so the items show the reset values.
                settingsFragment.buildConfigItems();
                cleared = true;
            }
        }
        return Boolean.valueOf(cleared);
    }
}
