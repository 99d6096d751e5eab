/*
 * Shows an order's service form and its agreements as images rendered by the server, takes a
 * handwritten signature, and submits the signed paper-free order. onCreate loads the template page
 * into mImage1 and the first agreement into mImage2, and builds one checkbox row per agreement;
 * tapping a row title swaps mImage2 to that agreement. A successful signature upload sets signed,
 * clears the Glide caches and reloads the visible pages in their signed form. Submit stays
 * disabled until signed is true and every agreement row is checked. A confirmed submit result
 * closes the screen and broadcasts an order-refresh intent.
 */
package com.jalnovia.cm10085.broadband.step4.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalnovia.cm10085.App;
import com.jalnovia.cm10085.R;
import com.jalnovia.cm10085.dialog.CmDialog;
import com.jalnovia.cm10085.base.BaseActivity;
import com.jalnovia.cm10085.kaihu.step4.SignActivity;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import util.BitmapUtils;
import util.ClickThrottle;
import util.NetworkClient;

import java.io.ByteArrayInputStream;
import java.io.File;

public class PPPoEElectronicOrderActivity extends BaseActivity {
    @BindView(R.id.title) TextView mTitle;
    @BindView(R.id.scroller) ScrollView mScroller;
    @BindView(R.id.image1) SubsamplingScaleImageView mImage1;
    @BindView(R.id.image2) SubsamplingScaleImageView mImage2;
    @BindView(R.id.sign) Button mSign;
    @BindView(R.id.agreements) LinearLayout mAgreements;
    @BindView(R.id.submit) Button mSubmit;

    /**
     * False until a signature upload succeeds. It picks PIC_TYPE for every page load and gates the
     * submit button.
     */
    private boolean signed;

    private String templateId;

    /**
     * One holder per entry of the beans extra, in the same order. The image reload and
     * updateSubmitButton both walk this array.
     */
    private ViewHolder[] agreementHolders;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_no_paper);
        ButterKnife.bind(this);
        mTitle.setText("业务受理单");
        com.a.a.e_2 bean = com.a.a.a_2.b(getIntent().getStringExtra("bean"));

        // The template id is kept because onSignSuccess reloads the same page in its signed form.
        templateId = bean.j("templatesId");
        loadAgreementImage(templateId, signed, mImage1);

        com.a.a.b_2 beans = com.a.a.a_2.c(getIntent().getStringExtra("beans"));
        int agreementCount = beans.size();
        agreementHolders = new ViewHolder[agreementCount];
        for (int i = 0; i < agreementCount; i++) {
            com.a.a.e_2 agreement = beans.a(i);
            View v = View.inflate(this, R.layout.item_agreement_title, null);
            mAgreements.addView(v);
            agreementHolders[i] = new ViewHolder(v, agreement);
            // Only the first row starts expanded and only its agreement is loaded. With an empty
            // list no row exists and mImage2 gets nothing.
            agreementHolders[i].setExpanded(i == 0);
            if (i == 0) {
                loadAgreementImage(agreementHolders[i].agreeId, signed, mImage2);
            }
        }
        // signed is still false here, so this call leaves submit disabled.
        updateSubmitButton();
    }

    /**
     * Template and agreement pages both come from the same paperDownload endpoint and are told
     * apart only by T_ID. PIC_TYPE is "1" for the signed render and "0" otherwise; for example,
     * templatesId "T9" with signed true ends the URL with "&T_ID=T9&PIC_TYPE=1". The other fields
     * come from intent extras set by KuandaiSubmitSuccessActivity.
     */
    private String buildPaperUrl(String templatesId, boolean signed) {
        StringBuilder b = new StringBuilder();
        b.append(NetworkClient.resolveUrl("/front/pc/pcprnca!paperDownload?"));
        b.append("PROV_CODE=");
        b.append(App.getProvince());
        b.append("&MS_OPCODE=");
        b.append(App.getAccount());
        b.append("&REGION_ID=");
        b.append(getIntent().getStringExtra("REGION_ID"));
        b.append("&BOSS_ID=");
        b.append(getIntent().getStringExtra("order"));
        b.append("&RECORD_ID=");
        b.append(getIntent().getStringExtra("RECORD_ID"));
        b.append("&T_ID=");
        b.append(templatesId);
        b.append("&PIC_TYPE=");
        b.append(signed ? "1" : "0");
        return b.toString();
    }

    private void loadAgreementImage(String templatesId, boolean signed,
                                    final SubsamplingScaleImageView imageView) {
        String url = buildPaperUrl(templatesId, signed);
        Log.e("TEST", url);
        // Glide downloads the image to a file instead of decoding a bitmap, and that file's URI is
        // handed to the subsampling view. A failure calls App.showMessage and leaves the view
        // unchanged.
        com.bumptech.glide.Glide.with(this)
            .load(url)
            .downloadOnly(new com.bumptech.glide.request.target.SimpleTarget<File>() {
                @Override
                public void onResourceReady(File resource, com.bumptech.glide.request.animation.GlideAnimation<? super File> glideAnimation) {
                    imageView.setImage(com.davemorrissey.labs.subscaleview.ImageSource.uri(Uri.fromFile(resource)));
                }

                @Override
                public void onLoadFailed(Exception e, Drawable errorDrawable) {
                    super.onLoadFailed(e, errorDrawable);
                    App.showMessage("加载失败");
                }
            });
    }

    /**
     * Works like loadAgreementImage, but after the image is set the runnable is posted with a 100
     * ms delay on a Handler of the calling thread, so it runs after this callback returns. On
     * failure the runnable never runs.
     */
    private void loadAgreementImageThen(String templatesId, boolean signed,
                                        final SubsamplingScaleImageView imageView,
                                        final Runnable runnable) {
        String url = buildPaperUrl(templatesId, signed);
        Log.e("TEST", url);

        com.bumptech.glide.Glide.with(this)
            .load(url)
            .downloadOnly(new com.bumptech.glide.request.target.SimpleTarget<File>() {
                @Override
                public void onResourceReady(File resource, com.bumptech.glide.request.animation.GlideAnimation<? super File> glideAnimation) {
                    imageView.setImage(com.davemorrissey.labs.subscaleview.ImageSource.uri(Uri.fromFile(resource)));
                    new Handler().postDelayed(runnable, 100);
                }

                @Override
                public void onLoadFailed(Exception e, Drawable errorDrawable) {
                    super.onLoadFailed(e, errorDrawable);
                    App.showMessage("加载失败");
                }
            });
    }

    /**
     * Collapses every row. onTitleClick calls this before expanding its own row, so only one row
     * is marked expanded.
     */
    private void clearArrows() {
        for (ViewHolder holder : agreementHolders) {
            holder.setExpanded(false);
        }
    }

    @OnClick(R.id.back) @Override public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * onActivityResult acts on resultCode alone, so any RESULT_OK return counts as a signature.
     */
    @OnClick(R.id.sign) void sign(View view) {
        if (ClickThrottle.tryClick(view)) {
            startActivityForResult(new Intent(this, SignActivity.class), 1);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // The bitmap from the "sign" extra is encoded as PNG and then as Base64 text, and
            // Base64.DEFAULT wraps the lines. A cancelled signing sends nothing and leaves signed
            // unchanged.
            String sign = android.util.Base64.encodeToString(BitmapUtils.toPngBytes(data.getParcelableExtra("sign")), android.util.Base64.DEFAULT);
            com.h.a.a.j params = new com.h.a.a.j();
            params.a("PROV_CODE", App.getProvince());
            params.a("MS_OPCODE", App.getAccount());
            params.a("CHANNEL_ID", App.getChannel());
            params.a("BOSS_ID", getIntent().getStringExtra("order"));
            params.a("RECORD_ID", getIntent().getStringExtra("RECORD_ID"));
            // signPic is passed as a stream over the bytes of the Base64 text, not over the raw
            // PNG.
            params.a("signPic", new ByteArrayInputStream(sign.getBytes()));
            String url = NetworkClient.buildUrl("/front/busi/busi!createSignView");
            NetworkClient.getHttpClient()
                .a(this, url, params, new com.h.a.a.i(this, response -> onSignSuccess(response)));
        }
    }

    /**
     * Every signed render uses the same URL (PIC_TYPE=1), so the cache is cleared first and the
     * signed pages load only once it is. Otherwise a re-sign could show the earlier signature.
     */
    void onSignSuccess(com.a.a.e_2 response) {
        signed = true;
        mSign.setText("重新签名");
        updateSubmitButton();
        // Both views are blanked first, so the unsigned pages are not shown while the caches clear
        // and the signed pages load.
        mImage1.setImage(com.davemorrissey.labs.subscaleview.ImageSource.resource(R.drawable.bg_transparent));
        mImage2.setImage(com.davemorrissey.labs.subscaleview.ImageSource.resource(R.drawable.bg_transparent));
        clearImageCache(() -> {
            loadAgreementImage(templateId, signed, mImage1);
            // Only the expanded row's agreement is reloaded, since mImage2 shows just that one.
            for (ViewHolder holder : agreementHolders) {
                if (holder.expanded) {
                    loadAgreementImage(holder.agreeId, signed, mImage2);
                }
            }
        });
    }

    /**
     * Glide requires clearMemory on the main thread and clearDiskCache off it, which is why the
     * work is split; the then callback runs only after both caches are emptied.
     */
    private void clearImageCache(Runnable then) {
        com.bumptech.glide.Glide.get((Context) this).clearMemory();
        // the second cache clear runs off the main thread; then runs on the main thread after it,
        // unless the screen has closed meanwhile
        new Thread(() -> {
            trimImageMemory();
            runOnUiThread(() -> {
                if (!isDestroyed()) {
                    then.run();
                }
            });
        }).start();
    }

    /**
     * Called from the worker thread in clearImageCache, because Glide rejects clearDiskCache on
     * the main thread.
     */
    final void trimImageMemory() {
        com.bumptech.glide.Glide.get((Context) this).clearDiskCache();
    }

    /**
     * Enabled only when signed is true and all rows are checked. For example, signed with two
     * agreements and one checked gives false, while signed with no agreements gives true because
     * the loop has nothing to reject.
     */
    private void updateSubmitButton() {
        if (signed) {
            for (ViewHolder holder : agreementHolders) {
                if (!holder.checked) {
                    mSubmit.setEnabled(false);
                    return;
                }
            }
            mSubmit.setEnabled(true);
            return;
        }
        mSubmit.setEnabled(false);
    }

    /**
     * The request carries only the order and record ids; the signature was already uploaded in
     * onActivityResult.
     */
    @OnClick(R.id.submit) void submit(View view) {
        if (ClickThrottle.tryClick(view)) {
            com.h.a.a.j params = new com.h.a.a.j();
            params.a("PROV_CODE", App.getProvince());
            params.a("MS_OPCODE", App.getAccount());
            params.a("CHANNEL_ID", App.getChannel());
            params.a("BOSS_ID", getIntent().getStringExtra("order"));
            params.a("RECORD_ID", getIntent().getStringExtra("RECORD_ID"));
            String url = NetworkClient.buildUrl("/front/busi/busi!returnPaper2Pro");
            NetworkClient.getHttpClient()
                .a(this, url, params, new com.h.a.a.i(this, response -> showReturnMessage(response)));
        }
    }

    /**
     * The alert shows returnMessage whatever it says, and the screen closes only when the user
     * confirms.
     */
    void showReturnMessage(com.a.a.e_2 response) {
        CmDialog.showAlert(this, response.j("returnMessage"),
            (dialog, which) -> onReturnDialogConfirmed(dialog, which));
    }

    void onReturnDialogConfirmed(DialogInterface dialog, int which) {
        dialog.dismiss();
        // finish only schedules the close, so the broadcast that follows still goes out from this
        // activity.
        finish();
        sendBroadcast(new Intent("com.jalnovia.cm10085.ACTION_REFRESH_ORDERS"));
    }

    /**
     * One agreement row: checked feeds updateSubmitButton, and expanded marks which agreement
     * mImage2 shows.
     */
    class ViewHolder {
        @BindView(R.id.title) TextView mTitle;
        @BindView(R.id.checkbox) CheckBox mCheckbox;
        @BindView(R.id.arrow) ImageView mArrow;

        String agreeId;

        boolean expanded;
        boolean checked;

        ViewHolder(View itemView, com.a.a.e_2 agreement) {
            ButterKnife.bind(this, itemView);
            // The agreement name is wrapped in quotes inside a coloured font span and inserted as
            // HTML.
            mTitle.setText(
                Html.fromHtml("我已阅读 <font color='#21c1cc'>\""
                    + agreement.j("agreeName")
                    + "\"</font>"));
            agreeId = agreement.j("agreeId");
            mCheckbox.setOnCheckedChangeListener(
                (buttonView, isChecked) -> onCheckChanged(buttonView, isChecked));
            mTitle.setOnClickListener(v -> onTitleClick(v));
        }

        final void onCheckChanged(CompoundButton buttonView, boolean isChecked) {
            checked = isChecked;
            updateSubmitButton();
        }

        /**
         * Reloads mImage2 with this agreement using the current signed flag, so after signing a
         * tapped row shows its signed page. Once the image is loaded, the scroller moves to it.
         */
        void onTitleClick(View v) {
            clearArrows();
            setExpanded(true);
            loadAgreementImageThen(agreeId, signed, mImage2,
                () -> scrollToImage());
        }

        final void scrollToImage() {
            // Scrolling by mImage1's height moves the view down past the template page.
            mScroller.scrollTo(0, mImage1.getHeight());
        }

        void setExpanded(boolean expanded) {
            this.expanded = expanded;
            // The arrow is the only visible mark of the expanded row, and GONE also takes it out
            // of the layout.
            mArrow.setVisibility(expanded ? View.VISIBLE : View.GONE);
        }
    }
}
