/*
 * Shows the account-opening confirmation screen. It fills its labels from intent extras and shared
 * KaiHu fields, and the screen's step indicator runs a countdown that is shown on resume and
 * hidden on pause. Tariff, activity and signature changes are made in child screens started for
 * results 1, 2 and 3. Each accepted choice is written back into this activity's own intent, so
 * next() forwards the latest extras to the SIM-number screen that follows.
 */
package com.jalnovia.cm10085.kaihu.step4;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalnovia.cm10085.App;
import com.jalnovia.cm10085.R;
import com.jalnovia.cm10085.base.BaseActivity;
import com.jalnovia.cm10085.bean.IdCard;
import com.jalnovia.cm10085.bean.PackageItem;
import com.jalnovia.cm10085.dialog.CmDialog;
import com.jalnovia.cm10085.kaihu.HelpButtonAdder;
import com.jalnovia.cm10085.kaihu.KaiHu;
import com.jalnovia.cm10085.kaihu.KaihuCountdown;
import com.jalnovia.cm10085.kaihu.step3.ReselectMarketActivity;
import com.jalnovia.cm10085.kaihu.step3.ReselectPackageActivity;
import com.jalnovia.cm10085.kaihu.step3.SelectViceTariffActivity;
import util.PhoneNumberFormatter;

public class InfoConfirmActivity extends BaseActivity {
    @BindView(R.id.title)
    TextView mTitle;

    @BindView(R.id.step_indicator)
    FrameLayout mStepIndicator;

    @BindView(R.id.back)
    TextView mBack;

    @BindView(R.id.username)
    TextView mUsername;

    @BindView(R.id.transaction_id)
    TextView mTransactionId;

    @BindView(R.id.id_number)
    TextView mIdNumber;

    @BindView(R.id.sim_number)
    TextView mSimNumber;

    @BindView(R.id.number)
    TextView mNumber;

    @BindView(R.id.taocan)
    TextView mTaocan;

    @BindView(R.id.fee)
    TextView mFee;

    @BindView(R.id.name)
    TextView mName;

    @BindView(R.id.sign_image)
    ImageView mSignImage;

    @BindView(R.id.huodong)
    TextView mHuodong;

    @BindView(R.id.white_next)
    Button mWhiteNext;

    @BindView(R.id.divideLine)
    View mDivideLine;

    /**
     * Kept so onResume can hand the same indicator view to KaihuCountdown each time the screen
     * returns.
     */
    private View stepIndicatorView;
    private LayoutInflater inflater;
    /**
     * Filled only by a successful signature result (request 3) and then shown in mSignImage.
     */
    private Bitmap signBitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kaihu_step4_info_confirm);
        ButterKnife.bind(this);

        inflater = LayoutInflater.from(this);

        mTitle.setText("选号入网");
        mBack.setText("");
        setupStepIndicator();

        mUsername.setText(App.getAccount());
        mTransactionId.setText(KaiHu.indictSeq);

        mNumber.setText(PhoneNumberFormatter.format(getIntent().getStringExtra("billId")));

        // The "id" extra is read with the same helper as the package extras; name and card number
        // come from the resulting IdCard.
        IdCard idCard = com.a.a.a_2.a(getIntent().getStringExtra("id"), IdCard.class);
        mName.setText(idCard.getName());
        mIdNumber.setText(idCard.getCardNo());

        mSimNumber.setText(getIntent().getStringExtra("sim"));

        PackageItem item = com.a.a.a_2.a(getIntent().getStringExtra("taocan"), PackageItem.class);
        mTaocan.setText(item.getProductName());
        // The activity-change button is hidden only when KaiHu.telNum is non-empty and the
        // package's busiCardType is not 1; otherwise it stays as laid out.
        if (!TextUtils.isEmpty(KaiHu.telNum) && item.getBusiCardType() != 1) {
            findViewById(R.id.modify2).setVisibility(View.GONE);
        }

        // The "huodong" extra is optional here: a NullPointerException while reading it is caught
        // and leaves mHuodong with its layout text.
        try {
            PackageItem item2 = com.a.a.a_2.a(getIntent().getStringExtra("huodong"), PackageItem.class);
            mHuodong.setText(item2.getProductName());
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

        updateFee();

        new HelpButtonAdder(R.drawable.ic_help).addHelpButton(mTitle);

        // KaiHu.enabled controls both the white next button and its divider, so they appear or
        // hide together.
        mWhiteNext.setEnabled(KaiHu.enabled);
        mDivideLine.setVisibility(KaiHu.enabled ? View.VISIBLE : View.GONE);
    }

    private void setupStepIndicator() {
        // With a non-null root, inflate attaches the layout to mStepIndicator and returns that
        // root, so stepIndicatorView is the container itself.
        stepIndicatorView = inflater.inflate(R.layout.layout_step_indicator, mStepIndicator);
        KaihuCountdown.updateSteps(stepIndicatorView, 4);

        ((TextView) stepIndicatorView.findViewById(R.id.number)).setText(PhoneNumberFormatter.format(getIntent().getStringExtra("billId")));
    }

    @Override
    protected void onResume() {
        super.onResume();
        KaihuCountdown.showCountdown(stepIndicatorView);
    }

    @Override
    protected void onPause() {
        // Hidden before super.onPause so the countdown stops while another screen, such as a child
        // picker, is in front.
        KaihuCountdown.hideCountdown();
        super.onPause();
    }

    @Override
    @OnClick(R.id.back)
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * The white button picks the Bluetooth or OTG SIM screen from App.getSimWay() (0 selects
     * Bluetooth). The other button opens manual SIM input.
     */
    @OnClick({R.id.white_next, R.id.next})
    void next(View button) {
        Intent intent;
        if (button.getId() == R.id.white_next) {
            if (App.getSimWay() == 0) {
                intent = new Intent(this, SimNumberBtActivity.class);
            } else {
                intent = new Intent(this, SimNumberOtgActivity.class);
            }
        } else {
            intent = new Intent(this, SimNumberInputActivity.class);
        }
        // Copies every extra of this intent, including any "taocan" or "huodong" replaced in
        // onActivityResult, so the next screen sees the current choices.
        intent.putExtras(getIntent());
        startActivity(intent);
    }

    @OnClick(R.id.modify)
    void modifyTaocan() {
        // Without a telNum the full package list is offered. With one, the vice-tariff picker is
        // used. Both report back under request code 1.
        if (TextUtils.isEmpty(KaiHu.telNum)) {
            Intent intent = new Intent(this, ReselectPackageActivity.class);
            intent.putExtras(getIntent());
            startActivityForResult(intent, 1);
            overridePendingTransition(R.anim.slide_in_from_bottom, android.R.anim.fade_out);
        } else {
            Intent intent = new Intent(this, SelectViceTariffActivity.class);
            intent.putExtras(getIntent());
            startActivityForResult(intent, 1);
            overridePendingTransition(R.anim.slide_in_from_bottom, android.R.anim.fade_out);
        }
    }

    @OnClick(R.id.modify2)
    void modifyHuodong() {
        // Same split as modifyTaocan, but with request code 2. The "modify" flag, plus
        // "pickHuodong" for the vice-tariff picker, tells the child screen that an activity is
        // being changed.
        if (TextUtils.isEmpty(KaiHu.telNum)) {
            Intent intent = new Intent(this, ReselectMarketActivity.class);
            intent.putExtras(getIntent());
            intent.putExtra("modify", true);
            startActivityForResult(intent, 2);
            overridePendingTransition(R.anim.slide_in_from_bottom, android.R.anim.fade_out);
        } else {
            Intent intent = new Intent(this, SelectViceTariffActivity.class);
            intent.putExtras(getIntent());
            intent.putExtra("modify", true);
            intent.putExtra("pickHuodong", true);
            startActivityForResult(intent, 2);
            overridePendingTransition(R.anim.slide_in_from_bottom, android.R.anim.fade_out);
        }
    }

    /**
     * KaiHu.offerPrices is divided by 100 for display, so "1850" shows as 18.5元. A price of
     * exactly 0 hides the check view. A value that is not a number shows 0元 and also hides it.
     */
    void updateFee() {
        try {
            // the price is kept in hundredths of a yuan
            Float fee = Float.valueOf(KaiHu.offerPrices);
            mFee.setText(fee.floatValue() / 100 + "元");
            if (fee.floatValue() == 0f) {
                findViewById(R.id.check).setVisibility(View.GONE);
            } else {
                findViewById(R.id.check).setVisibility(View.VISIBLE);
            }
        } catch (NumberFormatException n) {
            n.printStackTrace();
            mFee.setText("0元");
            findViewById(R.id.check).setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.fee_box)
    void showFeeDialog() {
        // The total uses the same hundredths rule as updateFee, with 0元 when offerPrices is not a
        // number.
        View dialogContent = View.inflate(this, R.layout.dialog_fees, null);
        try {
            ((TextView) dialogContent.findViewById(R.id.total))
                    .setText(Float.valueOf(KaiHu.offerPrices).floatValue() / 100 + "元");
        } catch (NumberFormatException e) {
            e.printStackTrace();
            ((TextView) dialogContent.findViewById(R.id.total)).setText("0元");
        }
        RecyclerView list = (RecyclerView) dialogContent.findViewById(R.id.list);

        // Rows read KaiHu.priceList at bind time, so the dialog lists whatever that shared list
        // holds when it is shown.
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new FeeViewHolder(LayoutInflater.from(InfoConfirmActivity.this).inflate(R.layout.layout_item_fee, parent, false));
            }

            @Override
            public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
                FeeViewHolder feeHolder = (FeeViewHolder) holder;
                feeHolder.priceDescText.setText(KaiHu.priceList.get(position).getPriceDesc());
                try {
                    // Numeric fees are shown in yuan as above. A fee that is not a number is shown
                    // as its raw text.
                    feeHolder.priceFeeText.setText(Float.valueOf(KaiHu.priceList.get(position).getPriceFee()).floatValue() /100 + "元");
                } catch (NumberFormatException e) {
                    feeHolder.priceFeeText.setText(KaiHu.priceList.get(position).getPriceFee());
                }
            }

            @Override
            public int getItemCount() {
                return KaiHu.priceList.size();
            }


            class FeeViewHolder extends RecyclerView.ViewHolder {
                TextView priceDescText;
                TextView priceFeeText;
                public FeeViewHolder(View itemView) {
                    super(itemView);
                    priceDescText = (TextView) itemView.findViewById(R.id.text1);
                    priceFeeText = (TextView) itemView.findViewById(R.id.text2);
                }
            }
        };
        list.setOverScrollMode(View.OVER_SCROLL_NEVER);
        list.setLayoutManager(new LinearLayoutManager(this) {
            // sizes the list to the height of at most five rows
            @Override
            public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
                try {
                    // On an empty list getViewForPosition(0) throws, and the catch falls back to
                    // the default measurement.
                    View view = recycler.getViewForPosition(0);
                    if (view != null) {
                        measureChild(view, widthSpec, heightSpec);
                        int width = View.MeasureSpec.getSize(widthSpec);
                        int height = view.getMeasuredHeight();

                        // The first row's height times min(5, count): with 40px rows, 8 items give
                        // 200px and 3 items give 120px, so beyond five rows the list scrolls.
                        height *= Math.min(5, adapter.getItemCount());

                        setMeasuredDimension(width, height);
                    }
                } catch (Exception e) {
                    super.onMeasure(recycler, state, widthSpec, heightSpec);
                }
            }

        });
        list.addItemDecoration(new com.k.a.b_2.a_2(this)
                .a(Color.parseColor("#aacccccc"))
                .b(App.dpToPx(0.5f))
                .b());
        list.setAdapter(adapter);

        new CmDialog.DialogBuilder(this)
                .setCancelable2(true)
                .setCustomView(dialogContent)
                .setPositiveButton("完成", InfoConfirmActivity::dismissDialog)
                .create()
                .show();
    }

    /**
     * Static so it can serve as the positive button's listener through a method reference, and it
     * only closes the dialog.
     */
    static void dismissDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results leave the labels, intent extras and signature untouched.
        if (RESULT_OK == resultCode) {
            if (1 == requestCode) {
                PackageItem item = com.a.a.a_2.a(data.getStringExtra("data"), PackageItem.class);
                mTaocan.setText(item.getProductName());
                // The raw result string replaces the "taocan" extra. The fee is then redrawn,
                // since the new choice may change KaiHu.offerPrices.
                getIntent().putExtra("taocan", data.getStringExtra("data"));
                updateFee();
            } else if (2 == requestCode) {
                try {
                    PackageItem item2 = com.a.a.a_2.a(data.getStringExtra("data"), PackageItem.class);
                    mHuodong.setText(item2.getProductName());
                } catch (Exception ex) {
                    // If reading the activity result fails for any reason, the label shows 无 in
                    // place of a name. The result string is still stored below.
                    mHuodong.setText("无");
                }
                getIntent().putExtra("huodong", data.getStringExtra("data"));
                updateFee();
            } else if (3 == requestCode) {
                // SignActivity returns the bitmap as the "sign" parcelable. The sign button's text
                // then changes to 重新签名.
                signBitmap = data.getParcelableExtra("sign");
                mSignImage.setImageBitmap(signBitmap);
                ButterKnife.<Button>findById(this, R.id.sign).setText("重新签名");
            }
        }
    }

    @OnClick(R.id.sign_layout)
    void sign() {
        // The signature comes back through onActivityResult under request code 3.
        startActivityForResult(new Intent(this, SignActivity.class), 3);
    }
}
