package base

import android.content.Context
import androidx.fragment.app.Fragment
import dagger.android.support.AndroidSupportInjection

/**
 * Base of the fragments that show a list of settings rows (PortalSettingsFragment): the host's
 * injector fills their members (viewModelFactory) when they attach, before onCreate.
 */
abstract class BaseConfigFragment : Fragment() {
    override fun onAttach(context: Context) {
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }
}
