package app.settings;

import androidx.recyclerview.widget.RecyclerView;

import app.adapter.ConfigItem;
import app.settings2.SettingsViewModel;
import app.widget.SelectableGridView;

import i4.a_2;

import j4.i_2;
import j4.j;

import z3.f_2;

import java.util.Locale;

/**
 * Runs after a language cell changes. It redraws the selected cell, then saves the chosen language
 * into the pref that matches the item id.
 */
public final class PortalSelectionHandler extends j implements a_2 {
    public final SettingsFragment fragment;
    public final ConfigItem setting;

    public PortalSelectionHandler(SettingsFragment settingsFragment, ConfigItem configItem) {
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
                // Only the selected position is redrawn, so that cell shows its new value.
                adapter.notifyItemChanged(selectableGridView.getSelectedPosition());
            } else {
                i_2.l("portal_config");
                throw null;
            }
        }
        boolean isEmpty = true;
        ConfigItem configItem = this.setting;
        Object obj = configItem.value;
        String text = obj != null ? obj.toString() : null;
        if (text != null && text.length() != 0) {
            isEmpty = false;
        }
        // A null or empty value saves nothing.
        if (isEmpty) {
            return f_2.a;
        }
        // The localized "auto" label is stored as the literal "auto", not as a language code.
        if (i_2.a(text, settingsFragment.languageDisplayName("auto"))) {
            int itemId = configItem.id;
            // Ids 5 to 8 map to audio 1st, audio 2nd, subtitle 1st and subtitle 2nd. Any other id
            // saves nothing.
            switch (itemId) {
                case 5:
                    SettingsViewModel settingsViewModel = settingsFragment.viewModel;
                    if (settingsViewModel != null) {
                        settingsViewModel.settings.audioLanguage1st.setCurrentValue("auto");
                        return f_2.a;
                    }
                    i_2.l("viewModel");
                    throw null;
                case 6:
                    SettingsViewModel settingsViewModel2 = settingsFragment.viewModel;
                    if (settingsViewModel2 != null) {
                        settingsViewModel2.settings.audioLanguage2nd.setCurrentValue("auto");
                        return f_2.a;
                    }
                    i_2.l("viewModel");
                    throw null;
                case 7:
                    SettingsViewModel settingsViewModel3 = settingsFragment.viewModel;
                    if (settingsViewModel3 != null) {
                        settingsViewModel3.settings.subtitleLanguage1st.setCurrentValue("auto");
                        return f_2.a;
                    }
                    i_2.l("viewModel");
                    throw null;
                case 8:
                    SettingsViewModel settingsViewModel4 = settingsFragment.viewModel;
                    if (settingsViewModel4 != null) {
                        settingsViewModel4.settings.subtitleLanguage2nd.setCurrentValue("auto");
                        return f_2.a;
                    }
                    i_2.l("viewModel");
                    throw null;
                default:
                    return f_2.a;
            }
        } else {
            // Otherwise the text is matched against each locale's display name, and the
            // three-letter ISO 639-2 code is stored, e.g. English becomes "eng".
            for (Locale locale : settingsFragment.locales) {
                // The loop does not break. If several locales share a display name, each match
                // writes in turn and the last one wins.
                if (i_2.a(text, locale.getDisplayName())) {
                    int itemId = configItem.id;
                    if (itemId != 5) {
                        if (itemId != 6) {
                            if (itemId != 7) {
                                if (itemId == 8) {
                                    SettingsViewModel settingsViewModel5 = settingsFragment.viewModel;
                                    if (settingsViewModel5 != null) {
                                        String isO3Language = locale.getISO3Language();
                                        i_2.e(isO3Language, "it.isO3Language");
                                        settingsViewModel5.settings.subtitleLanguage2nd.setCurrentValue(isO3Language);
                                    } else {
                                        i_2.l("viewModel");
                                        throw null;
                                    }
                                }
                            } else {
                                SettingsViewModel settingsViewModel6 = settingsFragment.viewModel;
                                if (settingsViewModel6 != null) {
                                    String isO3Language2 = locale.getISO3Language();
                                    i_2.e(isO3Language2, "it.isO3Language");
                                    settingsViewModel6.settings.subtitleLanguage1st.setCurrentValue(isO3Language2);
                                } else {
                                    i_2.l("viewModel");
                                    throw null;
                                }
                            }
                        } else {
                            SettingsViewModel settingsViewModel7 = settingsFragment.viewModel;
                            if (settingsViewModel7 != null) {
                                String isO3Language3 = locale.getISO3Language();
                                i_2.e(isO3Language3, "it.isO3Language");
                                settingsViewModel7.settings.audioLanguage2nd.setCurrentValue(isO3Language3);
                            } else {
                                i_2.l("viewModel");
                                throw null;
                            }
                        }
                    } else {
                        SettingsViewModel settingsViewModel8 = settingsFragment.viewModel;
                        if (settingsViewModel8 != null) {
                            String isO3Language4 = locale.getISO3Language();
                            i_2.e(isO3Language4, "it.isO3Language");
                            settingsViewModel8.settings.audioLanguage1st.setCurrentValue(isO3Language4);
                        } else {
                            i_2.l("viewModel");
                            throw null;
                        }
                    }
                }
            }
            // Text that matches no locale leaves the prefs as they were.
            return f_2.a;
        }
    }
}
