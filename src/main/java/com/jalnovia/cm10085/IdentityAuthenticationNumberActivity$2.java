/*
 * Response handler for the phone-number check that checkPhoneNumber posts. onStart shows the
 * loading dialog. A reply whose bean has RESPONSE_CODE 0 goes on to startPostForm, and every other
 * reply or failure opens an error dialog through showError.
 */
package com.jalnovia.cm10085;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.TextHttpResponseHandler;

import java.net.SocketTimeoutException;

import org.apache.http.Header;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.conn.HttpHostConnectException;

class IdentityAuthenticationNumberActivity$2 extends TextHttpResponseHandler {
    IdentityAuthenticationNumberActivity$2(IdentityAuthenticationNumberActivity identityAuthenticationNumberActivity) {
      this.activity = identityAuthenticationNumberActivity;
    }

    final IdentityAuthenticationNumberActivity activity;

    /**
     * Shows the non-cancelable loading dialog; onFinish() hides it again.
     */
    @Override
    public void onStart() {
      IdentityAuthenticationNumberActivity.toggleLoading(activity, true,
          "正在验证号码,请稍候");
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers,
        String responseString) {
      // A body that is not JSON is turned into null, so it ends in the same "verification failed"
      // error as a JSON null.
      JSONObject array;
      try {
        array = JSON.parseObject(responseString);
      } catch (JSONException e) {
        array = null;
      }
      if (array == null) {
        activity.showError("手机号码验证不通过");
      } else {
        // When App.checkResponse rejects the reply, this handler shows nothing more.
        if (!App.checkResponse(activity, array)) {
          return;
        }
        JSONObject bean = array.getJSONObject("bean");
        // Only a code of 0 continues the flow; any other code shows the server's RESPONSE_MSG.
        if (bean.getIntValue("RESPONSE_CODE") == 0) {
          activity.startPostForm();
        } else {
          activity.showError(bean.getString("RESPONSE_MSG"));
        }
      }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers,
        String responseString, Throwable error) {
      // Connection and timeout exceptions each get their own message, checked in this order.
      if (error instanceof HttpHostConnectException) {
        activity.showError("当前网络连接不可用,请检查您的网络设置");
      } else if (error instanceof ConnectTimeoutException) {
        activity.showError("连接服务器超时");
      } else if (error instanceof SocketTimeoutException) {
        activity.showError("服务器响应超时");
      } else {
        // Any other failure, such as an HTTP error status, shows the status code, for example
        // "code=500".
        activity.showError("错误,code=" + statusCode);
      }
    }

    @Override
    public void onFinish() {
      IdentityAuthenticationNumberActivity.toggleLoading(activity, false, null);
    }
  }
