package com.melvera.framework.network.interceptor;

import android.os.Build;
import android.util.Log;

import com.jalnovia.cm10085.App;
import com.jalnovia.cm10085.LocationService;
import com.melvera.framework.network.RetrofitClient;

import f.aa;
import f.ab;
import f.p;
import f.t;
import f.v;
import f.z;

import java.io.IOException;
import java.io.Serializable;
import java.nio.charset.Charset;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

/**
 * 设备信息注入
 */
public class DeviceInfoInterceptor implements t {

  private final DeviceInfo deviceInfo = new DeviceInfo();
  private final Map<String, String> tokens = new HashMap<>();

  @Override
  public ab a(t.a_2 chain) throws IOException {
    z request = chain.a();
    z.a_2 builder = request.e();
    aa body = request.d();
    final String key =
        request.a().a().toString() + System.currentTimeMillis() + Thread.currentThread().getId()
            + UUID.randomUUID().toString();
    Log.e("okhttp", key);
    generateToken(key);
    if (body instanceof p) {
      p.a_2 formBuilder = new p.a_2();

      int size = ((p) body).a();
      for (int i = 0, len = size; i < len; i++) {
        formBuilder.b(((p) body).a(i), ((p) body).c(i));
      }

      formBuilder.b("os", "android");
      formBuilder.b("sn_", App.getSerialNumber());
      formBuilder.b("v", deviceInfo.getVersionCode());
      formBuilder.b("p", tokens.get(key));
      formBuilder.b("localTelephone", deviceInfo.getLocalTelephone());
      formBuilder.b("location", deviceInfo.getLocation());
      formBuilder.b("imei", deviceInfo.getImei());
      formBuilder.b("imsi", deviceInfo.getImsi());
      formBuilder.b("phone", deviceInfo.getModel());
      formBuilder.b("model", deviceInfo.getModel());
      formBuilder.b("ACCESS_ID", deviceInfo.getAccessId());
      formBuilder.b("ROAM_PROV_CODE", deviceInfo.getRoamProvCode());
      formBuilder.b("vendorId", deviceInfo.getVendorId());
      builder.a(request.b(), formBuilder.a());
    } else if (body instanceof v) {
      v.a_2 multipartBuilder = new v.a_2().a(((v) body).a());


      for (v.b_2 part : ((v) body).b()) {
        multipartBuilder.a(part);
      }

      multipartBuilder.a("os", encodeValue("android"));
      multipartBuilder.a("v", encodeValue(deviceInfo.getVersionCode()));
      multipartBuilder.a("p", encodeValue(tokens.get(key)));
      multipartBuilder.a("localTelephone", encodeValue(deviceInfo.getLocalTelephone()));
      multipartBuilder.a("location", encodeValue(deviceInfo.getLocation()));
      multipartBuilder.a("imei", encodeValue(deviceInfo.getImei()));
      multipartBuilder.a("imsi", encodeValue(deviceInfo.getImsi()));
      multipartBuilder.a("phone", encodeValue(deviceInfo.getModel()));
      multipartBuilder.a("model", encodeValue(deviceInfo.getModel()));
      multipartBuilder.a("ACCESS_ID", encodeValue(deviceInfo.getAccessId()));
      multipartBuilder.a("ROAM_PROV_CODE", encodeValue(deviceInfo.getRoamProvCode()));
      multipartBuilder.a("vendorId", encodeValue(deviceInfo.getVendorId()));
      builder.a(request.b(), multipartBuilder.a());
    }


    ab response = chain.a(builder.a());
    if (response.c()) {
      g.e_2 source = response.g().source();
      source.b(Long.MAX_VALUE);
      String responseText = source.b().s().a(Charset.forName("UTF-8"));
      Log.e("okhttp", key);
      if (!verifyResponse(key, responseText)) {
        throw new IllegalStateException("非法请求");
      }
    }
    return response;
  }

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
      String token = tokens.get(key);
      if ("#@@#".equals(token)) {
        return false;
      }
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
      tokens.remove(key);
    }
  }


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
      return String.valueOf(App.getNfcWay() == 0 ? App.getDefaultNfcVendor() : App.getNfcVendor());
    }

  }
}
