/*
 * Routes key events from several dialog fragments through one DialogInterface.OnKeyListener. The
 * constructor fixes a target fragment and an integer kind, and onKey casts target to the class
 * that kind stands for before acting on it. Kinds 0–7 map to the password, pop-list, record-info,
 * time-shift info, player info, upgrade, person detail and film detail fragments, and any other
 * kind is treated as the VOD search fragment. Most branches act on the fragment or its host
 * activity and then return false, so the dialog's default key handling still runs. Only the
 * player-info, upgrade, detail and search branches can consume a key.
 */
package app.dialog;

import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.calritor.tv.presenters.live.LiveActivity;
import com.calritor.tv.presenters.live.RecordInfoDialog;
import com.calritor.tv.presenters.local.PlayerInfoFragment;

import app.livetv.TimeShiftInfoFragment;
import app.vod.FragmentNavigator;
import app.vod.PersonDetailFragment;
import app.vod.TmdbFilmDetailFragment;
import app.vod.VodSearchFragment;
import ui.upgrade.UpgradeAskDialog;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** Shared dialog key listener; {@code kind} selects how the key is handled for {@code target}. */
public final class DialogKeyListener implements DialogInterface.OnKeyListener {
    /**
     * Selects the branch in onKey and must agree with the runtime class of target, or the cast
     * there throws ClassCastException.
     */
    public final int kind;
    public final DialogFragment target;

    public DialogKeyListener(DialogFragment target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
        // Filled from keyEvent.getAction() only inside the branch that needs it, so it stays null
        // when the event is null, and every null check below then skips the action.
        Integer action = null;
        switch (this.kind) {
            case 0: {
                PasswordDialogFragment passwordDialogFragment = (PasswordDialogFragment) this.target;
                // 4 is KEYCODE_BACK and 82 is KEYCODE_MENU. The action is not checked, so the down
                // and the up event of one press each call cancel(), and false is returned either
                // way.
                if (i == 4 || i == 82) {
                    passwordDialogFragment.cancel();
                }
                return false;
            }
            case 1: {
                PopListFragment popListFragment = (PopListFragment) this.target;
                if (i == 4 || i == 82) {
                    // Here the listener receives null, which the item path in
                    // ViewCallbackAdapter.onChange never sends.
                    popListFragment.listener.onItemSelected(null);
                    popListFragment.dismiss();
                }
                return false;
            }
            case 2: {
                RecordInfoDialog recordInfoDialog = (RecordInfoDialog) this.target;
                // Runs for every key event, before the key code is examined.
                recordInfoDialog.scheduleHide();
                // 19 is DPAD_UP, and on its down event (action 0) focus moves to the channel seek
                // bar.
                if (i == 19) {
                    if (keyEvent != null) {
                        action = Integer.valueOf(keyEvent.getAction());
                    }
                    if (action != null && action.intValue() == 0) {
                        View view = recordInfoDialog.chSeekBar;
                        view.requestFocus();
                    }
                } else if (i == 20) {
                    if (keyEvent != null) {
                        action = Integer.valueOf(keyEvent.getAction());
                    }
                    if (action != null && action.intValue() == 0) {
                        View view2 = recordInfoDialog.chSeekBar;
                        view2.hasFocus();
                    }
                } else if (i == 85) {
                    if (keyEvent != null) {
                        action = Integer.valueOf(keyEvent.getAction());
                    }
                    // 85 is MEDIA_PLAY_PAUSE and 86 is MEDIA_STOP. Both act on the up event
                    // (action 1), and only when the host activity is a LiveActivity; otherwise the
                    // key is ignored.
                    if (action != null && action.intValue() == 1) {
                        FragmentActivity requireActivity = recordInfoDialog.requireActivity();
                        if (requireActivity instanceof LiveActivity) {
                            ((LiveActivity) requireActivity).togglePause();
                        }
                    }
                } else if (i == 86) {
                    if (keyEvent != null) {
                        action = Integer.valueOf(keyEvent.getAction());
                    }
                    if (action != null && action.intValue() == 1) {
                        FragmentActivity requireActivity2 = recordInfoDialog.requireActivity();
                        if (requireActivity2 instanceof LiveActivity) {
                            ((LiveActivity) requireActivity2).stopCurrentPlayback();
                        }
                    }
                } else if (i == 22) {
                    if (keyEvent != null) {
                        action = Integer.valueOf(keyEvent.getAction());
                    }
                    if (action != null) {
                        action.intValue();
                    }
                } else if (i == 130 || i == 172 || i == 174 || (131 <= i && i < 143) || i == 82) {
                    if (keyEvent != null) {
                        action = Integer.valueOf(keyEvent.getAction());
                    }
                    // 130 is MEDIA_RECORD, 172 is GUIDE, 131–142 are F1–F12 (143 is excluded) and
                    // 82 is MENU. The dialog closes on the first down event only, so a held key
                    // does not repeat the dismiss. getRepeatCount is reached only when action is
                    // non-null, which requires keyEvent to be non-null.
                    if (action != null && action.intValue() == 0 && keyEvent.getRepeatCount() == 0) {
                        recordInfoDialog.dismiss();
                    }
                }
                return false;
            }
            case 3: {
                TimeShiftInfoFragment timeShiftInfoFragment = (TimeShiftInfoFragment) this.target;
                // As in case 2, this runs for every key before the key code is checked.
                timeShiftInfoFragment.scheduleRefresh();
                if (i == 19) {
                    if (keyEvent != null) {
                        action = Integer.valueOf(keyEvent.getAction());
                    }
                    // Up moves focus from the program list back to the channel seek bar, but only
                    // while the list holds focus.
                    if (action != null && action.intValue() == 0) {
                        View view3 = timeShiftInfoFragment.programList;
                        if (view3.hasFocus()) {
                            View view4 = timeShiftInfoFragment.channelSeekBar;
                            view4.requestFocus();
                        }
                    }
                } else if (i == 20) {
                    if (keyEvent != null) {
                        action = Integer.valueOf(keyEvent.getAction());
                    }
                    if (action != null && action.intValue() == 0) {
                        // Down from the seek bar makes the program list visible (0 is
                        // View.VISIBLE). Focus moves into the list only when its adapter has at
                        // least one item. With no adapter the count is taken as 0, so the list is
                        // shown but not focused.
                        View view5 = timeShiftInfoFragment.channelSeekBar;
                        if (view5.hasFocus()) {
                            View view6 = timeShiftInfoFragment.programList;
                            view6.setVisibility(0);
                            RecyclerView view7 = timeShiftInfoFragment.programList;
                            RecyclerView.Adapter adapter = view7.getAdapter();
                            if ((adapter != null ? adapter.getItemCount() : 0) <= 0) {
                                return false;
                            }
                            timeShiftInfoFragment.programList.requestFocus();
                        }
                    }
                } else if (i == 85) {
                    if (keyEvent != null) {
                        action = Integer.valueOf(keyEvent.getAction());
                    }
                    if (action != null && action.intValue() == 1) {
                        FragmentActivity requireActivity3 = timeShiftInfoFragment.requireActivity();
                        if (requireActivity3 instanceof LiveActivity) {
                            ((LiveActivity) requireActivity3).togglePause();
                        }
                    }
                } else if (i == 86) {
                    if (keyEvent != null) {
                        action = Integer.valueOf(keyEvent.getAction());
                    }
                    if (action != null && action.intValue() == 1) {
                        FragmentActivity requireActivity4 = timeShiftInfoFragment.requireActivity();
                        if (requireActivity4 instanceof LiveActivity) {
                            // Stop closes this fragment before it stops playback in the
                            // LiveActivity.
                            timeShiftInfoFragment.dismiss();
                            ((LiveActivity) requireActivity4).stopCurrentPlayback();
                        }
                    }
                } else if (i == 90 || i == 22) {
                    if (keyEvent != null) {
                        action = Integer.valueOf(keyEvent.getAction());
                    }
                    if (action != null) {
                        action.intValue();
                    }
                } else if (i == 172 || i == 174 || (131 <= i && i < 143) || i == 82) {
                    if (keyEvent != null) {
                        action = Integer.valueOf(keyEvent.getAction());
                    }
                    // These are the same dismiss keys as in case 2, except that 130 (MEDIA_RECORD)
                    // is not included.
                    if (action != null && action.intValue() == 0 && keyEvent.getRepeatCount() == 0) {
                        timeShiftInfoFragment.dismiss();
                    }
                }
                return false;
            }
            case 4: {
                PlayerInfoFragment playerInfoFragment = (PlayerInfoFragment) this.target;
                // Function keys F1–F12 and MENU close the player info on their first down event.
                if ((131 <= i && i < 143) || i == 82) {
                    if (keyEvent != null) {
                        action = Integer.valueOf(keyEvent.getAction());
                    }
                    if (action != null && action.intValue() == 0 && keyEvent.getRepeatCount() == 0) {
                        playerInfoFragment.dismiss();
                    }
                } else if (i == 85) {
                    // Play/pause clicks the pause button on the up event and consumes the key. The
                    // down event falls through to return false.
                    if (keyEvent.getAction() == 1) {
                        View button = playerInfoFragment.btnPause;
                        button.callOnClick();
                        return true;
                    }
                } else if (i == 86 && keyEvent.getAction() == 0) {
                    // Stop on the down event closes the fragment and finishes its host activity.
                    playerInfoFragment.dismiss();
                    playerInfoFragment.requireActivity().finish();
                    return true;
                }
                return false;
            }
            case 5: {
                UpgradeAskDialog upgradeAskDialog = (UpgradeAskDialog) this.target;
                // Back is acted on for both its down and its up event. It dismisses the dialog,
                // then reports 0 to resultCallback when one is set, and the key is always
                // consumed.
                if (i == 4) {
                    upgradeAskDialog.dismiss();
                    Function1<? super Integer, Unit> resultCallback = upgradeAskDialog.resultCallback;
                    if (resultCallback != null) {
                        resultCallback.invoke(0);
                    }
                    return true;
                }
                return false;
            }
            case 6: {
                PersonDetailFragment personDetailFragment = (PersonDetailFragment) this.target;
                // Back is acted on only for its first down event; the up event and repeats return
                // false. When no navigator is set, the key is still consumed.
                if (i == 4 && keyEvent.getRepeatCount() == 0 && keyEvent.getAction() == 0) {
                    FragmentNavigator fragmentNavigator = personDetailFragment.listener;
                    if (fragmentNavigator != null) {
                        FragmentNavigator.NavigationHelper.navigateToDefault(fragmentNavigator);
                    }
                    return true;
                }
                return false;
            }
            case 7: {
                TmdbFilmDetailFragment tmdbFilmDetailFragment = (TmdbFilmDetailFragment) this.target;
                // Works like case 6, but navigates through searchHost.
                if (i == 4 && keyEvent.getRepeatCount() == 0 && keyEvent.getAction() == 0) {
                    FragmentNavigator fragmentNavigator2 = tmdbFilmDetailFragment.searchHost;
                    if (fragmentNavigator2 != null) {
                        FragmentNavigator.NavigationHelper.navigateToDefault(fragmentNavigator2);
                    }
                    return true;
                }
                return false;
            }
            default: {
                VodSearchFragment vodSearchFragment = (VodSearchFragment) this.target;
                // 84 is KEYCODE_SEARCH. On its down event, the Boolean returned by debounceSearch
                // decides whether the key is consumed.
                if (i != 84 || keyEvent.getAction() != 0) {
                    return false;
                }
                return ((Boolean) vodSearchFragment.debounceSearch.invoke()).booleanValue();
            }
        }
    }
}
