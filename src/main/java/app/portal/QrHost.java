/*
 * Contract the QR dialog expects from the context it is attached to: QR content and device
 * identifiers to display, and two LiveData streams of server data that it observes.
 */
package app.portal;

import androidx.lifecycle.MutableLiveData;

import com.calritor.tv.room.data.model.QrServerData;

public interface QrHost {
    void prepareQr();

    String getQrContent();
    
    String getMacAddress();
    
    String getChipId();

    MutableLiveData<QrServerData> getQrDataLive();

    MutableLiveData<QrServerData> getFallbackDataLive();
    
    void requestQrRefresh();
    
    void stopQrPolling();
}
