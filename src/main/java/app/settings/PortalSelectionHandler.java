/*
 * Applies a language choice from a config item. It first redraws the selected row of the config
 * grid, then reads the item's extra as display text and writes a code into the preference chosen
 * by the item's id: 5 and 6 are first and second audio, 7 and 8 are first and second subtitle. The
 * display name of auto is stored as the literal "auto". Any other text is matched against the
 * display names of the fragment's locales, and a match stores that locale's three-letter ISO code.
 * Empty text, an unmatched name or another id writes nothing.
 */
package app.settings;

import androidx.recyclerview.widget.RecyclerView;

import app.adapter.ConfigItem;
import app.settings2.SettingsViewModel;
import app.widget.SelectableGridView;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import kotlin.Unit;

import java.util.Locale;

public final class PortalSelectionHandler extends Lambda<Unit> implements Function0<Unit> {
    public final SettingsFragment fragment;
    public final ConfigItem setting;

    public PortalSelectionHandler(SettingsFragment settingsFragment, ConfigItem configItem) {
        super(0);
        this.fragment = settingsFragment;
        this.setting = configItem;
    }

    @Override
    public final Unit invoke() {
        SettingsFragment settingsFragment = this.fragment;
        RecyclerView recyclerView = settingsFragment.configGrid;
        if (recyclerView == null) {
            // Fails at once if the grid view was never assigned.
            Intrinsics.throwUninitializedPropertyAccessException("portal_config");
            throw null;
        }
        // Without an adapter the redraw is skipped, but the language is still applied.
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (adapter != null) {
            SelectableGridView selectableGridView = settingsFragment.configGrid;
            if (selectableGridView != null) {
                // Redraws only the row at the grid's current selected position.
                adapter.notifyItemChanged(selectableGridView.getSelectedPosition());
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("portal_config");
                throw null;
            }
        }
        boolean isEmpty = true;
        ConfigItem configItem = this.setting;
        Object obj = configItem.extra;
        // Any type of extra is accepted through toString, and a null extra gives null text.
        String text = obj != null ? obj.toString() : null;
        if (text != null && text.length() != 0) {
            isEmpty = false;
        }
        // Null or zero-length text returns before any preference is touched.
        if (isEmpty) {
            return Unit.INSTANCE;
        }
        // The auto entry is recognised by its display text as returned by languageDisplayName, and
        // it is stored as the raw code "auto" rather than as an ISO code.
        if (Intrinsics.areEqual(text, settingsFragment.languageDisplayName("auto"))) {
            int itemId = configItem.id;
            switch (itemId) {
                case 5:
                    SettingsViewModel settingsViewModel = settingsFragment.viewModel;
                    if (settingsViewModel != null) {
                        settingsViewModel.settings.getAudioLanguage1st().setCurrentValue("auto");
                        return Unit.INSTANCE;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                case 6:
                    SettingsViewModel settingsViewModel2 = settingsFragment.viewModel;
                    if (settingsViewModel2 != null) {
                        settingsViewModel2.settings.getAudioLanguage2nd().setCurrentValue("auto");
                        return Unit.INSTANCE;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                case 7:
                    SettingsViewModel settingsViewModel3 = settingsFragment.viewModel;
                    if (settingsViewModel3 != null) {
                        settingsViewModel3.settings.getSubtitleLanguage1st().setCurrentValue("auto");
                        return Unit.INSTANCE;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                case 8:
                    SettingsViewModel settingsViewModel4 = settingsFragment.viewModel;
                    if (settingsViewModel4 != null) {
                        settingsViewModel4.settings.getSubtitleLanguage2nd().setCurrentValue("auto");
                        return Unit.INSTANCE;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                // Ids other than 5 to 8 store nothing.
                default:
                    return Unit.INSTANCE;
            }
        } else {
            // The loop has no break, so if several locales share a display name, each match writes
            // and the last one wins.
            for (Locale locale : settingsFragment.locales) {
                if (Intrinsics.areEqual(text, locale.getDisplayName())) {
                    int itemId = configItem.id;
                    // The nested id checks map the ids to preferences in the same way as the
                    // switch above.
                    if (itemId != 5) {
                        if (itemId != 6) {
                            if (itemId != 7) {
                                if (itemId == 8) {
                                    SettingsViewModel settingsViewModel5 = settingsFragment.viewModel;
                                    if (settingsViewModel5 != null) {
                                        // Three-letter code; for example, Locale.GERMAN gives
                                        // "deu".
                                        String isO3Language = locale.getISO3Language();
                                        Intrinsics.checkNotNullExpressionValue(isO3Language, "it.isO3Language");
                                        settingsViewModel5.settings.getSubtitleLanguage2nd().setCurrentValue(isO3Language);
                                    } else {
                                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                                        throw null;
                                    }
                                }
                            } else {
                                SettingsViewModel settingsViewModel6 = settingsFragment.viewModel;
                                if (settingsViewModel6 != null) {
                                    String isO3Language2 = locale.getISO3Language();
                                    Intrinsics.checkNotNullExpressionValue(isO3Language2, "it.isO3Language");
                                    settingsViewModel6.settings.getSubtitleLanguage1st().setCurrentValue(isO3Language2);
                                } else {
                                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                                    throw null;
                                }
                            }
                        } else {
                            SettingsViewModel settingsViewModel7 = settingsFragment.viewModel;
                            if (settingsViewModel7 != null) {
                                String isO3Language3 = locale.getISO3Language();
                                Intrinsics.checkNotNullExpressionValue(isO3Language3, "it.isO3Language");
                                settingsViewModel7.settings.getAudioLanguage2nd().setCurrentValue(isO3Language3);
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                                throw null;
                            }
                        }
                    } else {
                        SettingsViewModel settingsViewModel8 = settingsFragment.viewModel;
                        if (settingsViewModel8 != null) {
                            String isO3Language4 = locale.getISO3Language();
                            Intrinsics.checkNotNullExpressionValue(isO3Language4, "it.isO3Language");
                            settingsViewModel8.settings.getAudioLanguage1st().setCurrentValue(isO3Language4);
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                            throw null;
                        }
                    }
                }
            }
            // Reached after the scan whether or not any locale matched.
            return Unit.INSTANCE;
        }
    }
}
