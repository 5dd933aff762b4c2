package com.calritor.tv.room.db

import android.app.Application
import com.calritor.tv.room.db.entity.UserEntity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class StalkerDatabaseTest {

    @After
    fun closeDatabase() {
        StalkerDatabase.instance?.close()
        StalkerDatabase.instance = null
    }

    @Test
    fun storesTwoUsersAndReadsThemBack() {
        val userDao = StalkerDatabase.getInstance(RuntimeEnvironment.getApplication()).userDao
        val portal = UserEntity(serverName = "Portal", serverUrl = "http://portal.test/c/", mac = "00:1A:79:12:34:56", priority = 2)
        val xtream = UserEntity(protocol = UserEntity.Protocol_Xtream, serverName = "Xtream", serverUrl = "http://xtream.test/",
            user = "name", psw = "secret", priority = 1, browseMode = null, urlIndex = 0)

        val ids = userDao.insertUsers(listOf(portal, xtream))

        // Read back in priority order, with the ids the database gave.
        val stored = userDao.users
        assertEquals(listOf(xtream, portal), stored)
        assertEquals(ids.reversed(), stored.map { it.id })
        assertEquals(null, stored[0].browseMode)
    }
}
