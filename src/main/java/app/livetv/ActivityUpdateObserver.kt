/*
 * Routes LiveData emissions to one of four screens, chosen by the constructor's type code, casting
 * both target and the emitted value to what that screen expects. Codes 0 and 1 rebuild a
 * record-info dialog or time-shift fragment from the channel at the view model's current status.
 * Code 2 turns a radio playback message into a full-screen dialog. Any other code reacts to VOD
 * item updates, and a target that doesn't match its code makes the casts throw ClassCastException.
 */
package app.livetv

import androidx.lifecycle.Observer
import app.datasource.PlaybackMessage
import app.dialog.FullScreenDialog
import app.glide.ProtocolUtils
import com.bumptech.glide.Glide
import com.calritor.onlinetv1.R
import com.calritor.tv.presenters.live.RecordInfoDialog
import com.calritor.tv.presenters.radio.RadioActivity
import com.calritor.tv.presenters.vod.VodPlayActivity
import timeshift.DataStatus

// One observer class shared by several screens; `type` selects which one it serves.
internal class ActivityUpdateObserver(
    private val type: Int,
    private val target: Any
) : Observer<Any?> {
    override fun onChanged(t: Any?) {
        when (type) {
            0 -> {
                val dialog = target as RecordInfoDialog
                // The emitted value is only type-checked here; everything shown comes from the
                // view model's current status, not from t.
                t as Int?
                val currentStatus = dialog.viewModel.getStatus()
                val channelSafe = dialog.viewModel.getChannelAt(
                    currentStatus.chPos,
                    currentStatus.genreId
                )
                dialog.updateClock()
                // A null channel skips the number, name and logo, but the clock has already been
                // updated.
                if (channelSafe != null) {
                    if (dialog.viewModel.settingDataSource.lcnSwitch.value()) {
                        val numberText = dialog.channelNumberText
                        // With lcnSwitch on, the channel's sortOrder is shown, so sortOrder 7
                        // becomes "0007".
                        numberText.text = String.format("%04d", channelSafe.sortOrder)
                    } else {
                        val numberText = dialog.channelNumberText
                        // chPos is zero-based, so position 6 is shown as "0007".
                        numberText.text = String.format("%04d", currentStatus.chPos + 1)
                    }

                    dialog.channelNameText.text = channelSafe.name
                    val logo = channelSafe.rating
                    // The channel's rating field holds the logo path handed to buildLogoUrl; a
                    // null or empty value shows icon_app_tv directly, and Glide also falls back to
                    // it when loading fails.
                    if (logo != null && !logo.isEmpty()) {
                        val logoPath = channelSafe.rating
                        val logoUrl = ProtocolUtils.buildLogoUrl(logoPath!!)
                        Glide.with(dialog.channelIconView.context)
                            .load(logoUrl)
                            .error(R.drawable.icon_app_tv)
                            .into(dialog.channelIconView)
                    } else {
                        dialog.channelIconView.setImageResource(R.drawable.icon_app_tv)
                    }
                }
            }

            1 -> {
                val fragment = target as TimeShiftInfoFragment
                t as Int?
                val currentStatus = fragment.viewModel.getStatus()
                val channelSafe = fragment.viewModel.getChannelAt(
                    currentStatus.chPos,
                    currentStatus.genreId
                )
                fragment.updateClock()
                if (channelSafe != null) {
                    // Unlike code 0, no number or name is set here; a refresh is scheduled
                    // instead, and only when a channel was found.
                    fragment.scheduleRefresh()
                    val logo = channelSafe.rating
                    if (logo != null && !logo.isEmpty()) {
                        val logoPath = channelSafe.rating
                        val logoUrl = ProtocolUtils.buildLogoUrl(logoPath!!)
                        Glide.with(fragment.iv_ch_info_icon.context)
                            .load(logoUrl)
                            .error(R.drawable.icon_app_tv)
                            .into(fragment.iv_ch_info_icon)
                    } else {
                        fragment.iv_ch_info_icon.setImageResource(R.drawable.icon_app_tv)
                    }
                }
            }

            // A null message or null action does nothing, and an unknown action returns before any
            // dialog is shown.
            2 -> {
                val activity = target as RadioActivity
                val message = t as PlaybackMessage?
                if (message != null) {
                    val action = message.action
                    if (action != null) {
                        val listener: FullScreenDialog.ActionCallback
                        val buttonText: String
                        val title: String
                        val content: String?
                        when (action) {
                            "cut_off" -> {
                                listener = RadioActivity.ExitAppListener(activity)
                                title = activity.getString(R.string.Info)
                                content = activity.getString(R.string.cut_off_msg)
                                buttonText = activity.getString(R.string.exit)
                            }

                            "reload_portal" -> {
                                listener = RadioActivity.ReconnectListener(activity)
                                title = activity.getString(R.string.Info)
                                buttonText = activity.getString(R.string.ok)
                                content = "Need Reload Portal"
                            }

                            "send_msg" -> {
                                listener = RadioActivity.EmptyActionListener()
                                title = activity.getString(R.string.Info)
                                buttonText = activity.getString(R.string.ok)
                                content = message.message
                            }

                            else -> return
                        }

                        // Each known action assigns all four values before this call, and the same
                        // listener is passed in two argument positions.
                        FullScreenDialog.show(activity, title, content, buttonText, null, listener, null, listener, 5)
                    }
                }
            }

            else -> {
                // This branch casts t to a non-null DataStatus, so a null emission throws here.
                val activity = target as VodPlayActivity
                val status = t as DataStatus
                when (status.type) {
                    DataStatus.Type.UPDATE_VOD_ITEM_DATA -> {
                        val update = status.data as DataStatus.ItemUpdateData
                        val item = update.data
                        // An update for the node already playing replays it, while any other
                        // update with a positive count looks for the child at start.
                        if (update.data == activity.viewModel.currentNode) {
                            activity.viewModel.playNode(item, true)
                        } else if (update.count > 0) {
                            val position = update.start
                            val childToPlay = activity.viewModel
                                .findChild(position, item)
                            // Only when findChild finds nothing are the item and position handed
                            // to postDelayedPlay; status types other than UPDATE_VOD_ITEM_DATA are
                            // ignored.
                            if (childToPlay == null) {
                                VodPlayActivity.postDelayedPlay(activity, item, position)
                            }
                        }
                    }

                    else -> {
                    }
                }
            }
        }
    }
}
