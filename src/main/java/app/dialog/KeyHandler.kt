/*
 * Handles key events for several dialogs and overlay fragments, with type picking a branch and
 * owner cast to the class that branch expects, so the two must match when the listener is
 * attached. Each branch reads state from its owner (listener, handler, view model or activity),
 * then either acts and returns true to consume the key, or returns false so the dialog's own key
 * handling still runs. Most branches filter on key action and repeat count so one physical press
 * acts once. The live and radio info branches share a layout: some keys act directly, while others
 * fall through to a shared dismiss that closes the overlay without consuming the key.
 */
package app.dialog

import android.content.DialogInterface
import android.view.KeyEvent
import android.widget.Toast
import androidx.fragment.app.DialogFragment
import app.livetv.LiveInfoFragment
import app.livetv.CyneRenFragment
import app.radio.RadioInfoFragment
import app.vod.VideoDetailFragment
import com.calritor.tv.presenters.app.AppFragment
import com.calritor.tv.presenters.live.LiveActivity
import com.calritor.tv.presenters.local.PvrListFragment
import com.calritor.tv.presenters.radio.RadioActivity
import com.calritor.tv.presenters.vod.VodPlayControlsFragment

class KeyHandler(
    private val owner: DialogFragment,
    private val type: Int
) : DialogInterface.OnKeyListener {
    override fun onKey(
        dialog: DialogInterface?,
        keyCode: Int,
        event: KeyEvent?
    ): Boolean {
        when (type) {
            0 -> {
                val dialog = owner as ActiveCodeDialog
                // now is read before the checks and stored only after them, so the 200 ms test
                // compares against the previous key-down, not this one.
                val now = System.currentTimeMillis()
                val listener = dialog.listener
                if (keyCode == KeyEvent.KEYCODE_BACK && event!!.repeatCount == 0 && event.action == KeyEvent.ACTION_DOWN) {
                    listener.onCancel(dialog)
                } else if (
                    (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER) &&
                    event!!.repeatCount == 0 &&
                    event.action == KeyEvent.ACTION_DOWN &&
                    now - dialog.timeout < 200L
                ) {
                    // Confirm needs two key-downs less than 200 ms apart. If the previous down was
                    // stored at 1000 and this one arrives at 1150, 150 < 200 confirms; if it
                    // arrives at 1300, the gap of 300 only records the new time.
                    listener.onConfirm(dialog)
                }
                // Every key-down of any key updates timeout, so pressing another key between two
                // center presses breaks the pair.
                if (event!!.action == KeyEvent.ACTION_DOWN) {
                    dialog.timeout = now
                }
                // Returns false even after cancel or confirm, so the event is never consumed here.
                return false
            }

            1 -> {
                val dialog = owner as FullScreenDialog
                val action = event!!.action
                val handler = dialog.handler
                // Here timeout is a delay, not a timestamp. Each key-down restarts the pending
                // message 1, so the delay counts from the last press; a timeout of 0 or less never
                // schedules it.
                if (action == KeyEvent.ACTION_DOWN && dialog.timeout > 0L) {
                    handler.removeMessages(1)
                    handler.sendEmptyMessageDelayed(1, dialog.timeout)
                }
                // Back, on either down or up, removes message 1 before the dismiss callback runs;
                // the callback may be null.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    handler.removeMessages(1)
                    dialog.dismissCallback?.onAction()
                }
                return false
            }

            2 -> {
                val dialog = owner as PasswordDialog
                // Only the first back key-down cancels; every other key reaches the dialog's own
                // handling.
                if (keyCode == KeyEvent.KEYCODE_BACK && event!!.repeatCount == 0 && event.action == KeyEvent.ACTION_DOWN) {
                    dialog.listener.onCancel(dialog)
                }
                return false
            }

            3 -> {
                val dialog = owner as CyneRenFragment
                val action = event!!.action
                val repeatCount = event.repeatCount
                // Only the first key-down is examined; ups and repeats return false.
                if (event.action == KeyEvent.ACTION_DOWN && event.repeatCount == 0) {
                    // route reports whether the fragment's handler took the key. If it did not,
                    // only keyCode 131 is kept, which opens the channel group dialog; any other
                    // unrouted key returns false.
                    if (!dialog.keyEventHandler.route(keyCode)) {
                        if (keyCode != 131) return false
                        dialog.showChannelGroupDialog()
                    }
                    // Reached when the key was routed or was 131, so the key is consumed.
                    return true
                }
                return false
            }

            4 -> {
                val fragment = owner as LiveInfoFragment
                // Runs for every key before any branch can return.
                fragment.scheduleProgressUpdate()
                when {
                    // These keys step the channel only on key-down and only while playMode is 1;
                    // in any other case they return false with nothing changed.
                    keyCode == 92 || keyCode == 166 || keyCode == 19 -> {
                        if (event?.action != KeyEvent.ACTION_DOWN) return false
                        val viewModel = fragment.viewModel
                        if (viewModel.playMode != 1) return false
                        viewModel.nextChannel()
                        return true
                    }

                    keyCode == 93 || keyCode == 167 || keyCode == 20 -> {
                        if (event?.action != KeyEvent.ACTION_DOWN) return false
                        val viewModel = fragment.viewModel
                        if (viewModel.playMode != 1) return false
                        viewModel.previousChannel()
                        return true
                    }

                    // With playMode 1 and a key-down, this branch falls through to the dismiss
                    // below, which closes the overlay but returns false so the key is not
                    // consumed.
                    keyCode == 21 || keyCode == 23 -> {
                        val viewModel = fragment.viewModel
                        if (viewModel.playMode != 1) return false
                        if (event?.action != KeyEvent.ACTION_DOWN) return false
                    }

                    // Acts on key-up. In playMode 1 it always closes the overlay, then opens the
                    // Audio_List action fragment only when the host is a LiveActivity; otherwise
                    // it returns false.
                    keyCode == 90 || keyCode == 22 -> {
                        if (event?.action != KeyEvent.ACTION_UP) return false
                        val viewModel = fragment.viewModel
                        if (viewModel.playMode == 1) {
                            fragment.dismiss()
                            return if (fragment.activity is LiveActivity) {
                                (fragment.activity as LiveActivity).showActionFragment("Audio_List")
                                true
                            } else {
                                false
                            }
                        }
                        return false
                    }

                    // These keys, and 82 and 130 below, only close the overlay on their first
                    // key-down, through the shared dismiss at the end.
                    keyCode == 172
                            || keyCode == 174
                            || keyCode in 183..186
                            || keyCode in 131..142 -> {
                        if (event == null || event.action != KeyEvent.ACTION_DOWN || event.repeatCount != 0) return false
                    }

                    keyCode == 82 -> {
                        if (event == null || event.action != KeyEvent.ACTION_DOWN || event.repeatCount != 0) return false
                    }

                    // On key-up in a LiveActivity, closes the overlay before toggling time shift;
                    // in any other activity nothing changes and false is returned.
                    keyCode == 85 -> {
                        if (event?.action != KeyEvent.ACTION_UP) return false
                        val activity = fragment.requireActivity()
                        if (activity is LiveActivity) {
                            fragment.dismiss()
                            activity.toggleTimeShift()
                            return true
                        }
                        return false
                    }

                    keyCode == 130 -> {
                        if (event == null || event.action != KeyEvent.ACTION_DOWN || event.repeatCount != 0) return false
                    }

                    // Same shape as the branch above, but stops the current playback instead.
                    keyCode == 86 -> {
                        if (event?.action != KeyEvent.ACTION_UP) return false
                        val activity = fragment.requireActivity()
                        if (activity is LiveActivity) {
                            fragment.dismiss()
                            activity.stopCurrentPlayback()
                            return true
                        }
                        return false
                    }

                    // keyCode minus 7 maps 7..16 to 0..9, so keyCode 9 passes 2. The cast requires
                    // the host to be a LiveActivity.
                    keyCode in 7..16 -> {
                        if (event?.action != KeyEvent.ACTION_DOWN) return false
                        val activity = fragment.activity as LiveActivity
                        activity.inputChannelDigit(keyCode - 7)
                        return true
                    }

                    else -> return false
                }
                // Reached only by branches that do not return on their own.
                fragment.dismiss()
                return false
            }

            5 -> {
                val fragment = owner as PvrListFragment
                // Key 82 opens an AppFragment on its key-up. Returning true for every key consumes
                // them all, back included, so the dialog's own key handling never runs.
                if (keyCode == 82 && event?.action == KeyEvent.ACTION_UP) {
                    AppFragment().apply {
                        portalMenuSource = null
                    }.show(
                        fragment.requireActivity().supportFragmentManager,
                        "PvrListFragment"
                    )
                }
                return true
            }

            6 -> {
                val fragment = owner as RadioInfoFragment
                // Mirrors the live info branch but requires playMode 0 instead of 1 and skips
                // progress scheduling. Keys 90 and 130 have no branch here, so they return false
                // without closing the overlay.
                when {
                    keyCode == 92 || keyCode == 166 || keyCode == 19 -> {
                        if (event?.action != KeyEvent.ACTION_DOWN) return false
                        val viewModel = fragment.viewModel
                        if (viewModel.playMode != 0) return false
                        viewModel.nextChannel()
                        return true
                    }

                    keyCode == 93 || keyCode == 167 || keyCode == 20 -> {
                        if (event?.action != KeyEvent.ACTION_DOWN) return false
                        val viewModel = fragment.viewModel
                        if (viewModel.playMode != 0) return false
                        viewModel.previousChannel()
                        return true
                    }

                    keyCode == 21 || keyCode == 23 -> {
                        val viewModel = fragment.viewModel
                        if (viewModel.playMode != 0) return false
                        if (event?.action != KeyEvent.ACTION_DOWN) return false
                    }

                    // Opens the action fragment directly through the activity's fragment manager,
                    // but only from a RadioActivity; in that case the overlay has already been
                    // closed.
                    keyCode == 22 -> {
                        if (event?.action != KeyEvent.ACTION_UP) return false
                        val viewModel = fragment.viewModel
                        if (viewModel.playMode == 0) {
                            fragment.dismiss()
                            val activity = fragment.activity
                            if (activity is RadioActivity) {
                                ActionFragment("Audio_List").show(
                                    activity.supportFragmentManager,
                                    "LiveActionFragmentTag"
                                )
                                return true
                            }
                            return false
                        }
                        return false
                    }

                    keyCode == 172
                            || keyCode == 174
                            || keyCode in 183..186
                            || keyCode in 131..142 -> {
                        if (event == null || event.action != KeyEvent.ACTION_DOWN || event.repeatCount != 0) return false
                    }

                    keyCode == 82 -> {
                        if (event == null || event.action != KeyEvent.ACTION_DOWN || event.repeatCount != 0) return false
                    }

                    // Time shift is answered by the radio activity's own unsupported-feature call,
                    // after the overlay closes.
                    keyCode == 85 -> {
                        if (event?.action != KeyEvent.ACTION_UP) return false
                        val activity = fragment.requireActivity()
                        if (activity is RadioActivity) {
                            fragment.dismiss()
                            activity.showTimeShiftUnsupported()
                            return true
                        }
                        return false
                    }

                    // Stop only closes the overlay and shows a short toast.
                    keyCode == 86 -> {
                        if (event?.action != KeyEvent.ACTION_UP) return false
                        val activity = fragment.requireActivity()
                        if (activity is RadioActivity) {
                            fragment.dismiss()
                            Toast.makeText(activity, "Stop don't support", Toast.LENGTH_SHORT).show()
                            return true
                        }
                        return false
                    }

                    // Uses the same digit mapping as the live branch and requires a RadioActivity
                    // host.
                    keyCode in 7..16 -> {
                        if (event?.action != KeyEvent.ACTION_DOWN) return false
                        val activity = fragment.activity as RadioActivity
                        activity.onDigitKey(keyCode - 7)
                        return true
                    }

                    else -> return false
                }
                fragment.dismiss()
                return false
            }

            7 -> {
                val fragment = owner as VideoDetailFragment
                // Either exit key finishes the whole hosting activity on key-down; a null event
                // never counts as an exit.
                val isExitKey = keyCode == 4 || keyCode == KeyEvent.KEYCODE_MEDIA_STOP
                if (event?.let { isExitKey && it.action == KeyEvent.ACTION_DOWN } == true) {
                    fragment.requireActivity().finish()
                    return true
                }
                return false
            }

            else -> {
                // Reached by any type outside 0..7.
                val fragment = owner as VodPlayControlsFragment
                when {
                    (keyCode in 131..142) || keyCode == 82 -> {
                        // The first key-down of these keys closes the controls and returns false,
                        // so the key is not consumed.
                        if (event == null || event.action != KeyEvent.ACTION_DOWN || event.repeatCount != 0) return false
                        fragment.dismiss()
                        return false
                    }

                    keyCode == 85 -> {
                        // Key-up triggers the pause button's click listener; the matching key-down
                        // returns false.
                        if (event!!.action != KeyEvent.ACTION_UP) return false
                        fragment.pauseButton.callOnClick()
                    }

                    keyCode == 86 -> {
                        // Key-down closes the controls and then finishes the activity.
                        if (event!!.action != KeyEvent.ACTION_DOWN) return false
                        fragment.dismiss()
                        fragment.requireActivity().finish()
                    }

                    else -> return false
                }
                // Reached only from the 85 and 86 branches, which consume the key.
                return true
            }
        }
    }
}
