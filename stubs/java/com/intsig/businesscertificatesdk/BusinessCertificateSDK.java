// Stands in for the business-licence OCR SDK (com.intsig.businesscertificatesdk.BusinessCertificateSDK),
// which no registry serves. The real one loads its model under an app key, a licence of the SDK's
// vendor, and reads the licence text off a JPEG. A stand-in lets no licence pass: initRecognizer
// refuses every key, so recognizeCard never recognises (not inited).
package com.intsig.businesscertificatesdk;

import android.content.Context;

public class BusinessCertificateSDK {
    public static final int ERROR_NO_KEY = -1;
    public static final int ERROR_NOT_INITED = -3;

    public Integer initRecognizer(Context context, int modelRes, String appKey) {
        return ERROR_NO_KEY;
    }

    public void recognizeCard(byte[] image, IRecogStatusListener listener, int type) {
        listener.onRecognizeStarted();
        listener.onRecognizeError(ERROR_NOT_INITED);
    }
}
