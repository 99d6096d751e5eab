package com.melvera.framework.network.interceptor;

import f.ab;
import f.s;
import f.t;
import f.z;

import java.io.IOException;

public class BaseUrlInterceptor implements t {

  private volatile String baseUrl;

  @Override
  public ab a(t.a_2 chain) throws IOException {
    z request = chain.a();

    String baseUrl = this.baseUrl;
    if (baseUrl == null || baseUrl.length() == 0)
      return chain.a(request);

    s newUrl = request.a().o().b(baseUrl).c();
    request = request.e().a(newUrl).a();
    return chain.a(request);
  }


}
