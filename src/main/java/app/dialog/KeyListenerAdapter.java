/*
 * Serves as one View.OnKeyListener for several screens and adapters, where the kind given at
 * construction decides which class target is cast to in onKey. Kinds 0–3 and the default mainly
 * forward the key to a callback held by the target and return its answer, or false when none is
 * set. Kind 4 guards a locked settings screen, and kind 5 turns back or menu into handleBack on a
 * VOD fragment. Returning true stops the view from handling the key further.
 */
package app.dialog;

import android.view.KeyEvent;
import android.view.View;

import com.calritor.onlinetv1.R;
import com.calritor.tv.presenters.vod.VodFragment;
import com.calritor.tv.room.data.SettingDataSource;
import com.calritor.tv.room.data.model.epg.EpgWeek;
import com.calritor.tv.room.db.entity.UserEntity;

import java.util.Objects;

import app.adapter.ActionAdapter;
import app.adapters.VideoDetailAdapter;
import app.portal.PortalCardAdapter;
import app.settings.SettingsFragment;
import app.settings2.SettingsViewModel;
import app.tv.guide.LiveDayAdapter;

/** Shared view key listener; {@code kind} selects how the key is handled for {@code target}. */
public final class KeyListenerAdapter implements View.OnKeyListener {
    /**
     * Must match the runtime class of target for the branch it selects, or the cast in onKey
     * throws.
     */
    public final int kind;
    public final Object target;

    public KeyListenerAdapter(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * A true result consumes the key. Any kind outside 0–5 treats target as a VideoDetailAdapter.
     */
    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent event) {
        switch (this.kind) {
            case 0: {
                PasswordDialogFragment passwordDialogFragment = (PasswordDialogFragment) this.target;
                PasswordDialogFragment.PasswordListener keyInterceptor = passwordDialogFragment.getListener();
                // A null listener counts as not handled, so DPAD_CENTER then still goes to the
                // keyboard check below.
                boolean handled = keyInterceptor != null ? keyInterceptor.onKey(keyCode, event) : false;
                // 23 is DPAD_CENTER. When the listener declines it, it is always consumed, but
                // it opens the keyboard only on the first down event, so repeats and the up
                // event do nothing.
                if (!handled && keyCode == 23) {
                    if (event != null && event.getAction() == 0 && event.getRepeatCount() == 0) {
                        passwordDialogFragment.setKeyboardVisible(true);
                    }
                    return true;
                }
                return handled;
            }
            case 1: {
                ActionAdapter actionAdapter = (ActionAdapter) this.target;
                // The result of getAction() is dereferenced directly, so it must not be null. A
                // missing item-view listener lets the key pass through.
                ViewEventListener<Object> keyCallback = actionAdapter.getAction().getOnItemViewListener();
                if (keyCallback != null) {
                    return keyCallback.onKey(view, keyCode, event);
                }
                return false;
            }
            case 2: {
                LiveDayAdapter liveDayAdapter = (LiveDayAdapter) this.target;
                ViewCallback<EpgWeek.Data> callback = liveDayAdapter.selectionListener;
                return callback != null ? callback.onKey(view, keyCode, event) : false;
            }
            case 3: {
                PortalCardAdapter userAdapter = (PortalCardAdapter) this.target;
                ViewCallback<UserEntity> callback = userAdapter.getEntityListener();
                return callback != null ? callback.onKey(view, keyCode, event) : false;
            }
            case 4: {
                SettingsFragment settingsFragment = (SettingsFragment) this.target;
                // This branch only ever clears unlocked and never sets it.
                if (!settingsFragment.unlocked) {
                    // Left/right on a locked screen asks for the password
                    if (keyCode == 21 || keyCode == 22) {
                        // Only the down event opens the dialog, but both down and up are consumed,
                        // so neither reaches the view's own handling.
                        if (event.getAction() == 0) {
                            String string = settingsFragment.getString(R.string.please_input_password);
                            settingsFragment.showPasswordDialog(string, new SettingsFragment.PasswordCallback(settingsFragment));
                        }
                        return true;
                    }
                } else if (event.getAction() == 0 && event.getRepeatCount() == 0) {
                    // On an unlocked screen, the first down press of UP (19) relocks. DOWN (20)
                    // relocks when the lock setting is forced or its value is false, and stays
                    // unlocked when the setting is unforced and true. Any other key leaves the
                    // state alone. Every case returns false, so the view still handles the key.
                    if (keyCode != 19) {
                        if (keyCode != 20) {
                            return false;
                        }
                        SettingsViewModel viewModel = settingsFragment.viewModel;
                        SettingDataSource dataSource = viewModel.settings;
                        if (!dataSource.getLockEnable().getForced()) {
                            Objects.toString(dataSource);
                            boolean enabled = dataSource.getLockEnable().value().booleanValue();
                            if (dataSource.getLockEnable().value().booleanValue()) {
                                return false;
                            }
                        }
                    }
                    settingsFragment.unlocked = false;
                }
                return false;
            }
            case 5: {
                VodFragment fragment = (VodFragment) this.target;
                // Back (4) or menu (82) on the down event calls handleBack and is consumed; the
                // matching up event is not consumed.
                if (event.getAction() == 0 && (keyCode == 4 || keyCode == 82)) {
                    fragment.handleBack();
                    return true;
                }
                return false;
            }
            default: {
                VideoDetailAdapter videoDetailAdapter = (VideoDetailAdapter) this.target;
                // Forwards the key to the adapter's itemCallback, or lets it pass when that
                // callback is unset.
                ViewEventListener<VideoDetailAdapter.ItemData> keyCallback = videoDetailAdapter.itemCallback;
                if (keyCallback != null) {
                    return keyCallback.onKey(view, keyCode, event);
                }
                return false;
            }
        }
    }
}
