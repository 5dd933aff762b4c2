/*
 * Turns a server list fetched from a portal into ServerEntity objects and keeps them as rows in a
 * content provider table at a fixed content URI. fetchServers only builds the list, and
 * insertServer or insertServers write it. Each insert stores the new row id on the entity.
 * deleteServer and updateServers reach a row by adding that id to the table URI, so they act on
 * entities that were inserted or read back through queryServers. Queries return only rows whose
 * server_package equals this app's package name.
 */
package app.datasource

import android.content.ContentUris
import android.content.Context
import android.net.Uri
import com.calritor.tv.room.db.entity.ServerEntity
import network.http.HttpCmd

class ServerRepository(private val context: Context) {
    /**
     * Returns null when the portal gives no data or an empty iptvs list. Otherwise it returns one
     * entity per entry, with a missing name, URL or user agent turned into an empty string.
     */
    suspend fun fetchServers(url: String, test: String?): ArrayList<ServerEntity>? {
        var ret : ArrayList<ServerEntity>? = null
        var data = HttpCmd.loadPortal(url, test);
        if(data != null && !data.iptvs.isNullOrEmpty()){
            val list = data.iptvs!!
            ret = ArrayList<ServerEntity>()

            for (e in list) {
                // A null or empty protocol becomes "stalker". Any protocol containing "m3u"
                // becomes "m3u", so "m3u8" gives "m3u". All other protocols pass through
                // unchanged.
                var entity = ServerEntity(
                    serverId = e.serverId,
                    serverName = e.serverName ?: "",
                    serverUrl = e.serverUrl ?: "",
                    ua = e.userAgent ?: "",
                    group = e.group,
                    icon = e.icon,
                    iconSel = e.iconSel,
                    protocol = if(e.protocol.isNullOrEmpty())
                        "stalker"
                    else
                        if (e.protocol?.contains("m3u") == true)
                            "m3u"
                        else
                            e.protocol,
                    packageName = e.packageName,
                    deviceId1 = e.deviceId1,
                    deviceId2 = e.deviceId2,
                    sn = e.sn,
                    mac = e.mac,
                    xmlEpg = e.xmlEpg,
                    timestamp = e.timestamp,
                    userName = e.userName,
                    password = e.password,
                    deviceType = e.deviceType,
                    imageVer = e.imageVer,
                    reserved0 = e.reserved0,
                    reserved1 = e.reserved1,
                )
                ret?.add(entity)
            }
        }
        return ret
    }

    /**
     * insertServer catches its own exceptions, so a failed insert leaves that entity's id
     * unchanged and the loop moves on to the next entity.
     */
    fun insertServers(dns: List<ServerEntity>) {
        try {
            for((i,dns) in dns.withIndex()) {
                insertServer(dns)
            }
        } catch (e:Exception){}
    }

    /**
     * Matches on serverId, then deletes by the row id of the first match. Nothing is deleted if
     * the query fails or finds no match.
     */
    fun removeServer(i: Int) {
        var id = queryServers()?.filter { entity -> entity.serverId == i }?.firstOrNull()
        if(id != null)
            deleteServer(id)
    }

    fun deleteServer(serverEntity: ServerEntity) {
        serverEntity.toString()
        val treeUri = "content://com.define.smartupgrade.provider/itv_servers"
        // The row is chosen by adding the entity's id as the last path segment of the table URI.
        val uri = Uri.parse("$treeUri/${serverEntity.id}")
        context.contentResolver.delete(uri,null,null)
    }

    fun insertServer(server: ServerEntity) {
        server.toString()
        try {
            val treeUri = "content://com.define.smartupgrade.provider/itv_servers"
            val uri = Uri.parse(treeUri)
            var values = ServerEntity.Companion.toContentValues(server)
            // The provider returns the new row's URI, and ContentUris.parseId reads the id from
            // its last path segment. The id is stored only when a URI comes back.
            val newUri : Uri? = context.contentResolver.insert(uri,values)
            if(newUri != null)
                server.id = ContentUris.parseId(newUri)
        } catch (e:Exception){}
    }

    /**
     * Returns null if the query throws. It returns an empty list if the provider gives no cursor
     * or no rows, so callers can tell a failure from an empty table.
     */
    fun queryServers() : ArrayList<ServerEntity>? {
        val entities = ArrayList<ServerEntity>()
        val treeUri = "content://com.define.smartupgrade.provider/itv_servers"
        val uri = Uri.parse(treeUri)
        uri.toString()
        val pkg = context.packageName
        try {
            // use closes the cursor even when reading a row throws.
            context.contentResolver.query(uri, null, "server_package = ?", arrayOf(pkg), null)
                ?.use { c ->
                    c.count
                    while (c.moveToNext()) {
                        val entity = ServerEntity.Companion.fromCursor(c)
                        entities.add(entity)
                        entity.toString()
                    }
                }
        } catch (e: Exception) {
            e.toString()
            return null
        }
        return entities
    }

    /**
     * Each entity is written to the row whose id is added to the table URI. One exception ends the
     * loop, so the entities after it are not updated.
     */
    fun updateServers(dns: List<ServerEntity>) {
        try {
            val treeUri = "content://com.define.smartupgrade.provider/itv_servers"
            val uri = Uri.parse(treeUri)

            for((i,dns) in dns.withIndex()) {
                dns.toString()
                val values = ServerEntity.Companion.toContentValues(dns)
                val uri_timer = ContentUris.withAppendedId(uri, dns.id)
                context.contentResolver.update(uri_timer, values, null, null)
            }
        } catch (e:Exception){}
    }

    companion object {
        /**
         * Starts as null and is never assigned inside this class.
         */
        var instance: ServerRepository? = null
    }
}
