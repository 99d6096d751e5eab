// Stands in for the business-licence OCR SDK's recognition callback
// (com.intsig.businesscertificatesdk.IRecogStatusListener); no registry serves the SDK.
package com.intsig.businesscertificatesdk;

public interface IRecogStatusListener {
    void onRecognizeStarted();

    void onRecognizeSuccess(CardInfo cardInfo);

    void onRecognizeError(int error);
}
