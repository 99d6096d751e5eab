/*
 * A single shared HostnameVerifier that RetrofitClient installs on its client builder; each check
 * goes to RetrofitClient.verifyHostname, which uses the default verifier of HttpsURLConnection.
 */
package com.melvera.framework.network;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSession;

final class PlatformHostnameVerifier implements HostnameVerifier {
  private static final PlatformHostnameVerifier INSTANCE = new PlatformHostnameVerifier();

  private PlatformHostnameVerifier() {
  }

  public static HostnameVerifier getInstance() {
    return INSTANCE;
  }

  @Override
  public boolean verify(String host, SSLSession session) {
    return RetrofitClient.verifyHostname(host, session);
  }
}
