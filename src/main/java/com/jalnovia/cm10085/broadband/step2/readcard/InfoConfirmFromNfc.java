/*
 * Shows ID card details that arrive as the "id" extra. On the next button, it sends them with the
 * "number" extra to the broadband checkByIDCard endpoint. onCreate obtains an IdCard from the
 * extra through a_2.a, fills the labels, masks the number and decodes the avatar. clickNextBtn
 * obtains the card from the same extra again rather than keeping it in a field. A passing check
 * with orderProdState "0" opens GeneralInfoActivity and records order details in BandAccountState;
 * other outcomes only show a message.
 */
package com.jalnovia.cm10085.broadband.step2.readcard;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.a.a.a_2;
import com.a.a.e_2;
import com.jalnovia.cm10085.App;
import com.jalnovia.cm10085.R;
import com.jalnovia.cm10085.base.BaseActivity;
import com.jalnovia.cm10085.bean.IdCard;
import com.jalnovia.cm10085.broadband.BandAccountState;
import com.jalnovia.cm10085.broadband.step2.GeneralInfoActivity;
import com.jalnovia.cm10085.card.reissue.StepIndicator;
import com.jalnovia.cm10085.dialog.CmDialog;
import com.h.a.a.i;
import com.h.a.a.j;

import java.io.ByteArrayInputStream;

import util.ClickThrottle;
import util.NetworkClient;

public class InfoConfirmFromNfc extends BaseActivity {

  private LayoutInflater inflater;

  @BindView(R.id.back) TextView mBack;
  @BindView(R.id.title) TextView mTitle;
  @BindView(R.id.step_indicator) FrameLayout mStepIndicator;
  @BindView(R.id.value_id_number) TextView mValueIdNumber;
  @BindView(R.id.value_id_name) TextView mValueIdName;
  @BindView(R.id.value_id_gender) TextView mValueIdGender;
  @BindView(R.id.value_id_nation) TextView mValueIdNation;
  @BindView(R.id.value_id_birthday) TextView mValueIdBirthday;
  @BindView(R.id.value_id_address) TextView mValueIdAddress;
  @BindView(R.id.value_id_organization) TextView mValueIdOrganization;
  @BindView(R.id.value_id_period) TextView mValueIdPeriod;
  @BindView(R.id.avatar) ImageView mAvatar;
  @BindView(R.id.value_id_dn) TextView mValueIdDn;

  /**
   * Inflates the broadband step indicator into its frame and passes step 2 to
   * StepIndicator.updateStepIndicator.
   */
  private void setupStepIndicator() {
    View view = inflater.inflate(R.layout.layout_step_indicator_band, mStepIndicator);
    StepIndicator.updateStepIndicator(view, 2);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_info_confirm_from_nfc);

    inflater = LayoutInflater.from(this);

    // bind must run before any @BindView field is read, including mStepIndicator in
    // setupStepIndicator just below.
    ButterKnife.bind(this);

    mTitle.setText("身份信息验证");
    mBack.setText("");

    setupStepIndicator();

    Intent intent = getIntent();
    IdCard idCard = a_2.a(intent.getStringExtra("id"), IdCard.class);
    String idNumber = idCard.getCardNo();
    // only the first digits of the id number are shown
    mValueIdNumber.setText(idNumber.substring(0, idNumber.length()-6)+"******");
    mValueIdName.setText(idCard.getName());
    mValueIdGender.setText(idCard.getSex());
    mValueIdNation.setText(idCard.getEthnicity());
    mValueIdBirthday.setText(idCard.getBirth());
    mValueIdAddress.setText(idCard.getAddress());
    mValueIdOrganization.setText(idCard.getAuthority());
    mValueIdPeriod.setText(idCard.getPeriod());
    mValueIdDn.setText(idCard.getDn());
    // The avatar bytes are decoded whole, from offset 0 to their full length.
    mAvatar.setImageBitmap(BitmapFactory.decodeByteArray(idCard.getAvatar(), 0, idCard.getAvatar().length));

    Button button = ButterKnife.findById(this, R.id.submit);
    button.setText("下一步");
    button.setGravity(Gravity.CENTER);
  }

  @Override
  @OnClick(R.id.back)
  public void onBackPressed() {
    super.onBackPressed();
  }

  @OnClick(R.id.submit)
  void clickNextBtn(View v) {
    // ClickThrottle decides whether this tap goes through; a refused tap sends nothing.
    if (ClickThrottle.tryClick(v)) {
      IdCard idCard = a_2.a(getIntent().getStringExtra("id"), IdCard.class);
      j params = new j();
      String number = getIntent().getStringExtra("number");
      // BILLID is the number extra with every space removed, so "1 23 4" becomes "1234". The raw
      // value is kept later for BandAccountState.billNumber.
      params.a("BILLID", number.replaceAll(" ", ""));
      params.a("OPERCODE", App.getAccount());
      params.a("CHANNEL_ID", App.getChannel());
      params.a("PROV_CODE", App.getProvince());
      params.a("CUST_NAME", idCard.getName());
      params.a("CUST_CERT_NO", idCard.getCardNo());
      params.a("CUST_CERT_ADDR", idCard.getAddress());
      // The period is split by position: characters 0 to 9 give the start and everything from
      // index 11 gives the end, skipping the separator at index 10. Dots become dashes, so
      // yyyy.mm.dd is sent as yyyy-mm-dd.
      params.a("CERT_VALIDDATE", idCard.getPeriod().substring(0, 10).replaceAll("\\.", "-"));
      params.a("CERT_EXPDATE", idCard.getPeriod().substring(11).replaceAll("\\.", "-"));
      params.a("GENDER", idCard.getSex());
      params.a("NATION", idCard.getEthnicity());
      params.a("BIRTHDAY", idCard.getBirth());
      params.a("ISSUING_AUTHORITY", idCard.getAuthority());
      // UUID, timeTag and nfcSignature are trimmed before sending, and picT carries the avatar
      // bytes as a stream.
      params.a("UUID", idCard.getUuid().trim());
      params.a("timeTag", idCard.getTimeTag().trim());
      params.a("nfcSignature", idCard.getSignStr().trim());
      params.a("picT", new ByteArrayInputStream(idCard.getAvatar()));

      NetworkClient.getHttpClient().a(this, NetworkClient.buildUrl("/front/busi/broadband!checkByIDCard"), params,
        new i(this, new i.a_2() {
          @Override
          public void a(e_2 mainObj) {
            Log.e("tester", mainObj.a());
            // VERIFRESULT in ext1 selects the outcome: 1 continues, 2 shows NOPASS_RESON, 3 shows
            // a timeout text and any other value shows a generic failure.
            e_2 extObj = mainObj.d("ext1");
            int verifResult = extObj.h("VERIFRESULT");
            if (1 == verifResult) {
              String orderProdState = extObj.j("orderProdState");
              // A passing check still stops here unless orderProdState is exactly "0", and shows
              // the top-level returnMessage instead.
              if (!"0".equals(orderProdState)) {
                CmDialog.showAlert(InfoConfirmFromNfc.this, mainObj.j("returnMessage"));
              } else {
                Intent intent = new Intent(InfoConfirmFromNfc.this, GeneralInfoActivity.class);
                intent.putExtra("data", extObj.a());
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_up, android.R.anim.fade_out);
                // These shared values are set for the following screens. svcNum is billNumber with
                // its spaces removed.
                BandAccountState.indictSeq = extObj.j("INDICTSEQ");
                BandAccountState.billNumber = number;
                BandAccountState.svcNum = BandAccountState.billNumber.replaceAll(" ", "");
                BandAccountState.checkType = extObj.j("checkType");
              }
            } else if (2 == verifResult) {
              App.showMessage(extObj.j("NOPASS_RESON"));
            } else if (3 == verifResult) {
              App.showMessage("验证超时");
            } else {
              App.showMessage("验证失败");
            }
          }
        }));
    }
  }
}
