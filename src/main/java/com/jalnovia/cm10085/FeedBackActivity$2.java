package com.jalnovia.cm10085;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.TextHttpResponseHandler;

import java.net.SocketTimeoutException;

import org.apache.http.Header;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.conn.HttpHostConnectException;

/**
 * Handles the questionnaire submit. onStart and onFinish bracket the loading dialog.
 */
class FeedBackActivity$2 extends TextHttpResponseHandler {
    final FeedBackActivity activity;

     FeedBackActivity$2(FeedBackActivity activity) {
         super();
         this.activity = activity;
    }

    @Override
    public void onStart() {
        activity.showLoading(true, "正在提交问卷");
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseString) {
        JSONObject returnJson = JSON.parseObject(responseString);
        if (returnJson == null) {
            App.showMessage("提交问卷失败");
        } else {
            // Success needs returnCode 0 and bean.FLAG equal to "1". Every other response shows
            // the same failure toast.
            if (returnJson.getIntValue("returnCode") == 0) {
                JSONObject beanJson = returnJson.getJSONObject("bean");
                if (beanJson != null && "1".equals(beanJson.getString("FLAG"))) {
                    // Replaces the whole layout with the finished screen, so the bound question
                    // views leave the screen.
                    activity.setContentView(R.layout.activity_feedback_over);
                    App.setQuestionnairePending(false);
                    // Records the cached questionnaire's bean.VERSION as the answered version.
                    App.setQuestionnaireVersion(JSON.parseObject(App.getQuestionnaire()).getJSONObject("bean").getString("VERSION"));
                } else {
                    App.showMessage("提交问卷失败");
                }
            } else {
                App.showMessage("提交问卷失败");
            }
        }
    }

    @Override
    public void onFailure(int code, Header[] headers, String s, Throwable throwable) {
        // Maps connection errors to messages by exception type. Any other error shows the HTTP
        // code.
        if (throwable instanceof HttpHostConnectException) {
            App.showMessage("当前网络连接不可用,请检查您的网络设置");
        } else if (throwable instanceof ConnectTimeoutException) {
            App.showMessage("连接服务器超时");
        } else if (throwable instanceof SocketTimeoutException) {
            App.showMessage("服务器响应超时");
        } else {
            App.showMessage(("错误" + ",code=" + code));
        }
    }

    @Override
    public void onFinish() {
        // Runs after both success and failure, so the loading dialog is dismissed either way.
        activity.showLoading(false, null);
    }
}
