/*
 * Adds device fields and a one-time random token to form and multipart request bodies, then checks
 * that a successful response carries the token back. Each token lives in the synchronized tokens
 * map under a per-request key, from creation until the check or the end of the call. A successful
 * response that fails the check is closed and turned into an IOException. Other bodies, including
 * none, are sent unchanged, but their responses are still checked.
 */
package com.melvera.framework.network.interceptor;

import android.os.Build;
import android.util.Log;

import com.jalnovia.cm10085.App;
import com.jalnovia.cm10085.LocationService;
import com.melvera.framework.network.RetrofitClient;

import okhttp3.FormBody;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;
import java.io.Serializable;
import java.nio.charset.Charset;
import java.security.SecureRandom;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

/**
 * 设备信息注入
 */
public class DeviceInfoInterceptor implements Interceptor {

  private final DeviceInfo deviceInfo = new DeviceInfo();
  /**
   * Synchronized because intercept can run on several OkHttp threads at once; each entry lasts for
   * one call.
   */
  private final Map<String, String> tokens = Collections.synchronizedMap(new HashMap<String, String>());

  @Override
  public Response intercept(Interceptor.Chain chain) throws IOException {
    Request request = chain.request();
    Request.Builder builder = request.newBuilder();
    RequestBody body = request.body();
    // URL, current time, thread id and a random UUID form the key, so two calls from the same
    // thread in the same millisecond still get separate entries.
    final String key =
        request.url().url().toString() + System.currentTimeMillis() + Thread.currentThread().getId()
            + UUID.randomUUID().toString();
    Log.e("okhttp", key);
    generateToken(key);
    if (body instanceof FormBody) {
      // Existing fields are copied with their already encoded names and values, so they are not
      // encoded a second time.
      FormBody.Builder formBuilder = new FormBody.Builder();

      int size = ((FormBody) body).size();
      for (int i = 0, len = size; i < len; i++) {
        formBuilder.addEncoded(((FormBody) body).encodedName(i), ((FormBody) body).encodedValue(i));
      }

      // addEncoded takes values as already percent-encoded, while the multipart branch runs each
      // value through encodeValue; sn_ is added only in this branch.
      formBuilder.addEncoded("os", "android");
      formBuilder.addEncoded("sn_", App.getSerialNumber());
      formBuilder.addEncoded("v", deviceInfo.getVersionCode());
      formBuilder.addEncoded("p", tokens.get(key));
      formBuilder.addEncoded("localTelephone", deviceInfo.getLocalTelephone());
      formBuilder.addEncoded("location", deviceInfo.getLocation());
      formBuilder.addEncoded("imei", deviceInfo.getImei());
      formBuilder.addEncoded("imsi", deviceInfo.getImsi());
      // phone and model both carry Build.MODEL.
      formBuilder.addEncoded("phone", deviceInfo.getModel());
      formBuilder.addEncoded("model", deviceInfo.getModel());
      formBuilder.addEncoded("ACCESS_ID", deviceInfo.getAccessId());
      formBuilder.addEncoded("ROAM_PROV_CODE", deviceInfo.getRoamProvCode());
      formBuilder.addEncoded("vendorId", deviceInfo.getVendorId());
      builder.method(request.method(), formBuilder.build());
    } else if (body instanceof MultipartBody) {
      MultipartBody.Builder multipartBuilder = new MultipartBody.Builder().setType(((MultipartBody) body).type());


      // Existing parts are copied unchanged, and the builder keeps the original multipart type.
      for (MultipartBody.Part part : ((MultipartBody) body).parts()) {
        multipartBuilder.addPart(part);
      }

      multipartBuilder.addFormDataPart("os", encodeValue("android"));
      multipartBuilder.addFormDataPart("v", encodeValue(deviceInfo.getVersionCode()));
      multipartBuilder.addFormDataPart("p", encodeValue(tokens.get(key)));
      multipartBuilder.addFormDataPart("localTelephone", encodeValue(deviceInfo.getLocalTelephone()));
      multipartBuilder.addFormDataPart("location", encodeValue(deviceInfo.getLocation()));
      multipartBuilder.addFormDataPart("imei", encodeValue(deviceInfo.getImei()));
      multipartBuilder.addFormDataPart("imsi", encodeValue(deviceInfo.getImsi()));
      multipartBuilder.addFormDataPart("phone", encodeValue(deviceInfo.getModel()));
      multipartBuilder.addFormDataPart("model", encodeValue(deviceInfo.getModel()));
      multipartBuilder.addFormDataPart("ACCESS_ID", encodeValue(deviceInfo.getAccessId()));
      multipartBuilder.addFormDataPart("ROAM_PROV_CODE", encodeValue(deviceInfo.getRoamProvCode()));
      multipartBuilder.addFormDataPart("vendorId", encodeValue(deviceInfo.getVendorId()));
      builder.method(request.method(), multipartBuilder.build());
    }


    Response response;
    try {
      response = chain.proceed(builder.build());
      // Only successful responses are checked; others are returned as they are.
      if (response.isSuccessful()) {
        okio.BufferedSource source = response.body().source();
        // Buffers the whole body and reads a clone, so callers can still read the response after
        // the check.
        source.request(Long.MAX_VALUE);
        String responseText = source.buffer().clone().readString(Charset.forName("UTF-8"));
        Log.e("okhttp", key);
        if (!verifyResponse(key, responseText)) {
          // The response is closed before the throw so its connection is released.
          response.close();
          throw new IOException("非法请求");
        }
      }
    } finally {
      // Runs even when proceed or the check throws, so the map keeps no tokens of finished calls.
      tokens.remove(key);
    }
    return response;
  }

  /**
   * Builds a 6-character token, each character drawn with SecureRandom from the 62 letters and
   * digits below. nextInt(62) yields 0 to 61, and substring takes that one character, so index 10
   * gives 'A'. Throws if the key already has a token.
   */
  private void generateToken(String key) {
    if (tokens.get(key) != null) {
      throw new RuntimeException("网络并发问题");
    }

    Random random = new SecureRandom();
    StringBuilder token = new StringBuilder();
    for (int i = 0; i < 6; i++) {
      int index = random.nextInt(62);
      token.append(
          "1234567890ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz".substring(index,
              index + 1));
    }

    tokens.put(key, token.toString());
  }

  private String encodeValue(String value) {
    return RetrofitClient.urlEncode(value);
  }

  /**
   * 验证服务器返回的token
   *
   * @param key          标识当前请求的token
   * @param responseText 服务器返回的内容
   * @return 请求是否合法
   */
  private boolean verifyResponse(String key, String responseText) {

    try {
      // If the entry is already gone, token is null and the equals call below throws, which the
      // catch turns into false.
      String token = tokens.get(key);
      if ("#@@#".equals(token)) {
        return false;
      }
      // To pass, the text must give a non-null result from com.a.a.a_2.b, a non-null d("bean") on
      // that result, and a j("p") value equal to the token.
      com.a.a.e_2 o = com.a.a.a_2.b(responseText);
      if (o == null) {
        return false;
      }

      com.a.a.e_2 bean = o.d("bean");

      if (bean == null) {
        return false;
      }
      String p = bean.j("p");
      if (!token.equals(p)) {
        return false;
      }

      return true;
    } catch (Exception e) {
      e.printStackTrace();
      return false;
    } finally {
      // The token is removed here too, so it cannot be checked twice.
      tokens.remove(key);
    }
  }


  /**
   * The getters read App, LocationService and Build at call time, so each request sends current
   * values; the class has no fields.
   */
  private static class DeviceInfo implements Serializable {

    public String getVersionCode() {
      return String.valueOf(App.getVersionCode());
    }

    String getLocalTelephone() {
      return App.getPhoneNumber();
    }

    String getImei() {
      return App.getDeviceId2();
    }

    String getModel() {
      return Build.MODEL;
    }

    String getLocation() {
      // Formatted as latitude,longitude.
      return LocationService.latitude + "," + LocationService.longitude;
    }

    String getAccessId() {
      return App.getAccessId();
    }

    String getImsi() {
      return App.getSubscriberId2();
    }

    String getRoamProvCode() {
      return App.getProvince();
    }

    String getVendorId() {
      // Uses the default NFC vendor when getNfcWay() is 0, otherwise getNfcVendor().
      return String.valueOf(App.getNfcWay() == 0 ? App.getDefaultNfcVendor() : App.getNfcVendor());
    }

  }
}
