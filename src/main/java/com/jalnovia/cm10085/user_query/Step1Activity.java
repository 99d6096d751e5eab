/*
 * Runs the first step of the user query. The user types a phone number, and submit passes its
 * digits, with the phoneBindBank path, to the shared client. The reply goes to Step1Listener,
 * which calls back into goToStep2. At creation, queryBindCount uses the queryCount path and
 * reveals the ic_tip view when the reply's bean result is "1". Tapping ic_tip fetches all check
 * results and opens ManualCheckListActivity with them. Each outgoing intent copies this activity's
 * own extras, so values from earlier screens travel on.
 */
package com.jalnovia.cm10085.user_query;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.a.a.a_2;
import com.a.a.b_2;
import com.a.a.e_2;
import com.jalnovia.cm10085.App;
import com.jalnovia.cm10085.R;
import com.jalnovia.cm10085.base.BaseActivity;
import com.jalnovia.cm10085.dialog.CmDialog;
import com.h.a.a.g_2;
import com.h.a.a.j;

import util.EditTextClearHelper;
import util.NetworkClient;
import util.PhoneNumberWatcher;
import util.SimpleTextWatcher;

public class Step1Activity extends BaseActivity {

  @BindView(R.id.title) TextView mTitle;
  @BindView(R.id.input_phone) EditText mInputPhone;
  /**
   * Wraps mInputPhone. Its isValidPhone() gates the submit button, and getDigits() supplies the
   * number both for submit and for the Step2Activity extra.
   */
  private PhoneNumberWatcher phoneValidator;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_user_query_step1);
    ButterKnife.bind(this);
    mTitle.setText("校验手机号码");
    phoneValidator = new PhoneNumberWatcher(mInputPhone);
    new EditTextClearHelper().bindClearButton(mInputPhone);
    mInputPhone.addTextChangedListener(new SimpleTextWatcher() {
      @Override public void afterTextChanged(Editable editable) {
        // Runs after every edit, so the enabled state of submit tracks isValidPhone() for the
        // current text.
        ButterKnife.findById(Step1Activity.this, R.id.submit)
            .setEnabled(phoneValidator.isValidPhone());
      }
    });
    // Only this query's handler ever makes ic_tip visible, and only when the bean's result is "1".
    queryBindCount();
    ((View) (mTitle.getParent())).setBackgroundColor(Color.parseColor("#4dd0c8"));
    mInputPhone.requestFocus();
  }

  @Override @OnClick(R.id.back) public void onBackPressed() {
    App.hideKeyboard(this);
    super.onBackPressed();
  }

  @OnClick(R.id.submit) void submit() {
    // Takes the number from phoneValidator.getDigits() rather than from the EditText text.
    final String phoneNumber = phoneValidator.getDigits();
    j params = new j();
    params.a("billId", phoneNumber);
    NetworkClient.getHttpClient()
        .a(this, NetworkClient.buildUrl("/front/rn/ol!phoneBindBank"), params,
            new Step1Listener(this));
  }

  @OnClick(R.id.ic_tip)
  void go2Check() {
    j params = new j();
    // Keyed by App.getAccount() and App.getProvince(), the same pair that queryBindCount sends.
    params.a("MS_OPCODE", App.getAccount());
    params.a("PROV_CODE", App.getProvince());

    NetworkClient.getHttpClient()
        .a(this, NetworkClient.buildUrl("/front/rn/ol!queryAllCheckResult"), params,
            new g_2() {
              // a() stores the loading dialog here and b() dismisses that same instance, so b()
              // needs a() to have run first on this listener.
              private CmDialog dialog;

              @Override public void a() {
                super.a();
                dialog = new CmDialog.DialogBuilder(Step1Activity.this)
                    .setType(CmDialog.DialogType.LOADING)
                    .setMessage("请稍候")
                    .create()
                    .showDialog();
              }

              @Override public void b() {
                super.b();
                dialog.dismiss();
              }

              @Override public void a(int id, b.a.a.a.e_2[] headers, String content) {
                e_2 object = a_2.b(content);
                // Only returnCode "0000" opens the list. Any other code shows returnMessage and
                // leaves ic_tip as it is.
                if ("0000".equals(object.j("returnCode"))) {
                  b_2 array = object.e("beans");
                  Intent intent = new Intent(Step1Activity.this, ManualCheckListActivity.class);
                  intent.putExtras(getIntent());
                  // The beans go as the string from array.a(). ManualCheckListActivity reads them
                  // back from the same "beans" key.
                  intent.putExtra("beans", array.a());
                  startActivity(intent);
                  // Hidden once the list has been opened. Only queryBindCount shows it again, and
                  // it runs only from onCreate.
                  findViewById(R.id.ic_tip).setVisibility(View.GONE);
                } else {
                  App.showMessage(object.j("returnMessage"));
                }
              }

              @Override public void a(int id, b.a.a.a.e_2[] headers, String trace, Throwable fail) {
                super.a(id, headers, trace, fail);
                // Runs the inherited handling first, then shows the network error for this id and
                // failure.
                NetworkClient.showNetworkError(id, fail);
              }
            });
  }

  /**
   * Called from Step1Listener. bound travels through Step2Activity to Step3Activity as
   * "bankCardBound" and chooses its submit path; liushuihao carries the reply's transactionID.
   */
  void goToStep2(boolean bound, String liushuihao) {
    Intent intent = new Intent(Step1Activity.this, Step2Activity.class);
    intent.putExtras(getIntent());
    intent.putExtra("liushuihao", liushuihao);
    intent.putExtra("yonghuzonghexinxichaxun", "1");
    intent.putExtra("bankCardBound", bound);
    intent.putExtra("billId", phoneValidator.getDigits());
    startActivity(intent);
  }

  /**
   * Overrides only the three-argument a(). For any returnCode other than "0000", or any result
   * other than "1", ic_tip keeps its layout state and no dialog is shown.
   */
  void queryBindCount() {
    j params = new j();
    params.a("MS_OPCODE", App.getAccount());
    params.a("PROV_CODE", App.getProvince());

    NetworkClient.getHttpClient()
        .a(this, NetworkClient.buildUrl("/front/rn/ol!queryCount"), params, new g_2() {
          @Override public void a(int id, b.a.a.a.e_2[] headers, String content) {
            e_2 object = a_2.b(content);
            if ("0000".equals(object.j("returnCode"))) {
              e_2 bean = object.d("bean");
              if ("1".equals(bean.j("result"))) {
                findViewById(R.id.ic_tip).setVisibility(View.VISIBLE);
              }
            }
          }
        });
  }
}
