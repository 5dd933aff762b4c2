/*
 * Base activity that has Dagger inject its members on creation, hands out supportFragmentInjector
 * as the injector for its fragments, and keeps itself in the application's activities collection
 * from onCreate until onDestroy.
 */
package app.activity

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.calritor.tv.room.di.androidinjector.App
import dagger.android.AndroidInjection
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasAndroidInjector

abstract class BaseActivity : FragmentActivity(), HasAndroidInjector {
    lateinit var supportFragmentInjector: DispatchingAndroidInjector<Any>

    override fun androidInjector(): AndroidInjector<Any> = supportFragmentInjector

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate, so fields are already set when restored fragments
        // are re-created.
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
        val app = application as App
        (application as HasAndroidInjector).androidInjector().inject(this)
        // The application keeps track of its living activities
        app.activities.add(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        (application as App).activities.remove(this)
    }
}
