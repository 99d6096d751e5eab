/*
 * Rewrites only the host of each request URL to the value of the baseUrl field, keeping scheme,
 * port, path and query; while the field is null or empty, requests pass through unchanged.
 */
package com.melvera.framework.network.interceptor;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.HttpUrl;

import java.io.IOException;

public class BaseUrlInterceptor implements Interceptor {

  private volatile String baseUrl;

  @Override
  public Response intercept(Interceptor.Chain chain) throws IOException {
    Request request = chain.request();

    // The volatile field is read once, so the check and the rewrite use the same value.
    String baseUrl = this.baseUrl;
    if (baseUrl == null || baseUrl.length() == 0)
      return chain.proceed(request);

    HttpUrl newUrl = request.url().newBuilder().host(baseUrl).build();
    request = request.newBuilder().url(newUrl).build();
    return chain.proceed(request);
  }


}
