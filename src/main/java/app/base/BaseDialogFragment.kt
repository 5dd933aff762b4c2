package app.base

import androidx.fragment.app.DialogFragment

/**
 * Common base of the app's dialog screens (live TV, guide, radio, VOD, portal menus). Each screen
 * sets its own style, injection and key handling; this class only gives them one type.
 */
open class BaseDialogFragment : DialogFragment()
