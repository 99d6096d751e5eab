/*
 * Runs the enterprise check step: onCreate opens CameraActivity for a result, and an OK result
 * supplies a CardInfo and an image path that feed an editable list of fields. The activity-level
 * infoValues map, keyed by the labels in itemLabels, is filled by InfoAdapter from the CardInfo
 * and rewritten by each row's text watcher, so typed edits are what next validates and submits.
 * Submission posts chosen fields and the image to vertifyBasicCompany; a LOCAL_RESULT of "1" leads
 * through queryDocumentType to AdditionalInfoActivity. Back and rescan reopen the camera instead
 * of leaving, unless the photo popup is open.
 */
package com.jalnovia.cm10085.enterprise;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalnovia.cm10085.App;
import com.jalnovia.cm10085.R;
import com.jalnovia.cm10085.base.BaseActivity;
import com.jalnovia.cm10085.dialog.CmDialog;
import com.intsig.businesscertificatesdk.CardInfo;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import uk.co.senab.photoview.PhotoView;
import util.NetworkClient;
import util.PrefixedFileUtil;
import util.SimpleTextWatcher;

public class CheckActivity extends BaseActivity {
    @BindView(R.id.next) Button mNextButton;
    @BindView(R.id.title) TextView mTitle;
    @BindView(R.id.list) RecyclerView mRecyclerView;
    @BindView(R.id.steps) LinearLayout mSteps;

    /**
     * Current value per field, keyed by label text; rebuilt by populateValues, changed by row
     * edits, read by validateFields and submitCompanyInfo. Two labels with the same text would
     * share one entry.
     */
    private Map<String, String> infoValues;
    /**
     * Labels for the active card type; submitCompanyInfo reads it by index, so its order must
     * match populateValues.
     */
    private String[] itemLabels;

    private CardInfo cardInfo;
    /**
     * Null when the image file could not be read, which makes clickImage do nothing.
     */
    private byte[] imageBytes;

    private File imageFile;
    private PopupWindow photoPopup;
    /**
     * Set after the first divider decoration is added, so rebuilding the list on each rescan does
     * not stack extra dividers.
     */
    private boolean dividerAdded;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enterprise_check);
        ButterKnife.bind(this);
        StepIndicatorHelper.updateStepIndicator(mSteps, 2);
        mTitle.setText("企业认证");

        // The list only appears once onActivityResult gets RESULT_OK back from the camera.
        openCamera();
        overridePendingTransition(0, 0);

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                App.hideKeyboard(CheckActivity.this);
            }
        });
    }

    @Override
    protected void onDestroy() {
        try {
            // imageFile stays null if no OK result ever arrived; the catch covers that case as
            // well as a failed delete.
            imageFile.delete();
        } catch (Exception e) {
            e.printStackTrace();
        }

        mRecyclerView.clearOnScrollListeners();
        super.onDestroy();
    }

    private void openCamera() {
        Intent intent = new Intent(CheckActivity.this, CameraActivity.class);
        intent.putExtras(getIntent());
        // onActivityResult does not compare the request code, so any RESULT_OK result is read as
        // camera output.
        startActivityForResult(intent, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any other result code, a cancelled camera included, closes this screen, since there is
        // nothing to check.
        if (resultCode == RESULT_OK) {
            cardInfo = (CardInfo) data.getSerializableExtra("form");

            try {
                imageFile = new File(data.getStringExtra("data"));
                // If reading fails, imageBytes is cleared, and the list is still built.
                imageBytes = PrefixedFileUtil.readFile(imageFile);
            } catch (IOException e) {
                imageBytes = null;
                e.printStackTrace();
            }

            // Runs on every OK result, so a rescan replaces all values, including earlier edits.
            setupList();
        } else {
            finish();
        }
    }

    private void setupList() {
        try {
            Resources res = getResources();
            mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
            // "0" picks enterprise_item_1; any other value or a missing extra picks
            // enterprise_item_2. populateValues uses the same test.
            itemLabels = res.getStringArray(
                "0".equals(getIntent().getStringExtra("cardType")) ? R.array.enterprise_item_1 : R.array.enterprise_item_2);

            InfoAdapter adapter = new InfoAdapter(cardInfo, itemLabels);

            if (!dividerAdded) {
                mRecyclerView.addItemDecoration(new com.k.a.b_2.a_2(this).a(Color.parseColor("#f2f3f5")).b(App.dpToPx(0.5f)).b());
                dividerAdded = true;
            }
            mRecyclerView.setAdapter(adapter);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * One row per label; values come from the shared infoValues map rather than from the CardInfo,
     * so edits survive rebinding.
     */
    class InfoAdapter extends RecyclerView.Adapter<VH> {
        private String[] labels;
        private CardInfo info;

        public InfoAdapter(CardInfo i, String[] itemLabels) {
            labels = itemLabels;
            info = i;

            populateValues();
        }

        /**
         * Replaces infoValues with a new map and fills it by position, label i getting the
         * CardInfo getter listed for i. cardType "0" needs at least 9 labels, any other value at
         * least 7; extra labels get no entry and show empty.
         */
        void populateValues() {
            int length = labels.length;

            infoValues = new HashMap<>(length);

            // Must use the same test as setupList, or labels and getters would come from different
            // card types.
            if ("0".equals(getIntent().getStringExtra("cardType"))) {
                infoValues.put(labels[0], info.getCreditCode());
                infoValues.put(labels[1], info.getName());
                infoValues.put(labels[2], info.getType());
                infoValues.put(labels[3], info.getAddress());
                infoValues.put(labels[4], info.getOwner());
                infoValues.put(labels[5], info.getRegCapital());
                infoValues.put(labels[6], info.getPeriod());
                infoValues.put(labels[7], info.getStartTime());
                infoValues.put(labels[8], info.getDuty());
            } else {
                infoValues.put(labels[0], info.getOrgNum());
                infoValues.put(labels[1], info.getName());
                infoValues.put(labels[2], info.getForm());
                infoValues.put(labels[3], info.getAddress());
                infoValues.put(labels[4], info.getValidity());
                infoValues.put(labels[5], info.getIssuedOrg());
                infoValues.put(labels[6], info.getRegNum());
            }
        }

        @Override
        public VH onCreateViewHolder(ViewGroup viewGroup, int position) {
            View view = View.inflate(viewGroup.getContext(), R.layout.item_enterprise_info, null);
            return new VH(view);
        }

        @Override
        public void onBindViewHolder(VH vh, int position) {
            // Row 0 gets colour #0185d0 and an invisible edit view, other rows #878988 and a
            // visible one. Both branches set all three views, so a recycled holder never keeps the
            // other style.
            if (position == 0) {
                int color = Color.parseColor("#0185d0");
                vh.mTitle.setTextColor(color);
                vh.mValue.setTextColor(color);
                vh.mEdit.setVisibility(View.INVISIBLE);
            } else {
                int color = Color.parseColor("#878988");
                vh.mTitle.setTextColor(color);
                vh.mValue.setTextColor(color);
                vh.mEdit.setVisibility(View.VISIBLE);
            }

            vh.mTitle.setText(labels[position]);
            // A label without an entry yields null, which shows as empty text; setText also runs
            // the row's text watcher.
            vh.mValue.setText(infoValues.get(labels[position]));
        }

        @Override
        public int getItemCount() {
            return labels.length;
        }
    }

    /**
     * Row holder whose EditText writes each change back to infoValues, under the label at the
     * holder's current adapter position.
     */
    class VH extends RecyclerView.ViewHolder {
        @BindView(R.id.edit) View mEdit;
        @BindView(R.id.label) TextView mTitle;
        @BindView(R.id.value) EditText mValue;

        VH(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            // Swallow the enter key so the field stays on one line
            mValue.setOnKeyListener((v, keyCode, event) -> keyCode == KeyEvent.KEYCODE_ENTER);
            mValue.addTextChangedListener(new SimpleTextWatcher() {
                @Override
                public void afterTextChanged(Editable s) {
                    super.afterTextChanged(s);
                    itemView.setTag(s.toString());
                    // itemLabels is the same array the adapter was built with, so the key matches
                    // this row's label.
                    infoValues.put(itemLabels[getAdapterPosition()], s.toString());
                }
            });
        }
    }

    @Override
    @OnClick(R.id.back)
    public void onBackPressed() {
        // 如果图片放大项在显示，隐藏它
        if (null != photoPopup && photoPopup.isShowing()) {
            photoPopup.dismiss();
        } else {
            // Otherwise back does not leave: it reopens the camera, and that result either
            // rebuilds the list or, if cancelled, finishes this screen.
            openCamera();
            overridePendingTransition(0, 0);
        }
    }

    @OnClick(R.id.image)
    void clickImage() {
        if (imageBytes == null) return;

        PhotoView photoView = new PhotoView(this);
        photoView.setAdjustViewBounds(true);
        photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        photoView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setViewBackground(photoView, new ColorDrawable(Color.BLACK));
        // Decoded again on every open; decodeByteArray returns null for undecodable data, leaving
        // the view blank.
        photoView.setImageBitmap(BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length));

        photoPopup = new PopupWindow(photoView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        photoView.setOnPhotoTapListener(this::onPhotoTap);
        // On older platform versions PopupWindow only closes on outside touches when it has a
        // background drawable, hence the empty BitmapDrawable.
        photoPopup.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
        photoPopup.setOutsideTouchable(true);
        photoPopup.showAtLocation((View) findViewById(R.id.root), Gravity.TOP | Gravity.LEFT, 0, 0);
    }

    final void onPhotoTap(View v, float x, float y) {
        // 点击放大后的图片，收起放大的图片
        if (null != photoPopup && photoPopup.isShowing()) photoPopup.dismiss();
    }

    @OnClick({2131689660, 2131689756})
    void next() {
        if (validateFields()) {
            submitCompanyInfo();
        }
    }

    @OnClick(2131689755)
    void reScan() {
        // Shares the back logic: an open photo popup is closed first, otherwise the camera
        // reopens.
        onBackPressed();
    }

    /**
     * Returns false at the first null or empty value and shows its label followed by 不能为空; HashMap
     * order decides which empty field is reported.
     */
    boolean validateFields() {
        for (Map.Entry info : infoValues.entrySet()) {
            if (TextUtils.isEmpty((CharSequence) info.getValue())) {
                App.showMessage(info.getKey() + "不能为空");
                return false;
            }
        }

        return true;
    }

    private void submitCompanyInfo() {
        com.h.a.a.u params = new com.h.a.a.j();
        params.a("INDICTSEQ", getIntent().getStringArrayExtra("transactionId"));

        params.a("OPERCODE", App.getAccount());
        params.a("CHANNEL_ID", App.getChannel());
        params.a("BUSI_TYPE", getIntent().getStringExtra("cardType"));
        params.a("PROV_CODE", App.getProvince());
        // Only four fields are sent, picked by position: cardType "0" uses labels 0, 1, 4 and 6,
        // otherwise 0, 1, 2 and 4, for REGIT_NO, ENTPRI_NAME, LEGAL_PERSON and TERM_DATE.
        if ("0".equals(getIntent().getStringExtra("cardType"))) {
            params.a("REGIT_NO", infoValues.get(itemLabels[0]));
            params.a("ENTPRI_NAME", infoValues.get(itemLabels[1]));
            params.a("LEGAL_PERSON", infoValues.get(itemLabels[4]));
            params.a("TERM_DATE", infoValues.get(itemLabels[6]));
        } else {
            params.a("REGIT_NO", infoValues.get(itemLabels[0]));
            params.a("ENTPRI_NAME", infoValues.get(itemLabels[1]));
            params.a("LEGAL_PERSON", infoValues.get(itemLabels[2]));
            params.a("TERM_DATE", infoValues.get(itemLabels[4]));
        }

        try {
            // With null imageBytes the stream constructor throws; the catch leaves the picture out
            // and the request is still sent.
            params.a("picEO", new ByteArrayInputStream(imageBytes));
        } catch (Exception e) {
            e.printStackTrace();
        }

        NetworkClient.getHttpClient().a(this, NetworkClient.buildUrl("/front/busi/busi!vertifyBasicCompany"),
            params, new com.h.a.a.i(this) {
                @Override
                protected void a(com.a.a.e_2 data) {
                    // With no "bean" in the reply nothing happens: no dialog and no next screen.
                    com.a.a.e_2 bean = data.d("bean");
                    if (bean != null) {
                        // "1" continues with the INDICTSEQ from the same bean; any other value,
                        // null included, hides Next and shows the error dialog.
                        if ("1".equals(bean.j("LOCAL_RESULT"))) {
                            queryDocumentType(bean.j("INDICTSEQ"));
                        } else {
                            mNextButton.setVisibility(View.GONE);
                            new CmDialog.DialogBuilder(CheckActivity.this)
                                .setTitle("提示")
                                .setMessage("企业信息有误,请重新核对")
                                .setNegativeButton("重新扫描", this::rescanOnConfirm)
                                .setPositiveButton("确 定", null)
                                .create().show();
                        }
                    }
                }

                private void rescanOnConfirm(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    reScan();
                }
            });
    }

    /**
     * Carries the INDICTSEQ from the verification reply; once the reply handler runs it opens
     * AdditionalInfoActivity with all current extras plus that value under liushuihao.
     */
    private void queryDocumentType(final String serialNo) {
        com.h.a.a.j params = new com.h.a.a.j();
        params.a("OPERCODE", App.getAccount());
        params.a("PROV_CODE", App.getProvince());
        params.a("CHANNEL_ID", App.getChannel());

        NetworkClient.getHttpClient().a(this, NetworkClient.buildUrl("/front/busi/busi!queryDocumentType"), params, new com.h.a.a.i(this) {
            @Override
            protected void a(com.a.a.e_2 data) {
                Intent intent = new Intent(CheckActivity.this, AdditionalInfoActivity.class);
                intent.putExtras(getIntent());
                intent.putExtra("liushuihao", serialNo);
                // A response without "ext1" leaves extras null here, and no options are passed.
                com.a.a.e_2 extras = data.d("ext1");
                if (extras != null) {
                    intent.putExtra("c", extras.j("document_type"));
                    intent.putExtra("c1", extras.j("indust_att_one"));
                    intent.putExtra("c2", extras.j("indust_att_two"));
                }
                startActivity(intent);
            }
        });
    }
    /**
     * setBackground exists from API 16; older versions fall back to setBackgroundDrawable.
     */
    void setViewBackground(View v, Drawable d) {
        if (Build.VERSION.SDK_INT >= 16) v.setBackground(d);
        else v.setBackgroundDrawable(d);
    }
}
