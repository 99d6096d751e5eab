/*
 * Builds Retrofit services from one OkHttpClient.Builder and one Retrofit.Builder, both shared in
 * static fields. The client builder carries a fixed chain of interceptors, an SSL socket factory
 * from the platform's default trust managers and the default hostname verifier. initCookieJar adds
 * a persisted cookie jar. Each createService call builds a fresh client and Retrofit instance from
 * the shared builders, so only settings made before the call reach that service.
 */
package com.melvera.framework.network;

import android.content.Context;

import com.melvera.framework.network.converter.StringConverterFactory;
import com.melvera.framework.network.interceptor.BaseUrlInterceptor;
import com.melvera.framework.network.interceptor.DecryptInterceptor;
import com.melvera.framework.network.interceptor.DeviceInfoInterceptor;
import com.melvera.framework.network.interceptor.EncryptInterceptor;
import com.melvera.framework.network.interceptor.SessionInterceptor;
import com.melvera.framework.network.interceptor.UserInfoInterceptor;
import com.franmontiel.persistentcookiejar.PersistentCookieJar;
import com.franmontiel.persistentcookiejar.cache.SetCookieCache;
import com.franmontiel.persistentcookiejar.persistence.SharedPrefsCookiePersistor;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import java.io.UnsupportedEncodingException;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;

import retrofit2.Retrofit;
import retrofit2.converter.fastjson.FastJsonConverterFactory;

import util.Base64Des;
import util.NetworkClient;

public class RetrofitClient {
  public static final String baseUrl = NetworkClient.baseUrl;

  private static PersistentCookieJar cookieJar;
  private static final BaseUrlInterceptor baseUrlInterceptor = new BaseUrlInterceptor();
  /**
   * Application interceptors run in this order on the request and in reverse on the response.
   * Device fields are therefore added before EncryptInterceptor encrypts the form, and
   * DecryptInterceptor has replaced the body before DeviceInfoInterceptor, SessionInterceptor and
   * UserInfoInterceptor read it.
   */
  private static final OkHttpClient.Builder clientBuilder =
      new OkHttpClient.Builder().addInterceptor(new UserInfoInterceptor())
               .addInterceptor(new SessionInterceptor())
               .addInterceptor(new DeviceInfoInterceptor())
               .addInterceptor(new EncryptInterceptor().setLevel(HttpLoggingInterceptor.Level.NONE))
               .addInterceptor(new DecryptInterceptor().setLevel(HttpLoggingInterceptor.Level.NONE))
               .addInterceptor(baseUrlInterceptor)
               .addInterceptor(new HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.NONE));
  /**
   * StringConverterFactory comes first, so String-typed results get the raw body and every other
   * type falls through to FastJson.
   */
  private static final Retrofit.Builder retrofitBuilder =
      new Retrofit.Builder().addCallAdapterFactory(me.a.a.a.a.a_2.a())
                            .addConverterFactory(StringConverterFactory.create())
                            .addConverterFactory(FastJsonConverterFactory.create())
                            .baseUrl(baseUrl);

  static {
    try {
      // 使用系统默认的证书校验
      TrustManagerFactory trustManagerFactory =
          TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
      // A null KeyStore makes the factory use the platform's default trust store.
      trustManagerFactory.init((KeyStore) null);
      TrustManager[] trustManagers = trustManagerFactory.getTrustManagers();
      final SSLContext sslContext = SSLContext.getInstance("SSL");
      sslContext.init(null, trustManagers, new SecureRandom());
      clientBuilder.sslSocketFactory(sslContext.getSocketFactory());
    } catch (Exception e) {
      // On failure the builder keeps OkHttp's own default socket factory.
      e.printStackTrace();
    }
    clientBuilder.hostnameVerifier(PlatformHostnameVerifier.getInstance());
  }

  static boolean verifyHostname(String host, SSLSession session) {
    return HttpsURLConnection.getDefaultHostnameVerifier().verify(host, session);
  }

  /**
   * Each URI here is matched by substring against request paths in EncryptInterceptor and
   * DecryptInterceptor; a matching request skips both of their transformations.
   */
  public enum ApiPath {
    PULL_ORDER("front/realname/prnca!getBossInfo"),
    ;

    private final String uri;

    ApiPath(String uri) {
      this.uri = uri;
    }

    public String getUri() {
      return uri;
    }
  }


  /**
   * Passes text and NetworkClient.appName to Base64Des.encryptDes and percent-encodes the result
   * as UTF-8; the catch, which returns the unencoded result, runs only if UTF-8 is unsupported.
   */
  public static String urlEncode(String text) {
    String result;
    try {
      result = java.net.URLEncoder.encode(Base64Des.encryptDes(text, NetworkClient.appName), "UTF-8");
    } catch (UnsupportedEncodingException e) {
      result = Base64Des.encryptDes(text, NetworkClient.appName);
    }
    return result;
  }

  /**
   * Clients built before this call have no cookie jar, so it must run before createService for
   * cookies to be stored and sent.
   */
  public static void initCookieJar(Context context) {
    cookieJar =
        new PersistentCookieJar(new SetCookieCache(), new SharedPrefsCookiePersistor(context));
    clientBuilder.cookieJar(cookieJar);
  }

  public static <S> S createService(Class<S> cls) {
    // connectTimeout is set on the shared builder, so 60 seconds stays in force for later builds
    // until createServiceWithTimeout sets another value, and the reverse.
    return retrofitBuilder.client(clientBuilder.connectTimeout(60, java.util.concurrent.TimeUnit.SECONDS).build())
                          .build()
                          .create(cls);
  }

  public static <S> S createServiceWithTimeout(Class<S> cls, long timeout) {
    return retrofitBuilder.client(clientBuilder.connectTimeout(timeout, TimeUnit.SECONDS).build()).build().create(cls);
  }
}
