/*
 * Collects two certificate photos, in the pic1 and pic2 slots, before moving to the portrait step.
 * Tapping a slot or its recapture control opens CertificateConfirmActivity for a result.
 * onActivityResult then writes a scaled, compressed copy of ShootActivity.capturedBitmap to a new
 * file, shows it rotated in the slot and records the path. onCreate starts the first capture at
 * once. submit passes both paths on as "img1" and "img2", either directly or after a photo/video
 * choice when the bank card is already bound. Held files are deleted on replacement, removal and
 * destroy.
 */
package com.jalnovia.cm10085.user_query;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalnovia.cm10085.App;
import com.jalnovia.cm10085.R;
import com.jalnovia.cm10085.ShootActivity;
import com.jalnovia.cm10085.base.BaseActivity;
import com.jalnovia.cm10085.dialog.CmDialog;
import com.jalnovia.cm10085.realname.portrait.IdentityAuthenticationPortraitActivity;

import java.io.File;
import java.io.IOException;

import util.BitmapUtils;
import util.PrefixedFileUtil;

public class Step3Activity extends BaseActivity {

  @BindView(R.id.title) TextView mTitle;
  @BindView(R.id.submit) Button mSubmit;
  /**
   * Index 0 is pic1 and index 1 is pic2. Both are filled in onCreate before any result can come
   * back, and onActivityResult, delete and onDestroy index them directly.
   */
  private Item[] items = new Item[2];

  @Override @OnClick(R.id.back) public void onBackPressed() {
    super.onBackPressed();
  }

  @OnClick(R.id.pic1) void addPic1() {
    // Request code 0 selects items[0]. A cancel on this code can close the screen.
    startActivityForResult(new Intent(this, CertificateConfirmActivity.class), 0);
  }

  @OnClick(R.id.pic2) void addPic2() {
    // Request code 1 selects items[1].
    startActivityForResult(new Intent(this, CertificateConfirmActivity.class), 1);
  }

  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (resultCode == RESULT_OK) {
      try {
        // Named by the current time in milliseconds, so each capture gets its own file and the
        // slot's previous file can be deleted below without touching the new one.
        File imageFile = new File(App.getImageDir() + System.currentTimeMillis());
        // Scales with 1200 as the maximum and compresses into imageFile with 1024 * 200 = 204800
        // as the size argument.
        BitmapUtils.compressToFile(BitmapUtils.scaleToMax(ShootActivity.capturedBitmap, 1200),
            imageFile, 1024 * 200);
        byte[] bytes = PrefixedFileUtil.readBody(imageFile);
        // The saved file is read back and decoded, so the preview shows the compressed result,
        // rotated by -90.
        Bitmap bitmap = BitmapUtils.rotate(BitmapFactory.decodeByteArray(bytes, 0, bytes.length),
            -90);
        // requestCode % 2 folds the recapture codes onto the slots: 0 and 2 give items[0], and 1
        // and 3 give items[1].
        items[requestCode % 2].imageView.setImageBitmap(bitmap);
        items[requestCode % 2].operate.setVisibility(View.VISIBLE);
        // A disabled slot root ignores taps while it holds a photo; delete() enables it again.
        items[requestCode % 2].rootView.setEnabled(false);
        // The slot's old file is deleted only after the new one is written, so a failure earlier
        // in this block leaves the earlier photo and its file in place.
        if (!TextUtils.isEmpty(items[requestCode % 2].imagePath)) {
          new File(items[requestCode % 2].imagePath).delete();
        }
        items[requestCode % 2].imagePath = imageFile.getAbsolutePath();
        // One photo is enough to enable submit. The other slot's path may still be null and is
        // passed on as null.
        ButterKnife.findById(this, R.id.submit).setEnabled(true);
      } catch (IOException e) {
        // Only IOException is caught. The slot keeps its earlier state and the user is asked to
        // shoot again.
        e.printStackTrace();
        App.showMessage("图片处理失败，请重新拍摄");
      }
    } else if (resultCode == RESULT_CANCELED) {
      // Cancelling a pic1 capture while no photo is held, as with the one onCreate starts
      // automatically, closes the screen. Any other cancel keeps what is shown.
      if (requestCode == 0 && items[0].imagePath == null && items[1].imagePath == null) {
        finish();
      }
    }
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_query_user_step3);
    ButterKnife.bind(this);
    mTitle.setText("上传证件照");
    // Each Item binds its own operate, image, delete and recapture views inside the given slot
    // view.
    items[0] = new Item(ButterKnife.findById(this, R.id.pic1));
    items[1] = new Item(ButterKnife.findById(this, R.id.pic2));
    // Request codes for recapturing; requestCode % 2 maps them back to the item index
    items[0].rootView.setTag(0 + 2);
    items[1].rootView.setTag(1 + 2);
    addPic1();
    ((View) (mTitle.getParent())).setBackgroundColor(Color.parseColor("#4dd0c8"));
    // bankCardBound arrives from Step1Activity.goToStep2 through the copied extras. submit reads
    // it again to choose its path.
    boolean bankAlreadyBound = getIntent().getBooleanExtra("bankCardBound", false);
    if (bankAlreadyBound) {
      mSubmit.setText("下一步");
    } else {
      mSubmit.setText("确定并拍手持证件照");
    }
  }

  @OnClick(R.id.submit) void submit() {
    // With no bound card, go straight to identity authentication. With a bound card, first show a
    // dialog: video only shows a message, and photo dismisses the dialog and continues the same
    // way.
    boolean bankAlreadyBound = getIntent().getBooleanExtra("bankCardBound", false);
    if (!bankAlreadyBound) {
      goToIdentityAuthentication();
    } else {
      View view = View.inflate(this, R.layout.dialog_photo_video, null);
      CmDialog dialog = new CmDialog.DialogBuilder(this).setCustomView(view)
          .setNegativeButton("取消", Step3Activity::dismissDialog)
          .create()
          .showDialog();
      view.findViewById(R.id.video).setOnClickListener(Step3Activity::showComingSoon);
      view.findViewById(R.id.photo).setOnClickListener(v -> onPhotoSelected(dialog, v));
    }
  }

  static void dismissDialog(DialogInterface dialog, int which) {
    dialog.dismiss();
  }

  static void showComingSoon(View v) {
    App.showMessage("敬请期待");
  }

  void onPhotoSelected(CmDialog dialog, View v1) {
    dialog.dismiss();
    goToIdentityAuthentication();
  }

  /**
   * Forwards this screen's extras plus both image paths. Either path is null when its slot is
   * empty.
   */
  private void goToIdentityAuthentication() {
    Intent intent = new Intent(Step3Activity.this, IdentityAuthenticationPortraitActivity.class);
    intent.putExtras(getIntent());
    intent.putExtra("img1", items[0].imagePath);
    intent.putExtra("img2", items[1].imagePath);
    startActivity(intent);
  }

  /**
   * This activity owns the photo files. Any path still held here, including one passed on as
   * "img1" or "img2", has its file deleted.
   */
  @Override protected void onDestroy() {
    if (!TextUtils.isEmpty(items[0].imagePath)) {
      new File(items[0].imagePath).delete();
    }
    if (!TextUtils.isEmpty(items[1].imagePath)) {
      new File(items[1].imagePath).delete();
    }
    super.onDestroy();
  }

  /**
   * One photo slot. rootView is the pic view, imagePath is the file currently shown or null, and
   * operate is visible only while a photo is held.
   */
  class Item {
    @BindView(R.id.operate) View operate;
    @BindView(R.id.image) ImageView imageView;
    View rootView;
    String imagePath;

    public Item(View view) {
      rootView = view;
      ButterKnife.bind(this, rootView);
    }

    @OnClick(R.id.delete) void delete() {
      rootView.setEnabled(true);
      operate.setVisibility(View.GONE);
      imageView.setImageResource(android.R.color.transparent);
      if (!TextUtils.isEmpty(imagePath)) {
        new File(imagePath).delete();
      }
      imagePath = null;
      // Submit is disabled only when neither slot holds a photo, so removing one of two photos
      // keeps it enabled.
      if (items[0].imagePath == null && items[1].imagePath == null) {
        ButterKnife.findById(Step3Activity.this, R.id.submit).setEnabled(false);
      }
    }

    @OnClick(R.id.recapture) void recapture() {
      // Uses the slot's tag, 2 or 3, as the request code. The result lands in this slot, and a
      // cancel never matches the close-on-cancel rule, which applies only to code 0.
      startActivityForResult(new Intent(Step3Activity.this, CertificateConfirmActivity.class),
          (int) rootView.getTag());
    }
  }
}
