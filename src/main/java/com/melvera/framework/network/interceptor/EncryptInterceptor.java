/*
 * For each request whose path contains none of the RetrofitClient.ApiPath URIs, replaces a form
 * body with an encrypted text/plain body; matching requests and non-form bodies are sent
 * unchanged. The plaintext is the decoded fields joined as name=value pairs with '&'. Setting
 * level to BODY logs that plaintext.
 */
package com.melvera.framework.network.interceptor;

import android.util.Log;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.logging.HttpLoggingInterceptor;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

import com.melvera.framework.network.RetrofitClient;
import util.EncryptUtil;

/**
 * 加密拦截器
 */

public class EncryptInterceptor implements Interceptor {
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
    if (!isNonApiRequest(request)) {
      return chain.proceed(request);
    } else {
      RequestBody body = request.body();
      if (body instanceof FormBody) {
        // building KV style string without url encode.
        StringBuilder builder = new StringBuilder();
        String key = null;
        int size = ((FormBody) body).size();
        for (int i = 0, len = size; i < len; i++) {
          if (builder.length() > 0) {
            builder.append('&');
          }

          // A field named KEY_ENCRYPT_KEY supplies the key for EncryptUtil.encrypt and also stays
          // in the plaintext; if the field appears more than once, the last value wins.
          if ("KEY_ENCRYPT_KEY".equals(((FormBody) body).name(i))) {
            key = ((FormBody) body).value(i);
          }

          // For fields a=1 and b=2 the plaintext is "a=1&b=2"; each pair after the first is
          // preceded by '&'.
          builder.append(((FormBody) body).name(i)).append("=").append(((FormBody) body).value(i));
        }
        if (level == HttpLoggingInterceptor.Level.BODY) {
          Log.d("OkHttp", "加密前:" + builder.toString());
        }
        final String encryptedBody = encrypt(key, builder.toString());
        RequestBody formBody =
            RequestBody.create(MediaType.parse("text/plain; charset=UTF-8"), encryptedBody);
        return chain.proceed(request.newBuilder().method(request.method(), formBody).build());
      } else {
        return chain.proceed(request);
      }
    }
  }

  private String encrypt(String key,String encryptedBody) throws UnsupportedEncodingException {
    // Without a key field, the fixed key is used with one prefix; with a key field, the given key
    // is used with another prefix. In both cases the prefix is joined to the encrypted text and
    // the whole is percent-encoded as UTF-8.
    if (key == null) {
      return java.net.URLEncoder.encode("1a2B3c" + EncryptUtil.encrypt(
          encryptedBody, "ENCRYPT_KEY_PLACEHOLDER"), "UTF-8");
    } else {
      encryptedBody = EncryptUtil.encrypt(encryptedBody, key);
      return java.net.URLEncoder.encode("4D5f6e" + encryptedBody, "UTF-8");
    }
  }

  /**
   * Same test as in DecryptInterceptor.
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
