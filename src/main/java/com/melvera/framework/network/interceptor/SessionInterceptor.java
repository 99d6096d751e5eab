package com.melvera.framework.network.interceptor;

import f.ab;
import f.t;
import f.z;

import java.io.IOException;
import java.nio.charset.Charset;

import com.melvera.framework.event.Event;
import com.melvera.framework.event.EventBus;
import com.melvera.framework.network.RetrofitClient;

/**
 * returnCode为3666时发出SessionEvent
 */
public class SessionInterceptor implements t {

  @Override
  public ab a(t.a_2 chain) throws IOException {
    z request = chain.a();
    if (!request.a().a().toString().startsWith(RetrofitClient.baseUrl)){
      return chain.a(request);
    }

    ab response = chain.a(request);
    if (response.c()) {
      g.e_2 source = response.g().source();
      source.b(Long.MAX_VALUE);
      String responseText = source.b().s().a(Charset.forName("UTF-8"));
      if (isSessionExpired(responseText)) {
        EventBus.post(new SessionEvent());
      }
    }
    return response;
  }

  private boolean isSessionExpired(String responseText) {
    try {
      com.a.a.e_2 o = com.a.a.a_2.b(responseText);
      return "3666".equals(o.j("returnCode"));
    } catch (Exception e) {
    }
    return false;
  }



  public static class SessionEvent implements Event {

  }
}
