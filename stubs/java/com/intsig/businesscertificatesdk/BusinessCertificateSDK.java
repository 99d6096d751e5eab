// Stands in for the business-licence OCR SDK (com.intsig.businesscertificatesdk.BusinessCertificateSDK),
// which no registry serves. The real one loads its model (a raw resource) under an app key and reads
// the licence text off a JPEG. This stand-in checks the same inputs (key given, model resource
// there, picture bytes given) and answers with the fields of a small data file,
// stubs/data/business-licence.properties (UTF-8; or the file named by the system property
// stubs.bizlicence). Type 23 is the licence with a unified credit code, 25 the organisation-code
// certificate: a file without the field of the asked type is "not recognised".
package com.intsig.businesscertificatesdk;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

public class BusinessCertificateSDK {
    public static final int ERROR_NO_KEY = -1;
    public static final int ERROR_NO_MODEL = -2;
    public static final int ERROR_NOT_INITED = -3;
    public static final int ERROR_NO_IMAGE = -4;
    public static final int ERROR_NOT_RECOGNIZED = -5;

    private boolean inited;

    public Integer initRecognizer(Context context, int modelRes, String appKey) {
        if (appKey == null || appKey.isEmpty()) {
            return ERROR_NO_KEY;
        }
        try (InputStream model = context.getResources().openRawResource(modelRes)) {
            model.read();
        } catch (Exception e) {
            return ERROR_NO_MODEL;
        }
        inited = true;
        return 0;
    }

    public void recognizeCard(byte[] image, IRecogStatusListener listener, int type) {
        listener.onRecognizeStarted();
        if (!inited) {
            listener.onRecognizeError(ERROR_NOT_INITED);
            return;
        }
        if (image == null || image.length == 0) {
            listener.onRecognizeError(ERROR_NO_IMAGE);
            return;
        }
        Properties fields = new Properties();
        File file = new File(System.getProperty("stubs.bizlicence", "stubs/data/business-licence.properties"));
        try (Reader reader = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
            fields.load(reader);
        } catch (Exception e) {
            listener.onRecognizeError(ERROR_NOT_RECOGNIZED);
            return;
        }
        String key = type == 23 ? "creditCode" : "orgNum";
        if (fields.getProperty(key, "").isEmpty()) {
            listener.onRecognizeError(ERROR_NOT_RECOGNIZED);
            return;
        }
        listener.onRecognizeSuccess(new CardInfo(fields));
    }
}
