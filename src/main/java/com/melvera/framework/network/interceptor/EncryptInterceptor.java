package com.melvera.framework.network.interceptor;

import android.util.Log;

import f.aa;
import f.ab;
import f.p;
import f.t;
import f.u;
import f.z;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

import com.melvera.framework.network.RetrofitClient;
import util.EncryptUtil;

/**
 * 加密拦截器
 */

public class EncryptInterceptor implements t {
  private f.b.a_2.a_3 level = f.b.a_2.a_3.NONE;

  /**
   * Change the level at which this interceptor logs.
   */
  public t setLevel(f.b.a_2.a_3 level) {
    if (level == null) {
      throw new NullPointerException("level == null. Use Level.NONE instead.");
    }
    this.level = level;
    return this;
  }

  @Override
  public ab a(t.a_2 chain) throws IOException {
    z request = chain.a();
    if (!isNonApiRequest(request)) {
      return chain.a(request);
    } else {
      aa body = request.d();
      if (body instanceof p) {
        // building KV style string without url encode.
        StringBuilder builder = new StringBuilder();
        String key = null;
        int size = ((p) body).a();
        for (int i = 0, len = size; i < len; i++) {
          if (builder.length() > 0) {
            builder.append('&');
          }

          if ("KEY_ENCRYPT_KEY".equals(((p) body).b(i))) {
            key = ((p) body).d(i);
          }

          builder.append(((p) body).b(i)).append("=").append(((p) body).d(i));
        }
        if (level == f.b.a_2.a_3.BODY) {
          Log.d("OkHttp", "加密前:" + builder.toString());
        }
        final String encryptedBody = encrypt(key, builder.toString());
        aa formBody =
            aa.create(u.a("text/plain; charset=UTF-8"), encryptedBody);
        return chain.a(request.e().a(request.b(), formBody).a());
      } else {
        return chain.a(request);
      }
    }
  }

  private String encrypt(String key,String encryptedBody) throws UnsupportedEncodingException {
    if (key == null) {
      return java.net.URLEncoder.encode("1a2B3c" + EncryptUtil.encrypt(
          encryptedBody, "ENCRYPT_KEY_PLACEHOLDER"), "UTF-8");
    } else {
      encryptedBody = EncryptUtil.encrypt(encryptedBody, key);
      return java.net.URLEncoder.encode("4D5f6e" + encryptedBody, "UTF-8");
    }
  }

  private boolean isNonApiRequest(z request) {
    String path = request.a().a().getPath();
    for (RetrofitClient.ApiPath p : RetrofitClient.ApiPath.values()) {
      if (path.contains(p.getUri())) {
        return false;
      }
    }
    return true;
  }
}
