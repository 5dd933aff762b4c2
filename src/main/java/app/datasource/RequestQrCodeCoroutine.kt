/*
 * Fetches account data for the QR flow from the get_accounts URL. It posts the result to the TV
 * login or server LiveData, depending on isTv.
 */
package app.datasource

import com.calritor.tv.room.data.DataRepository
import network.http.HttpCmd

suspend fun requestQrCodeServerData(repository: DataRepository, isTv: Boolean, isClone: Boolean) {
  val url = DataRepository.buildServerUrl("get_accounts", isTv)
  val data = HttpCmd.getQrCodeServerData(url, isClone)
  val liveData = if (isTv) repository.qrLoginData else repository.qrServerData
  liveData.postValue(data)
}
