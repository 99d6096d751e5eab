/*
 * For each request whose path contains none of the RetrofitClient.ApiPath URIs, replaces the body
 * of a successful response with the result of Base64Des.decryptDes. Matching requests, failed
 * responses and bodies that throw during decryption go through unchanged. Setting level to BODY
 * logs the decrypted text.
 */
package com.melvera.framework.network.interceptor;

import android.util.Log;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;

import java.io.IOException;
import java.nio.charset.Charset;

import com.melvera.framework.network.RetrofitClient;
import util.Base64Des;

/**
 * 解密拦截器
 */

public class DecryptInterceptor implements Interceptor {
  private HttpLoggingInterceptor.Level level = HttpLoggingInterceptor.Level.NONE;

  /**
   * Change the level at which this interceptor logs.
   */
  public Interceptor setLevel(HttpLoggingInterceptor.Level level) {
    if (level == null) {
      throw new NullPointerException("level == null. Use Level.NONE instead.");
    }
    this.level = level;
    return this;
  }

  @Override
  public Response intercept(Interceptor.Chain chain) throws IOException {
    Request request = chain.request();
    Response response;

    if (!isNonApiRequest(request)) {
      return chain.proceed(request);
    } else {
      response = chain.proceed(request);
      if (response.isSuccessful()) {
        okio.BufferedSource source = response.body().source();
        // The whole body is buffered and a clone of the buffer is read, so the original body stays
        // readable if decryption throws and the response is returned as is.
        source.request(Long.MAX_VALUE);
        String responseText = source.buffer().clone().readString(Charset.forName("UTF-8"));

        try {
          String decrypt = Base64Des.decryptDes(responseText, "DECRYPT_KEY_PLACEHOLDER");
          if (level == HttpLoggingInterceptor.Level.BODY) {
            Log.d("OkHttp", "解密后:" + decrypt);
          }
          // The new body keeps the original content type.
          ResponseBody v = ResponseBody.create(response.body().contentType(),
              decrypt);
          return response.newBuilder().body(v).build();

        } catch (Exception e) {
        }
      }
    }
    return response;
  }

  /**
   * Returns true when the path contains none of the ApiPath URIs. The test matches
   * EncryptInterceptor's, so the requests encrypted there are the ones decrypted here.
   */
  private boolean isNonApiRequest(Request request) {
    String path = request.url().url().getPath();
    for (RetrofitClient.ApiPath p : RetrofitClient.ApiPath.values()) {
      if (path.contains(p.getUri())) {
        return false;
      }
    }
    return true;
  }
}
