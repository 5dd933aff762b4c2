/*
 * Sends one CreateLinkData, holding the source's current page and the given channel, into the
 * source's channel.
 */
package app.datasource

import app.programs.Channel

class CreateChannelLinkCoroutine (
    private val source: RadioDataSource,
    private val channelLink: Channel) {
    suspend operator fun invoke() {
        source.channel.send(CreateLinkData(source.currentPage,channelLink))
    }
}
