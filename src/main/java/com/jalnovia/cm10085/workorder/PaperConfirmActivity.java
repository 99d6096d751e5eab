/*
 * Confirms a photographed paper document for a work order. On creation it opens PaperActivity for
 * a result, shows the returned ShootActivity.capturedBitmap, and compresses it to
 * oderPaper_temp.jpg under App.getImageDir(); cancelling the camera closes this screen too.
 * Submitting depends on the boolean extra "gaowei". Without it, the saved file is uploaded through
 * RealNameVerifier. With it, the VERIFY_LEVEL extra chooses between HuotiResultActivity, portrait
 * authentication, or an upload without files.
 */
package com.jalnovia.cm10085.workorder;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalnovia.cm10085.App;
import com.jalnovia.cm10085.R;
import com.jalnovia.cm10085.ShootActivity;
import com.jalnovia.cm10085.base.BaseActivity;
import com.jalnovia.cm10085.realname.portrait.HuotiResultActivity;
import com.jalnovia.cm10085.realname.portrait.IdentityAuthenticationPortraitActivity;
import com.jalnovia.cm10085.realname.verify.RealNameVerifier;

import java.io.File;
import java.io.IOException;

import util.BitmapUtils;

public class PaperConfirmActivity extends BaseActivity {


      @Override
      protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_workorder_paper_confirm);
            ButterKnife.bind(this);
            // Opens the camera at once; the reaction button calls the same method to retake the
            // photo.
            action();
            // A missing "gaowei" extra counts as false, and only then is the submit label
            // replaced.
            if (getIntent().getBooleanExtra("gaowei", false) == false) {
                  Button submit = (Button) findViewById(R.id.submit);
                  submit.setText("提 交");
            }
      }

      @OnClick({R.id.reaction})
      public void action() {
            Intent intent = new Intent(this, PaperActivity.class);
            // Request code 1001 is the only one onActivityResult acts on.
            startActivityForResult(intent,1001);
      }

      @Override
      protected void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            if (requestCode == 1001){
                  if (resultCode == RESULT_OK){
                        ImageView image = ButterKnife.findById(PaperConfirmActivity.this, R.id.image);
                        image.setImageBitmap(ShootActivity.capturedBitmap);
                        try {
                              // 1024 * 200 = 204800 is passed as the size argument. An IOException
                              // is only logged, so the preview stays shown even if the file was
                              // not written.
                              BitmapUtils.compressToFileAndRecycle(ShootActivity.capturedBitmap,new File(App.getImageDir(),"oderPaper_temp.jpg"),1024 * 200,false);
                        } catch (IOException e) {
                              e.printStackTrace();
                        }
                  }else if (resultCode == RESULT_CANCELED){
                        // Cancelling the camera also closes this screen, since there is then no
                        // photo to confirm.
                        finish();
                  }
            }
      }

      @Override
      @OnClick({R.id.back})
      public void onBackPressed() {
            super.onBackPressed();
            // The layout's back button is routed here too, so both ways out fade.
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
      }

      @OnClick(R.id.submit)
      void submit() {
            if(getIntent().getBooleanExtra("gaowei", false)==false){
                  RealNameVerifier realNameVerifier = new RealNameVerifier(this);
                  // Uploads the file written in onActivityResult, so a successful capture must
                  // happen before submit on this path.
                  realNameVerifier.uploadPortrait(null, App.getImageDir() + "/oderPaper_temp.jpg");
            }else{
                  // 校验级别按二进制解析，取第12位和第14位
                  int toStatus = Integer.parseInt(getIntent().getStringExtra("VERIFY_LEVEL"),2);
                  // Integer.parseInt with radix 2 reads "101" as 5; a missing or non-binary
                  // VERIFY_LEVEL throws NumberFormatException, which is not caught here.
                  int oneTwo = App.getBit(toStatus, 12);
                  int oneFour = App.getBit(toStatus, 14);
                  // If bit 12 is set, the user goes straight to HuotiResultActivity. Otherwise,
                  // bit 14 set starts portrait authentication with the paper file, and both bits
                  // clear uploads with null paths.
                  if(oneTwo==0){
                        if(oneFour==1){
                              startPortraitAuth();
                        }else{
                              RealNameVerifier realNameVerifier = new RealNameVerifier(this);
                              realNameVerifier.uploadPortrait(null, null);
                        }
                  }else{
                        Intent intent = new Intent(PaperConfirmActivity.this,HuotiResultActivity.class);
                        // Every extra of this screen's intent, including VERIFY_LEVEL and gaowei,
                        // is passed on.
                        intent.putExtras(getIntent());
                        startActivity(intent);
                  }
            }
      }

      private void startPortraitAuth() {
            Intent intent = new Intent(PaperConfirmActivity.this, IdentityAuthenticationPortraitActivity.class);
            intent.putExtra("paperPath", App.getImageDir() + "/oderPaper_temp.jpg");
            intent.putExtras(getIntent());
            startActivity(intent);
            // Zero animation ids suppress the transition.
            overridePendingTransition(0, 0);
      }

}
