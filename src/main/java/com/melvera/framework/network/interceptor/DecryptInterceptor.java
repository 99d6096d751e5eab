package com.melvera.framework.network.interceptor;

import android.util.Log;

import f.ab;
import f.ac;
import f.t;
import f.z;

import java.io.IOException;
import java.nio.charset.Charset;

import com.melvera.framework.network.RetrofitClient;
import util.Base64Des;

/**
 * 解密拦截器
 */

public class DecryptInterceptor implements t {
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
    ab response;

    if (!isNonApiRequest(request)) {
      return chain.a(request);
    } else {
      response = chain.a(request);
      if (response.c()) {
        g.e_2 source = response.g().source();
        source.b(Long.MAX_VALUE);
        String responseText = source.b().s().a(Charset.forName("UTF-8"));

        try {
          String decrypt = Base64Des.decryptDes(responseText, "DECRYPT_KEY_PLACEHOLDER");
          if (level == f.b.a_2.a_3.BODY) {
            Log.d("OkHttp", "解密后:" + decrypt);
          }
          ac v = ac.create(response.g().contentType(),
              decrypt);
          return response.h().a(v).a();

        } catch (Exception e) {
        }
      }
    }
    return response;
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
