/*
 * Collects a front work-order photo and a reverse-side photo, each through PaperConfirmActivity,
 * and uploads them to the work-order servlet. Each returned shot is scaled, compressed into a
 * timestamped file under App's image dir, read back and shown rotated in one of two Item slots. A
 * slot's filePath marks whether it holds a photo. Request codes map to slots by remainder: 0 and 2
 * fill the front slot, and 1 and 3 fill the back slot. Submit is enabled once a photo is stored
 * and disabled when both slots are empty again.
 */
package com.jalnovia.cm10085;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalnovia.cm10085.base.BaseActivity;
import com.jalnovia.cm10085.dialog.CmDialog;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;

public class PaperSubmitActivity extends BaseActivity {

    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.submit)
    Button mSubmit;

    /**
     * Index 0 is the front slot and index 1 is the back slot. Both are created in onCreate before
     * any result can arrive.
     */
    private Item[] items = new Item[2];

    @Override
    @OnClick(R.id.back)
    public void onBackPressed() {
        // This override only exists so that @OnClick can attach it to the back view.
        super.onBackPressed();
    }

    @OnClick(R.id.pic1)
    void addPic1() {
        Intent intent = new Intent(this, PaperConfirmActivity.class);
        // Request code 0 is the front shot, which goes to slot 0.
        startActivityForResult(intent, 0);
    }

    @OnClick(R.id.pic2)
    void addPic2() {
        Intent intent = new Intent(this, PaperConfirmActivity.class);
        // A true "f" makes PaperActivity show the reverse-side tip. Request code 1 goes to slot 1.
        intent.putExtra("f", true);
        startActivityForResult(intent, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            try {
                // The file is named by the current time in milliseconds, so each capture writes a
                // new file.
                String filePathTemp = App.getImageDir() + System.currentTimeMillis();
                File fileTemp = new File(filePathTemp);
                // The bitmap is passed through scaleToMax with 1200 and then compressToFile with
                // 200 * 1024 (204800).
                util.BitmapUtils.compressToFile(util.BitmapUtils.scaleToMax(ShootActivity.capturedBitmap, 1200), fileTemp, 200 * 1024);
                byte[] bytes = util.PrefixedFileUtil.readBody(fileTemp);
                // The slot comes from the request code modulo 2. For example, a back recapture
                // uses request 3, and 3 % 2 = 1 selects the back slot. The decoded image is shown
                // rotated by -90.
                items[requestCode % 2].imageView.setImageBitmap(util.BitmapUtils.rotate(BitmapFactory.decodeByteArray(bytes, 0, bytes.length), -90));
                items[requestCode % 2].operate.setVisibility(View.VISIBLE);
                // Disabling the slot root stops its click from starting another capture, while the
                // operate view offers delete and recapture.
                items[requestCode % 2].root.setEnabled(false);
                // Any earlier file for this slot is deleted before its path is replaced, so a
                // recapture does not leave the old file behind.
                if (items[requestCode % 2].filePath != null) {
                    new File(items[requestCode % 2].filePath).delete();
                }
                items[requestCode % 2].filePath = fileTemp.getAbsolutePath();

                ButterKnife.findById(this, R.id.submit).setEnabled(true);
            } catch (IOException e) {
                e.printStackTrace();
                // An IOException from compressing or reading the file comes before any slot field
                // changes, so the slot keeps its previous photo.
                App.showMessage("图片处理失败，请重新拍摄");
            }
        } else if (resultCode == RESULT_CANCELED && requestCode == 0
                && items[0].filePath == null && items[1].filePath == null) {
            // Only cancelling a front shot (request 0) while no photo is held, as with the first,
            // automatic one, leaves the screen. Cancelling any other capture keeps it.
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_query_user_step3);
        ButterKnife.bind(this);

        // Only the title text and the bar colour are changed on the layout here.
        mTitle.setText("工单录入");
        ((View) mTitle.getParent()).setBackgroundColor(Color.parseColor("#4dd0c8"));

        ((TextView) findViewById(R.id.pic1).findViewById(R.id.tip)).setText("拍摄正面工单");
        ((TextView) findViewById(R.id.pic2).findViewById(R.id.tip)).setText("拍摄反面证件" + "\n" + "(如果证件资料在反面，需拍摄)");

        // Each Item binds its operate, image and click views inside its own pic root.
        items[0] = new Item(ButterKnife.findById(this, R.id.pic1));
        items[1] = new Item(ButterKnife.findById(this, R.id.pic2));
        // The tags are the request codes used when recapturing
        items[0].root.setTag(RESULT_FIRST_USER + 1);
        items[1].root.setTag(RESULT_FIRST_USER + 2);

        // The front capture opens immediately, without a tap, which is why cancelling request 0
        // while no photos are held leaves the screen.
        addPic1();

        mSubmit.setText("提交工单");
    }

    @OnClick(R.id.submit)
    void submit() {
        com.h.a.a.j params = new com.h.a.a.j();
        params.a("proCode", App.getProvince());

        try {
            // Exceptions while reading either file are only printed, and the request is still sent
            // with whatever parts were already added.
            if (items[0].filePath != null) {
                params.a("file", new ByteArrayInputStream(util.PrefixedFileUtil.readBody(new File(items[0].filePath))));
            }
            params.a("file2", new ByteArrayInputStream(util.PrefixedFileUtil.readBody(new File(items[1].filePath))));
        } catch (Exception e) {
            e.printStackTrace();
        }
        util.NetworkClient.getHttpClient().a(this, util.NetworkClient.buildUrl("/AppWorkOrderServlet"), params, new com.h.a.a.g_2() {

            private CmDialog loadingDialog;

            @Override
            public void a(int statusCode, b.a.a.a.e_2[] headers, String responseString, Throwable throwable) {
                super.a(statusCode, headers, responseString, throwable);
                // Showing the error is left entirely to NetworkClient.showNetworkError.
                util.NetworkClient.showNetworkError(statusCode, throwable);
            }

            @Override
            public void a(int statusCode, b.a.a.a.e_2[] headers, String responseString) {
                com.a.a.e_2 json = com.a.a.a_2.b(responseString);
                // An unparseable reply shows "提交失败". A reply with "0000" offers to continue, and
                // any other code shows the server's returnMessage.
                if (json == null) {
                    showResult(false, "提交失败");
                } else {
                    if ("0000".equals(json.j("returnCode"))) {
                        showResult(true, "提交成功!是否继续拍摄下一个工单?");
                    } else {
                        showResult(false, json.j("returnMessage"));
                    }
                }
            }

            @Override
            public void a() {
                super.a();
                // The value returned by showDialog is stored so that b() can dismiss it.
                loadingDialog = new CmDialog.DialogBuilder(PaperSubmitActivity.this)
                        .setType(CmDialog.DialogType.LOADING)
                        .setMessage("正在提交")
                        .create()
                        .showDialog();
            }

            @Override
            public void b() {
                super.b();
                loadingDialog.dismiss();
            }
        });
    }

    /**
     * The success dialog has continue and finish buttons. The failure dialog has no buttons set
     * here.
     */
    private void showResult(boolean isSuccess, String message) {
        if (isSuccess) {
            new CmDialog.DialogBuilder(this)
                    .setMessage(message)
                    .setType(CmDialog.DialogType.SUCCESS)
                    .setPositiveButton("继续拍摄", (dialog, which) -> restartActivity(dialog, which))
                    .setNegativeButton("完成", (dialog, which) -> closeAndFinish(dialog, which))
                    .create()
                    .showDialog();
        } else {
            new CmDialog.DialogBuilder(this)
                    .setMessage(message)
                    .setType(CmDialog.DialogType.FAILED)
                    .create()
                    .showDialog();
        }
    }

    /**
     * Starts a new instance with the same extras and finishes this one. The new screen starts with
     * empty slots and opens the front capture again from onCreate.
     */
    final void restartActivity(DialogInterface dialog, int which) {
        dialog.dismiss();
        Intent intent = new Intent(this, PaperSubmitActivity.class);
        intent.putExtras(getIntent());
        startActivity(intent);
        finish();
    }

    void closeAndFinish(DialogInterface dialog, int which) {
        dialog.dismiss();
        finish();
    }

    /**
     * Holds the views of one photo slot and the path of its stored file. A null filePath means the
     * slot is empty.
     */
    class Item {
        @BindView(R.id.operate)
        View operate;
        @BindView(R.id.image)
        ImageView imageView;
        View root;
        String filePath;

        public Item(View root) {
            this.root = root;
            ButterKnife.bind(this, root);
        }

        @OnClick(R.id.delete)
        void delete() {
            // Re-enabling the root lets a tap on the slot take a new shot again.
            root.setEnabled(true);
            operate.setVisibility(View.GONE);
            imageView.setImageResource(android.R.color.transparent);
            if (filePath != null) {
                new File(filePath).delete();
            }
            filePath = null;

            // Submit is disabled only when both slots are empty, checked after this slot's path
            // has been cleared.
            if (items[0].filePath == null && items[1].filePath == null) {
                ButterKnife.findById(PaperSubmitActivity.this, R.id.submit).setEnabled(false);
            }
        }

        @OnClick(R.id.recapture)
        void recapture() {
            Intent intent = new Intent(PaperSubmitActivity.this, PaperConfirmActivity.class);
            // The tag is the Integer set in onCreate, and == unboxes it. A tag of 3
            // (RESULT_FIRST_USER + 2) marks the back slot and adds "f". The tag is then used as
            // the request code, so 2 maps to slot 0 and 3 maps to slot 1.
            Integer tag = (Integer) root.getTag();
            if (tag == RESULT_FIRST_USER + 2) {
                intent.putExtra("f", true);
            }
            startActivityForResult(intent, tag);
        }
    }
}
