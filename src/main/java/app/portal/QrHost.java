package app.portal;

/**
 * Implemented by the context that attaches QrCodeDialogFragment, which picks it up in onAttach.
 */
public interface QrHost {
    void prepareQr();

    String getQrContent();
    
    String getMacAddress();
    
    String getChipId();

    androidx.lifecycle.q_2 getQrDataLive();

    androidx.lifecycle.q_2 getFallbackDataLive();
    
    void requestQrRefresh();
    
    void stopQrPolling();
}
