package com.calritor.tv.room.data

import android.app.Application
import android.content.ContentValues
import android.net.Uri
import app.datasource.loadAllUsersData
import com.calritor.tv.room.db.StalkerDatabase
import com.calritor.tv.room.db.entity.UserEntity
import com.calritor.tv.room.network.ApiService
import com.google.gson.Gson
import kotlinx.coroutines.runBlocking
import network.http.HttpServerApi
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import retrofit2.Retrofit

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DataRepositoryUsersTest {

    @After
    fun closeDatabase() {
        StalkerDatabase.instance?.close()
        StalkerDatabase.instance = null
    }

    private fun openRepository(): DataRepository {
        val app = RuntimeEnvironment.getApplication()
        return DataRepository(app, app.getSharedPreferences("settings", 0),
            HttpServerApi(Retrofit.Builder().baseUrl("http://localhost/").build().create(ApiService::class.java)))
    }

    @Test
    fun usersAndTheSelectedDefaultSurviveReopening() = runBlocking {
        val repository = openRepository()
        val portal = UserEntity(serverName = "Portal", serverUrl = "http://portal.test/c/", mac = "00:1A:79:12:34:56")
        val xtream = UserEntity(protocol = UserEntity.Protocol_Xtream, serverName = "Xtream",
            serverUrl = "http://xtream.test/", user = "name", psw = "secret")
        repository.userDataSource.upsertUser(portal)
        repository.userDataSource.upsertUser(xtream)
        repository.userDataSource.saveUsersDatabase()
        repository.selectUser(xtream).join()
        assertEquals(xtream, repository.getCurrentUser())

        // A new start: the database is opened again and the accounts are loaded from it.
        closeDatabase()
        val reopened = openRepository()
        reopened.userDataSource.loadAllUsersData()
        assertEquals(listOf("Portal", "Xtream"), reopened.userDataSource.users.map { it.serverName })
        assertEquals(listOf(false, true), reopened.userDataSource.users.map { it.def })
        assertEquals(xtream.id, reopened.loadPortalProtocol()?.id)
    }

    @Test
    fun theProviderAnswersASingleUserAddressWithThatUserAlone() = runBlocking {
        val repository = openRepository()
        repository.userDataSource.upsertUser(UserEntity(serverName = "Portal", serverUrl = "http://portal.test/c/", mac = "00:1A:79:12:34:56"))
        val other = UserEntity(serverName = "Other", serverUrl = "http://other.test/c/", mac = "00:1A:79:65:43:21")
        repository.userDataSource.upsertUser(other)
        repository.userDataSource.saveUsersDatabase()

        Robolectric.setupContentProvider(UserProvider::class.java, UserProvider.AUTHORITY)
        val uri = Uri.parse("content://${UserProvider.AUTHORITY}/${UserProvider.PATH_USER}/${other.id}")
        RuntimeEnvironment.getApplication().contentResolver.query(uri, null, null, null, null)!!.use {
            assertEquals(1, it.count)
            it.moveToFirst()
            assertEquals("Other", it.getString(it.getColumnIndexOrThrow("server_name")))
        }
    }

    @Test
    fun theProvidersImportAddsAnAccountWhoseIdAStoredOneHas() = runBlocking {
        val repository = openRepository()
        val stored = UserEntity(serverName = "Portal", serverUrl = "http://portal.test/c/", mac = "00:1A:79:12:34:56")
        repository.userDataSource.upsertUser(stored)
        repository.userDataSource.saveUsersDatabase()

        Robolectric.setupContentProvider(UserProvider::class.java, UserProvider.AUTHORITY)
        val resolver = RuntimeEnvironment.getApplication().contentResolver
        // Exported on another box: another account that has the stored one's id there.
        val imported = UserEntity(id = stored.id, external = true, serverName = "Imported", serverUrl = "http://imported.test/c/", mac = "00:1A:79:65:43:21")
        resolver.bulkInsert(Uri.parse("content://${UserProvider.AUTHORITY}/${UserProvider.PATH_IMPORT_EXPORT}"),
            arrayOf(ContentValues().apply { put("value", Gson().toJson(UserProvider.UserExportData(imported, null))) }))
        resolver.query(Uri.parse("content://${UserProvider.AUTHORITY}/${UserProvider.PATH_USER}"), null, null, null, null)!!.use {
            val names = generateSequence { if (it.moveToNext()) it.getString(it.getColumnIndexOrThrow("server_name")) else null }.toList()
            assertEquals(listOf("Imported", "Portal"), names.sorted())
        }
    }
}
