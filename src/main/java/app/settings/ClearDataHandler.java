/*
 * Resets the stored settings after a password check. Invoked with the entered password, it
 * verifies it through the view model, sets each listed preference and every fast-key preference to
 * null, and then rebuilds the fragment's config items. The boolean result reports whether the
 * reset ran. A null or rejected password touches nothing and returns false.
 */
package app.settings;

import app.settings2.SettingsViewModel;

import com.calritor.tv.room.data.SettingDataSource;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.util.Map;

public final class ClearDataHandler extends Lambda<Boolean> implements Function1<String, Boolean> {
    public final SettingsFragment fragment;

    public ClearDataHandler(SettingsFragment settingsFragment) {
        super(1);
        this.fragment = settingsFragment;
    }

    @Override
    public final Boolean invoke(String it) {
        // Stays false unless every step of the reset below is reached.
        boolean cleared = false;
        String str = (String) it;
        // Null input skips the password check entirely.
        if (str != null) {
            SettingsFragment settingsFragment = this.fragment;
            SettingsViewModel settingsViewModel = settingsFragment.viewModel;
            if (settingsViewModel == null) {
                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                throw null;
            }
            if (settingsViewModel.checkPassword(str)) {
                // viewModel is read and checked again, and fails the same way as above if it was
                // never set.
                SettingsViewModel currentViewModel = settingsFragment.viewModel;
                if (currentViewModel == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }
                SettingDataSource settings = currentViewModel.settings;
                settings.getInfoBarTimeout().setCurrentValue(null);
                settings.getLcnSwitch().setCurrentValue(null);
                settings.getLockEnable().setCurrentValue(null);
                settings.getLockTimeout().setCurrentValue(null);
                settings.getAudioLanguage1st().setCurrentValue(null);
                settings.getAudioLanguage2nd().setCurrentValue(null);
                settings.getSubtitleEnable().setCurrentValue(null);
                settings.getSubtitleLanguage1st().setCurrentValue(null);
                settings.getSubtitleLanguage2nd().setCurrentValue(null);
                settings.getPortalEditEnable().setCurrentValue(null);
                settings.getPortalEditEnablePsw().setCurrentValue(null);
                // The user agent has its own two-argument setter instead of setCurrentValue, and
                // both the definition and the custom string are passed as null.
                settings.getPortalUserAgent().setUserAgent(null, null);
                settings.getPortalPicture().setCurrentValue(null);
                settings.getMenuLogo().setCurrentValue(null);
                settings.getLeftOptionMergeMenu().setCurrentValue(null);
                settings.getPfStmTypeTimeshift().setCurrentValue(null);
                settings.getVodFilmsFullscreen().setCurrentValue(null);
                settings.getVodDetailAutoPlay().setCurrentValue(null);
                settings.getVodDetailAutoPlayWithoutTrailer().setCurrentValue(null);
                settings.getChannelListWindowStyle().setCurrentValue(null);
                settings.getChListGraphicHiddenGrp().setCurrentValue(null);
                settings.getChannelListFocusEpgAction().setCurrentValue(null);
                settings.getVodSeriesExitAction().setCurrentValue(null);
                settings.getLiveSmartGenreSwitch().setCurrentValue(null);
                // Fast-key preferences are held in a map, so each one is cleared by iterating its
                // entries. The map's keys are left in place and only the values are set to null.
                for (Map.Entry<String, SettingDataSource.SettingPref<SettingDataSource.FastKeyFunc>> entry : settings.getFastKeySettings().entrySet()) {
                    entry.getValue().setCurrentValue(null);
                }
                // Runs only after every preference has been cleared, so the rebuilt items are
                // built from the cleared state.
                settingsFragment.buildConfigItems();
                cleared = true;
            }
        }
        // False for null input or a failed check, and true only after the full reset.
        return Boolean.valueOf(cleared);
    }
}
