/*
 * Supplies view models to the lifecycle library from a map of class keys to providers given at
 * construction, so one factory serves every type the map lists.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import javax.inject.Provider

class ViewModelFactory(
    private val creators: Map<Class<out ViewModel>, @JvmSuppressWildcards Provider<ViewModel>>
) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(c: Class<T>): T {
        // Takes the first entry whose key is the requested class or a subtype of it; when several
        // keys match, the map's iteration order decides which provider is used.
        val creatorEntry = creators.entries.firstOrNull { entry ->
            c.isAssignableFrom(entry.key)
        }
        val creator = creatorEntry?.value
        if (creator != null) {
            try {
                @Suppress("UNCHECKED_CAST")
                return creator.get() as T
            } catch (e: Exception) {
                // Any exception from the provider or the cast comes out wrapped in a
                // RuntimeException.
                throw RuntimeException(e)
            }
        }
        throw IllegalArgumentException("unknown model class $c")
    }
}
