/*
 * Watches successful responses to URLs under RetrofitClient.baseUrl and posts a SessionEvent to
 * the EventBus when the body's returnCode is "3666"; the response itself is passed on unchanged.
 */
package com.melvera.framework.network.interceptor;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;
import java.nio.charset.Charset;

import com.melvera.framework.event.Event;
import com.melvera.framework.event.EventBus;
import com.melvera.framework.network.RetrofitClient;

/**
 * returnCode为3666时发出SessionEvent
 */
public class SessionInterceptor implements Interceptor {

  @Override
  public Response intercept(Interceptor.Chain chain) throws IOException {
    Request request = chain.request();
    if (!request.url().url().toString().startsWith(RetrofitClient.baseUrl)){
      return chain.proceed(request);
    }

    Response response = chain.proceed(request);
    if (response.isSuccessful()) {
      okio.BufferedSource source = response.body().source();
      // Reads a clone of the fully buffered body, so callers can still read the response.
      source.request(Long.MAX_VALUE);
      String responseText = source.buffer().clone().readString(Charset.forName("UTF-8"));
      if (isSessionExpired(responseText)) {
        EventBus.post(new SessionEvent());
      }
    }
    return response;
  }

  private boolean isSessionExpired(String responseText) {
    try {
      // Any exception, including one from a null result, counts as not expired.
      com.a.a.e_2 o = com.a.a.a_2.b(responseText);
      return "3666".equals(o.j("returnCode"));
    } catch (Exception e) {
    }
    return false;
  }



  /**
   * Has no fields; posting it is the whole signal.
   */
  public static class SessionEvent implements Event {

  }
}
