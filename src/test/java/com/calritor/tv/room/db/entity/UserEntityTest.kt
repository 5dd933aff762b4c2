package com.calritor.tv.room.db.entity

import android.app.Application
import com.calritor.tv.room.data.model.QrServerData
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class UserEntityTest {

    @Test
    fun extDataRoundTripsTheQrServer() {
        val qrServer = QrServerData.QrServerEntity().apply { name = "QR portal"; url = "http://qr.test/c/"; serverId = 7 }
        val saved = UserEntity(id = UserEntity.QR_USER_ID + 1, qrServerEntity = qrServer).apply { allowLocalPvr = 1 }
        saved.updateExtData()

        // Only id and ext_data are kept in user_info; the QR server comes back from ext_data.
        val loaded = UserEntity(id = saved.id, extData = saved.extData).apply { parseExtData() }

        assertEquals(1, loaded.allowLocalPvr)
        val real = loaded.realUserData
        assertEquals("QR portal", real.serverName)
        assertEquals("http://qr.test/c/", real.serverUrl)
        assertEquals(7, real.serverId)
    }
}
