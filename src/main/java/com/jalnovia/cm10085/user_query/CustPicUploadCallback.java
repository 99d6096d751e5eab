/*
 * Handles the server reply to CustPicUploader's hand-held photo upload. When returnCode is "0000",
 * the bean's wait value decides the next step. The exact string "false" shows an alert carrying
 * returnMessage, and its button sends the user to HomeActivity. Any other value, including a
 * missing one, opens ManualCheckActivity with the original extras plus the bean. Other return
 * codes only show returnMessage.
 */
package com.jalnovia.cm10085.user_query;

import android.content.DialogInterface;
import android.content.Intent;

import com.jalnovia.cm10085.App;
import com.jalnovia.cm10085.HomeActivity;
import com.jalnovia.cm10085.ShootActivity;
import com.jalnovia.cm10085.dialog.CmDialog;
import com.a.a.a_2;
import com.a.a.e_2;
import com.h.a.a.g_2;

import util.BitmapUtils;

class CustPicUploadCallback extends g_2 {
    /**
     * The uploader's activity supplies the context, the extras to forward and the owner of the
     * alert.
     */
    final CustPicUploader uploader;

    CustPicUploadCallback(CustPicUploader uploader) {
        this.uploader = uploader;
    }

    @Override
    public void a(int i, b.a.a.a.e_2[] headers, String s) {
        e_2 json = a_2.b(s);
        String message = json.j("returnMessage");
        if ("0000".equals(json.j("returnCode"))) {
            e_2 bean = json.d("bean");
            // 无需等待时提示后返回首页，否则进入人工审核页面
            if ("false".equals(bean.j("wait"))) {
                CmDialog.showAlert(uploader.activity, message, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        goHome(dialogInterface, i);
                    }
                });
            } else {
                Intent intent = new Intent(uploader.activity, ManualCheckActivity.class);
                intent.putExtras(uploader.activity.getIntent());
                intent.putExtra("bean", bean.a());
                uploader.activity.startActivity(intent);
            }
        } else {
            App.showMessage(message);
        }
    }

    private void goHome(DialogInterface dialogInterface, int i) {
        Intent intent = new Intent(uploader.activity, HomeActivity.class);
        // CLEAR_TOP together with SINGLE_TOP reuses an existing HomeActivity and closes the
        // activities above it, instead of stacking a new instance.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        uploader.activity.startActivity(intent);
        // ShootActivity's static capturedBitmap is released here, and only on this no-wait path
        // back home.
        BitmapUtils.recycleBitmap(ShootActivity.capturedBitmap);
    }
}
