/*
 * Builds the app menu from a bundled JSON resource, exposes it through LiveData, and opens the
 * live, radio, vod and series screens on request. loadMenu parses the resource with Gson, keeps
 * the entries that the allowed categories and portal mode permit, and publishes the list in apps.
 * Each open method reloads the menu first so hasApp checks the current list, returns early when
 * the target is already active or absent, resets repository data when leaving vod or series, sets
 * the shared ProtocolUtils.contentType and starts the activity.
 */
package app.menu

import android.app.Activity
import android.content.Intent
import android.content.res.Resources
import android.widget.Toast
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.glide.AppConfig
import app.glide.ProtocolUtils
import com.calritor.onlinetv1.R
import com.calritor.tv.presenters.live.LiveActivity
import com.calritor.tv.presenters.radio.RadioActivity
import com.calritor.tv.presenters.vod.VodActivity
import com.calritor.tv.room.data.DataRepository
import com.calritor.tv.room.data.model.Apps
import com.calritor.tv.room.di.androidinjector.App
import com.google.gson.Gson
import java.io.IOException
import javax.inject.Inject

class AppMenuViewModel @Inject constructor(
    val dataRepository: DataRepository,
) : ViewModel() {

    /**
     * Stays empty until loadMenu runs, and hasApp returns false for every id in the meantime.
     */
    val apps: MutableLiveData<List<Apps.App>> = MutableLiveData()
    val itemCount = dataRepository.appLogoLoaded

    /**
     * Linear scan of the published list by id; a null appId matches only an entry whose id is also
     * null.
     */
    fun hasApp(appId: String?): Boolean {
        val value = apps.value
        if (value != null) {
            for (app in value) {
                app.toString()
                if (app.id == appId) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * Clears the repository's loaded data; it is called when switching away from vod or series
     * content.
     */
    fun reload() {
        dataRepository.resetData()
    }

    /**
     * Runs on the calling thread and reads the whole raw resource into memory before parsing; a
     * JSON without an apps array yields an empty menu.
     */
    fun loadMenu(resources: Resources) {
        val menus: MutableList<Apps.App> = ArrayList()
        var json: String? = null
        val inputStream = resources.openRawResource(R.raw.apps_menu)
        try {
            val size = inputStream.available()
            val buffer = ByteArray(size)
            inputStream.read(buffer, 0, size)
            json = String(buffer)
        } catch (_: IOException) {
        } finally {
            inputStream.close()
        }
        val appsCategory: Apps = Gson().fromJson<Apps>(json, Apps::class.java)
        for (app in appsCategory.apps ?: emptyList()) {
            if (ProtocolUtils.enabled) {
                if (app.id == "portals") continue
            }
            // Ids missing from the server's allowed list are hidden, except pvr, portals, portal
            // and settings. For example, with allowed ids [tv, vclub], radio is hidden and
            // settings is kept. karaoke is always left out of this menu.
            val isForbid = (!dataRepository.loginDataSource.categories.contains(app.id)
                    && app.id != "pvr" && app.id != "portals"
                    && app.id != "portal" && app.id != "settings")
            // Only one of "portals" and "portal" is shown, depending on the portal mode
            if ((app.id == "portals" && ProtocolUtils.enabled
                        || app.id == "portal" && !ProtocolUtils.enabled
                        || app.id == "karaoke" || isForbid)
            ) continue
            menus.add(app)
        }
        // For one specific channel value the portal entry moves to the front of the menu; every
        // other channel keeps the JSON order.
        if (AppConfig.channel == "2714") {
            var index: Apps.App? = null
            for (it in menus) {
                if (it.id == "portals" || it.id == "portal") {
                    index = it
                    break
                }
            }
            if (index != null) {
                menus.remove(index)
                menus.add(0, index)
            }
        }
        // LiveData.setValue must run on the main thread, so loadMenu and the open methods that
        // call it belong there too.
        apps.value = menus
    }

    fun openLiveTv(activity: Activity) {
        val type = ProtocolUtils.contentType
        val res = activity.resources
        loadMenu(res)
        // The call is ignored when live already shows, and a toast reports when tv is absent. For
        // example, from radio the switch happens without a reset, while from vod the data is reset
        // first.
        val hasTv = hasApp("tv")
        if (type == "live" || !hasTv) {
            if (!hasTv) {
                Toast.makeText(
                    activity,
                    "the Server don't support Live modal !",
                    Toast.LENGTH_SHORT
                ).show()
            }
            return
        }
        if (type == "vod" || type == "series") {
            reload()
        }
        ProtocolUtils.contentType = "live"
        val intent = Intent(activity, LiveActivity::class.java)
        // Same launch rule as the menu's tv entry: with no live screen registered, LiveActivity
        // starts as the root of a new task.
        if (!(activity.application as App).hasLiveActivity()) {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        activity.startActivity(intent)
    }

    fun openRadio(activity: Activity) {
        val res = activity.resources
        loadMenu(res)
        val type = ProtocolUtils.contentType
        val hasRadio = hasApp("radio")
        if (type == "radio" || !hasRadio) {
            if (!hasRadio) {
                Toast.makeText(
                    activity, "the Server don't support radio modal !",
                    Toast.LENGTH_SHORT
                ).show()
            }
            return
        }
        // From live or any other type, radio opens without a reset.
        if (type == "vod" || type == "series") {
            reload()
        }
        ProtocolUtils.contentType = "radio"
        activity.startActivity(Intent(activity, RadioActivity::class.java))
    }

    fun openVod(activity: Activity) {
        val type = ProtocolUtils.contentType
        val res = activity.resources
        loadMenu(res)
        val hasVclub = hasApp("vclub")
        if (type == "vod" || !hasVclub) {
            if (!hasVclub) {
                Toast.makeText(
                    activity,
                    "the Server don't support vod modal !",
                    Toast.LENGTH_SHORT
                ).show()
            }
            return
        }
        // Only series triggers a reset; moving from live or radio keeps the repository data.
        if (type == "series") {
            reload()
        }
        ProtocolUtils.contentType = "vod"
        activity.startActivity(Intent(activity, VodActivity::class.java))
    }

    fun openSeries(activity: Activity) {
        val res = activity.resources
        loadMenu(res)
        val type = ProtocolUtils.contentType
        val hasSclub = hasApp("sclub")
        if (type == "series" || !hasSclub) {
            if (!hasSclub) {
                Toast.makeText(
                    activity,
                    "the Server don't support series modal !",
                    Toast.LENGTH_SHORT
                ).show()
            }
            return
        }
        if (type == "vod") {
            reload()
        }
        ProtocolUtils.contentType = "series"
        // Series shares VodActivity with vod; the contentType set just above selects which one it
        // shows.
        activity.startActivity(Intent(activity, VodActivity::class.java))
    }
}
