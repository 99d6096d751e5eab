/*
 * Shows the captured portrait for an identity check and drives its submission, using the intent
 * extras id, mode and billId throughout. On creation it at once opens PortraitActivity for a
 * result. Back presses and recapture reopen it with the same request code. A cancelled capture
 * closes this screen; a successful one loads the saved image into the photo view and keeps its
 * path. Submit starts AuthSubmitTask with this activity. onUploadSuccess follows an upload with a
 * second upload of the card's avatar bytes to a derived path, and onUploadFailure shows the reason
 * from the response.
 */
package com.jalnovia.cm10085;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.a.a.a_2;
import com.a.a.e_2;
import com.jalnovia.cm10085.dialog.CmDialog.DialogBuilder;
import com.jalnovia.cm10085.dialog.CmDialog.DialogType;
import com.jalnovia.cm10085.bean.IdCard;
import com.h.a.a.u;
import com.h.a.a.j;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;

import util.AuthSubmitTask;
import util.DateUtil;
import util.FileUtil;
import util.NetworkClient;
import util.UploadListener;

public class IdentityAuthenticationPortraitActivity extends Activity implements UploadListener  {
    private String portraitPath;
    /**
     * Request code shared by every launch of PortraitActivity; onActivityResult ignores results
     * that carry any other code.
     */
    int requestCode = 1003;
    /**
     * Set to the live screen in onCreate and cleared in onDestroy, giving other code a static
     * handle to it.
     */
    public static IdentityAuthenticationPortraitActivity instance =  null;


    /**
     * Most recent loading dialog; only the dialog from the latest true call to showLoadingDialog
     * is tracked here, so a false call dismisses just that one.
     */
    Dialog loadingDialog;

    final void showSuccessDialog() {
        IdCard idCard = (IdCard) a_2.a(getIntent().getStringExtra("id"),
                IdCard.class);
        String content;

        // Mode defaults to 3 when the extra is absent; only 4 picks the supplementary real-name
        // registration wording, and every other value picks the verification wording. Example:
        // name NAME, billId 42 and mode 4 give 恭喜，NAME-42实名补登记成功.
        int mode = getIntent().getIntExtra("mode",3);
        if(mode == 4){
            content =  "恭喜，" + idCard.getName()
                    + "-" + getIntent().getStringExtra("billId") + "实名补登记成功";

        }else{
            content =  "恭喜，" + idCard.getName()
            + "-" + getIntent().getStringExtra("billId") + "验证成功";
        }

        new DialogBuilder(this)
                .setType((DialogType.SUCCESS ))
                .setMessage(content)
                .setPositiveButton("完  成", new AuthSuccessClickListener(this))
                .create()
                .show();

    }

    @OnClick(R.id.submit)
    void submit() {
        // The task receives both the activity and its intent, so it sees the same extras the other
        // methods here read.
        new AuthSubmitTask(this, getIntent()).start(this);
    }

    final void showLoadingDialog(boolean flag, String content) {
        if (flag) {
            loadingDialog = new DialogBuilder(this)
                    .setType( DialogType.LOADING)
                    .setMessage(content)
                    .setCancelable2(false)
                    .create()
                    .showDialog();
        } else if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Collects eight card fields from the id extra under fixed keys, passes the birth date through
     * DateUtil.format, and returns the container's string form.
     */
    final String buildAuthParams() {
        e_2 param = new e_2();

        IdCard idCard = (IdCard) a_2.a(getIntent().getStringExtra("id"),
                IdCard.class);


        param.a( "cardNo", idCard.getCardNo());
        param.a( "name", idCard.getName());
        param.a( "gender", idCard.getSex());
        param.a( "nation", idCard.getEthnicity());
        param.a( "birth", DateUtil.format(idCard.getBirth()));
        param.a( "address", idCard.getAddress());
        param.a( "signer", idCard.getAuthority());
        param.a( "period", idCard.getPeriod());

        return param.toString();
    }

    @Override
    public void onBackPressed() {

        // Instead of leaving, back reopens the capture screen; this screen closes only when that
        // capture is cancelled and onActivityResult calls finish.
        startActivityForResult(new Intent(this, PortraitActivity.class), requestCode);
    }

    @OnClick(R.id.recapture)
    public void onClickRecapture() {
        App.attach(this);
        startActivityForResult(new Intent(this, PortraitActivity.class), requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        setContentView(R.layout.activity_identity_authentication_photo);
        ButterKnife.bind(this);
        // Calling onBackPressed here launches the capture screen as soon as this one is created,
        // so the user lands on the camera first.
        onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the static handle only if it still points at this instance, so a newer instance
        // created before this one is destroyed keeps its reference.
        if (instance == this) {
            instance = null;
        }
    }

    private void uploadAvatar(String filepath) {
        u param = new j();
        IdCard idCard = (IdCard) a_2.a(getIntent().getStringExtra("id"),
                IdCard.class);
        // The avatar bytes come from the card object itself, not from a file, and are tagged with
        // the derived path as fileparam.
        ByteArrayInputStream bAIS = new ByteArrayInputStream(idCard.getAvatar());


        param.a( "file", bAIS);
        param.a( "fileparam", filepath);

        NetworkClient.getHttpClient().a(NetworkClient.buildUrl("/ftpUploadServlet"), param, new AvatarUploadCallback(this,filepath) );
    }

    /**
     * Precondition: portraitPath must have been set by a successful capture, because it is the
     * file read here, while the filepath argument is only sent as fileparam. If reading fails, the
     * stack trace is printed and the request still goes out with fileparam but no file part.
     */
    final void uploadPortrait(String filepath) {
        u param = new j();

        try {

            byte[] byteArr = FileUtil.readBytes(new File(portraitPath));
            ByteArrayInputStream bAIS = new ByteArrayInputStream(byteArr);
            param.a( "file", bAIS);
        } catch (IOException e) {
            e.printStackTrace();
        }

        param.a( "fileparam", filepath);


        NetworkClient.getHttpClient().a(NetworkClient.buildUrl("/ftpUploadServlet"), param, new PortraitUploadCallback(this) );
    }

    @Override
    public void onUploadSuccess(String path) {
        // the avatar is stored next to the uploaded photo, "Z.jpg" replaced by "T.jpg"
        String filepath = path.substring(0,path.indexOf("Z.jpg") ) + "T.jpg";
        // Example: /img/123Z.jpg becomes /img/123T.jpg, and anything after the first Z.jpg is
        // dropped; a path without Z.jpg makes indexOf return -1, so substring throws
        // StringIndexOutOfBoundsException.
        uploadAvatar(filepath);
    }
    @Override
    public void onUploadFailure(String response) {
        // The response is parsed, and its NOPASS_RESON value becomes the dialog message; the
        // parsed object is also handed to the button's listener.
        e_2 jsonObject = a_2.b(response);

        new DialogBuilder(IdentityAuthenticationPortraitActivity.this)
                .setType( DialogType.FAILED)
                .setMessage(jsonObject.j("NOPASS_RESON"))
                .setPositiveButton("返  回", new AuthFailureClickListener(IdentityAuthenticationPortraitActivity.this, jsonObject))
                .create()
                .show();

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The parameter shadows the field, so this.requestCode is needed to compare against 1003.
        if (requestCode == this.requestCode) {
            if (resultCode == Activity.RESULT_OK) {
                portraitPath = data.getStringExtra("portraitImgPath");
                ImageView portrait = ButterKnife.findById(this, R.id.photo);

                // A missing path leaves the photo view unchanged, and a read failure is only
                // logged.
                if (portraitPath != null) {
                    byte[] byteArr = null;
                    try {
                        byteArr = FileUtil.readBytes(new File(portraitPath));
                        portrait.setImageBitmap(BitmapFactory.decodeByteArray(
                                byteArr, 0, byteArr.length));
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

            }else if (resultCode == Activity.RESULT_CANCELED) {
                // A cancelled capture, whether from the back button there or from a failed save,
                // closes this screen too.
                finish();
            }
        }
    }

}
