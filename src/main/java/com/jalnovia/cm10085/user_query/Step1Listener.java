/*
 * Handles the phoneBindBank reply for Step1Activity. On returnCode "0000" it reads the bean's
 * transactionID and isReg. When isReg is "1" it moves to Step2Activity at once. Otherwise it asks
 * in a dialog, whose positive button continues to Step2Activity as unbound and whose negative
 * button finishes the activity. a() and b() show and dismiss a loading dialog, and the
 * four-argument a() reports network errors.
 */
package com.jalnovia.cm10085.user_query;

import android.content.DialogInterface;

import com.a.a.a_2;
import com.a.a.e_2;
import com.jalnovia.cm10085.App;
import com.jalnovia.cm10085.dialog.CmDialog;
import com.h.a.a.g_2;

import util.NetworkClient;

class Step1Listener extends g_2 {

  final Step1Activity activity;

  Step1Listener(Step1Activity activity) {
    this.activity = activity;
  }

  @Override public void a(int id, b.a.a.a.e_2[] headers, String content) {
    e_2 object = a_2.b(content);
    if ("0000".equals(object.j("returnCode"))) {
      // Read before branching, so the bound and unbound paths pass the same transactionID on as
      // liushuihao.
      final String liushuihao = object.d("bean").j("transactionID");
      if ("1".equals(object.d("bean").j("isReg"))) {
        App.showMessage("手机号已绑定银行卡", 1000);
        activity.goToStep2(true, liushuihao);
      } else {
        new CmDialog.DialogBuilder(activity).setMessage("手机号未绑定银行卡")
            .setPositiveButton("继续验证",
                (dialog, which) -> goToStep2Unbound(liushuihao, dialog, which))
            .setNegativeButton("返回首页", this::closeActivity)
            .create()
            .show();
      }
    } else {
      App.showMessage(object.j("returnMessage"));
    }
  }

  void goToStep2Unbound(String liushuihao, DialogInterface dialog, int which) {
    dialog.dismiss();
    activity.goToStep2(false, liushuihao);
  }

  void closeActivity(DialogInterface dialog, int which) {
    dialog.dismiss();
    activity.finish();
  }

  @Override public void a(int id, b.a.a.a.e_2[] headers, String trace, Throwable fail) {
    super.a(id, headers, trace, fail);
    NetworkClient.showNetworkError(id, fail);
  }

  CmDialog loadingDialog;

  /**
   * loadingDialog is set here and dismissed in b(), so b() needs a() to have run first on this
   * instance.
   */
  @Override public void a() {
    super.a();
    loadingDialog = new CmDialog.DialogBuilder(activity).setType(CmDialog.DialogType.LOADING)
        .setMessage("正在提交")
        .create()
        .showDialog();
  }

  @Override public void b() {
    super.b();
    loadingDialog.dismiss();
  }
}
