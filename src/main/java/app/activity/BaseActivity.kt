package app.activity

import android.os.Bundle
import androidx.appcompat.widget.l_2
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.calritor.tv.room.di.androidinjector.App
import injector.ClassInjectorMap
import injectorsupport.HasSupportFragmentInjector

/**
 * Reading supportFragmentInjector before it has been assigned throws
 * UninitializedPropertyAccessException.
 */
abstract class BaseActivity : FragmentActivity(), HasSupportFragmentInjector {
    lateinit var supportFragmentInjector: ClassInjectorMap<Fragment>

    override fun supportFragmentInjector(): ClassInjectorMap<Fragment> = supportFragmentInjector

    override fun onCreate(savedInstanceState: Bundle?) {
        l_2.K(this)
        super.onCreate(savedInstanceState)
        val app = application as App
        l_2.a0(application, this)
        // The application keeps track of its living activities
        app.activities.add(this)
    }

    /**
     * Removing here pairs with the add in onCreate, so the app's list never keeps a destroyed
     * activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        (application as App).activities.remove(this)
    }
}
