/*
 * Watches successful responses to URLs under RetrofitClient.baseUrl. When the body's returnCode is
 * "1026", it posts a UserInfoEvent carrying d("bean").a() taken from the result of com.a.a.a_2.b;
 * the response is passed on unchanged.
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
 * returnCode为1026时发出UserInfoEvent
 */
public class UserInfoInterceptor implements Interceptor {

  @Override
  public Response intercept(Interceptor.Chain chain) throws IOException {
    Request request = chain.request();
    if (!request.url().url().toString().startsWith(RetrofitClient.baseUrl)){
      return chain.proceed(request);
    }

    Response response = chain.proceed(request);
    if (response.isSuccessful()) {
      okio.BufferedSource source = response.body().source();
      source.request(Long.MAX_VALUE);
      // Buffers the whole body and reads a clone, leaving the response readable downstream.
      String responseText = source.buffer().clone().readString(Charset.forName("UTF-8"));
      if (isUserInfoResponse(responseText)) {
          // The text goes through com.a.a.a_2.b again here instead of reusing the result from the
          // check.
          EventBus.post(new UserInfoEvent(com.a.a.a_2.b(responseText).d("bean").a()));
      }
    }
    return response;
  }

  private boolean isUserInfoResponse(String responseText) {
    try {
      com.a.a.e_2 o = com.a.a.a_2.b(responseText);
      // Any exception while reading returnCode counts as a non-match.
      return "1026".equals(o.j("returnCode"));
    } catch (Exception e) {
    }
    return false;
  }


  public static class UserInfoEvent implements Event {
     final String bean;

     UserInfoEvent(String bean) {
      this.bean = bean;
    }

    public String getBean() {
      return bean;
    }
  }
}
