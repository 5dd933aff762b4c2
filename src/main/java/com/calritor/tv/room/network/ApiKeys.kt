package com.calritor.tv.room.network

import java.io.InputStream
import java.io.OutputStream

/**
 * The key of the encrypted playlists (URLs ending in m3ucr) that LiveM3uDataSource downloads. This
 * project has no decoder for them: building the key fails, and such a playlist ends the way a
 * failed download does.
 */
object ApiKeys {
    fun buildKey(parts: List<String>): ByteArray =
        throw UnsupportedOperationException("encrypted playlists (m3ucr) are not supported")
}

/** Decrypts an m3ucr playlist into output: not supported here, see ApiKeys. */
fun decryptStream(input: InputStream, output: OutputStream, key: ByteArray): Unit =
    throw UnsupportedOperationException("encrypted playlists (m3ucr) are not supported")
