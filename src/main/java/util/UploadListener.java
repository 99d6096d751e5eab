package util;

/**
 * Outcome of an upload: the server's answer on success, the answer or the error text on failure.
 */
public interface UploadListener {

    void onUploadSuccess(String data);

    void onUploadFailure(String message);
}
