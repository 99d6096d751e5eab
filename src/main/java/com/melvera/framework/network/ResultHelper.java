/*
 * Helpers that turn a failure into display text and check the returnCode of a response bean, where
 * "0000" is the success code.
 */
package com.melvera.framework.network;

import com.melvera.framework.error.ApiException;
import com.f.a.a.v;

import java.io.IOException;

public class ResultHelper {

  public static String getErrorMessage(Throwable throwable) {
    String message;
    // d_2 failures get a server-error prefix before the result of a(), and IOExceptions get a
    // network-error prefix before their message; anything else keeps its own message, which may be
    // null.
    if (throwable instanceof me.a.a.a.a.d_2) {
      message = "服务器异常：" + ((me.a.a.a.a.d_2) throwable).a();
    } else if (throwable instanceof IOException) {
      message = "网络异常：" + throwable.getMessage();
    } else {
      message = throwable.getMessage();
    }
    return message;
  }

  public static v<com.a.a.e_2> checkResult(com.a.a.e_2 bean) {
    // Any returnCode other than "0000", including a missing one, yields v.a with an ApiException
    // built from the bean.
    if ("0000".equals(bean.j("returnCode")))
      return v.b(bean);
    else
      return v.a(new ApiException(bean));
  }

  public static v<Boolean> checkBooleanResult(com.a.a.e_2 bean) {
    if ("0000".equals(bean.j("returnCode")))
      return v.b(true);
    else
      return v.a(new ApiException(bean));
  }

  /**
   * 是否超时异常
   */
  public static boolean isTimeout(Throwable e) {
    // Only SocketTimeoutException and its subclasses count; other IOExceptions return false.
    return e instanceof java.net.SocketTimeoutException;
  }
}
