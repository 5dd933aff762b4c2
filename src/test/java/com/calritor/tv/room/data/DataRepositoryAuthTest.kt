package com.calritor.tv.room.data

import android.app.Application
import android.os.Looper
import com.calritor.tv.requestBuild.RequestBuild
import com.calritor.tv.room.data.AuthManager.AuthApiState
import com.calritor.tv.room.db.StalkerDatabase
import com.calritor.tv.room.network.ApiService
import kotlinx.coroutines.runBlocking
import network.http.HttpServerApi
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import java.io.File

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DataRepositoryAuthTest {

    @After
    fun closeDatabase() {
        StalkerDatabase.instance?.close()
        StalkerDatabase.instance = null
    }

    @Test
    fun licenceCheckAndActivationCodeAreRefused() = runBlocking {
        val app = RuntimeEnvironment.getApplication()
        // As App.onCreate does: the request builder goes from the assets' libs to <data>/server.
        val server = File(app.filesDir, "../server").canonicalFile.apply { mkdirs() }
        File("target/merged-assets/libs").listFiles()!!.forEach { it.copyTo(File(server, it.name), true) }
        RequestBuild.setLoadPath(server.path)
        RequestBuild.loadLibrariesOnce(null)
        val repository = DataRepository(app, app.getSharedPreferences("settings", 0),
            HttpServerApi(Retrofit.Builder().baseUrl("http://localhost/").build().create(ApiService::class.java)))

        repository.requestAuth(null).join()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(AuthApiState.AUTH_API_STATE_BIND_FAIL, repository.authApiState.value)

        repository.authApiState.value = AuthApiState.AUTH_API_STATE_INIT
        repository.activeCode("20241234")
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(AuthApiState.AUTH_API_STATE_BIND_FAIL, repository.authApiState.value)
    }
}
