/*
 * Calls ApiService.createLink with a fixed link source, headers and parameters, and returns the
 * awaited result without the HttpUtils wrapper.
 */
package network.http

import service.ApiService
import java.util.LinkedHashMap

class CreateLinkAction(private val api: ApiService, private val linkSource: String, private val params: LinkedHashMap<String, String>, private val headers: LinkedHashMap<String, String>) {

    suspend operator fun invoke() = api.createLink(linkSource, headers, params).await()
}
