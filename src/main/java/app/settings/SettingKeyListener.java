/*
 * Key listener with two behaviours chosen by mode, sharing state on the fragment through
 * inputNumber and unlocked. Mode 0 builds digit presses into a decimal number. When that number
 * equals the debug code from settings, it opens a debug dialog with log level, player debug and
 * device id items; arrow keys reset the number. Any other mode guards a lockable view: while it is
 * locked, left and right arrows open a password dialog and are consumed. Once it is unlocked, a
 * press of down, or of up when the lock setting is on, locks it again. Apart from the consumed
 * arrows it returns false, so the view still handles every key.
 */
package app.settings;

import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import app.adapter.ConfigItem;
import app.settings2.SettingsViewModel;

import com.calritor.onlinetv1.R;
import java.util.ArrayList;
import java.util.Arrays;

import kotlin.jvm.internal.Intrinsics;

public final class SettingKeyListener implements View.OnKeyListener {
    public final SettingsFragment fragment;
    public final int mode;

    public SettingKeyListener(SettingsFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override // android.view.View.OnKeyListener
    public final boolean onKey(View view, int keyCode, KeyEvent event) {
        SettingsFragment fragment = this.fragment;
        switch (this.mode) {
            case 0:
                // Typing the debug code on the number keys opens the hidden debug menu
                if (event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0) {
                    if (KeyEvent.KEYCODE_0 <= keyCode && keyCode <= KeyEvent.KEYCODE_9) {
                        // Appends the digit in decimal, which works because KEYCODE_0 to KEYCODE_9
                        // are consecutive: with inputNumber 12, pressing 3 gives 123.
                        int number = keyCode - KeyEvent.KEYCODE_0 + fragment.inputNumber * 10;
                        fragment.inputNumber = number;
                        // Five digits roll the number over. For example, 1234 followed by 5 gives
                        // 12345, which clears the number to 0, so only values 0 to 9999 are ever
                        // compared with the code.
                        if (number >= 10000) {
                            fragment.inputNumber = 0;
                        } else {
                            SettingsViewModel viewModel = fragment.viewModel;
                            if (viewModel == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                                throw null;
                            }
                            // Checked after every digit, so the dialog opens as soon as the typed
                            // digits equal the code; for example, a code of 42 opens on 4 then 2.
                            if (number == viewModel.settings.getDebugConfigCode()) {
                                // Cleared before the dialog is built, so the next sequence starts
                                // from zero.
                                fragment.inputNumber = 0;
                                SettingChangeListener handler = new SettingChangeListener(fragment);
                                ArrayList list = new ArrayList<>();
                                list.add(new ConfigItem(0, 0, 1, "Debug Config", 0));
                                // debugLogLevel is static on SettingsFragment, so its value is
                                // shared by all fragment instances.
                                int logLevel = SettingsFragment.debugLogLevel;
                                ArrayList<String> levelNames = new ArrayList<>(Arrays.asList(new String[]{"All(0)", "Default(1)",
                                        "VERBOSE(2)", "INFO(3)", "WARN(4)", "ERROR(5)", "FATAL(7)", "SILENT(8)"}));
                                ConfigItem.RadioBoxExtendData levelData = new ConfigItem.RadioBoxExtendData(logLevel, levelNames);
                                list.add(new ConfigItem(1, 0, 3, "Debug Log Level", 0, levelData, handler));
                                SettingsViewModel viewModel2 = fragment.viewModel;
                                if (viewModel2 == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                                    throw null;
                                }
                                // The boolean becomes 0 or 1, matching the label order Off then On
                                // below.
                                int playerDebug = viewModel2.settings.getPlayerDebugEnable() ? 1 : 0;
                                String[] switchNames = new String[2];
                                String off = fragment.getString(R.string.Off);
                                Intrinsics.checkNotNullExpressionValue(off, "getString(R.string.Off)");
                                switchNames[0] = off;
                                String on = fragment.getString(R.string.On);
                                Intrinsics.checkNotNullExpressionValue(on, "getString(R.string.On)");
                                switchNames[1] = on;
                                ArrayList<String> switchList = new ArrayList<>(Arrays.asList(switchNames));
                                ConfigItem.RadioBoxExtendData switchData = new ConfigItem.RadioBoxExtendData(playerDebug, switchList);
                                list.add(new ConfigItem(2, 0, 3, "Player Debug Switch", 0, switchData, handler));
                                SettingsViewModel viewModel3 = fragment.viewModel;
                                if (viewModel3 == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                                    throw null;
                                }
                                // The device id shown for editing is the value returned by the
                                // repository's getRandomMac.
                                String deviceId = viewModel3.repository.getRandomMac();
                                ConfigItem.EditExtendData deviceIdData = new ConfigItem.EditExtendData(true, deviceId, 10);
                                list.add(new ConfigItem(3, 0, 2, "Change Device Id", 0, deviceIdData, handler));
                                // The three editable items route changes through the one shared
                                // SettingChangeListener.
                                fragment.showConfigDialog("Debug Config", R.drawable.ic_setting_big, list, NoOpAction.INSTANCE);
                            }
                        }
                        // Logs the number after every digit, including after a reset to 0.
                        Log.i("SettingFragment2", "number =" + fragment.inputNumber);
                    } else if (keyCode == KeyEvent.KEYCODE_DPAD_UP || keyCode == KeyEvent.KEYCODE_DPAD_DOWN
                            || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT || keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                        // Arrow keys break the sequence, while other keys that are not digits
                        // leave the number unchanged.
                        fragment.inputNumber = 0;
                    }
                }
                // Returns false even for digits, so the focused view still receives them.
                return false;
            default:
                // Any mode other than 0 takes this branch.
                if (!fragment.unlocked) {
                    if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                        // The dialog opens on key down only, but returning true consumes both the
                        // down and the up event.
                        if (event.getAction() == KeyEvent.ACTION_DOWN) {
                            String string = fragment.getString(R.string.please_input_password);
                            Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.please_input_password)");
                            fragment.showPasswordDialog(string, new SettingsFragment.PasswordCallback(fragment));
                        }
                        return true;
                    }
                } else if (event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0) {
                    if (keyCode != KeyEvent.KEYCODE_DPAD_UP) {
                        if (keyCode != KeyEvent.KEYCODE_DPAD_DOWN) {
                            return false;
                        }
                    } else {
                        SettingsViewModel viewModel = fragment.viewModel;
                        if (viewModel == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                            throw null;
                        }
                        // Up locks again only while the lock setting is enabled, whereas down
                        // always locks again.
                        if (!viewModel.settings.getLockEnable().value()) {
                            return false;
                        }
                    }
                    // With unlocked cleared, the next left or right press asks for the password
                    // again.
                    fragment.unlocked = false;
                }
                return false;
        }
    }
}
