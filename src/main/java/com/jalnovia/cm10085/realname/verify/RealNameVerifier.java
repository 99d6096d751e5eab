/*
 * Runs real-name verification for the activity it is given: start() picks a route from that
 * activity's intent extras, and where a photo is involved a chain of network requests follows. The
 * chain asks /front/rn/ol!getUploadInfo for an upload URL, INDICTSEQ and PIC_KEY, sends a portrait
 * stream and/or file to /ftpUploadServlet, then posts everything to /front/rn/ol!submitVerify.
 * Each step starts the next one only from its "0000" branch. Results go to the VerifyCallback when
 * one was given, otherwise to dialogs, brief messages or follow-up screens. One loading dialog
 * field is shared by all steps: each upload step closes it on its own error branches, and
 * submitVerify closes it from a separate override.
 */
package com.jalnovia.cm10085.realname.verify;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import b.a.a.a.e_2;

import com.jalnovia.cm10085.App;
import com.jalnovia.cm10085.HomeActivity;
import com.jalnovia.cm10085.ShootActivity;
import com.jalnovia.cm10085.dialog.CmDialog;
import com.jalnovia.cm10085.realname.portrait.HuotiResultActivity;
import com.jalnovia.cm10085.realname.portrait.IdentityAuthenticationPortraitActivity;
import com.jalnovia.cm10085.workorder.PaperConfirmActivity;
import com.jalnovia.cm10085.workorder.WorkOrderSubmitSuccessActivity;
import com.h.a.a.g_2;
import com.h.a.a.j;
import com.h.a.a.u;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;

import util.BitmapUtils;
import util.NetworkClient;
import util.PhoneNumberFormatter;
import util.PrefixedFileUtil;

/**
 * 上传人像并提交实名验证
 */
public class RealNameVerifier {
    /**
     * Host activity. Its intent supplies the extras read here (isIdCard, gaowei, VERIFY_LEVEL,
     * billId, order, paperPath), it starts the follow-up screens, and it owns the dialogs.
     */
    private Activity activity;
    /**
     * Null when built with the one-argument constructor. Most reporting branches check it, sending
     * results through onResult when it is set and falling back to CmDialog or App.showMessage when
     * it is null.
     */
    private VerifyCallback callback;

    public enum VerifyStatus {
        SUCCESS, FAIL,
        /**
         * 验证未通过，需要重拍
         */
        RETRY
    }

    public interface VerifyCallback {
        void onResult(VerifyStatus status, String msg);
    }

    /**
     * Without a callback, outcomes appear as dialogs, messages or follow-up activities on this
     * activity.
     */
    public RealNameVerifier(Activity activity) {
        this.activity = activity;
    }

    public RealNameVerifier(Activity activity, VerifyCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    /**
     * isIdCard false opens paper confirmation, isIdCard true with gaowei true branches on
     * VERIFY_LEVEL bits, and isIdCard true with gaowei false starts nothing. A missing isIdCard
     * counts as true and a missing gaowei as false.
     */
    public void start() {
        Intent intent = activity.getIntent();
        // This is written into the activity's own intent before any route runs, so the three
        // screens opened from this method, which copy all its extras, also receive
        // gongdanNoNfc=true.
        intent.putExtra("gongdanNoNfc", true);
        boolean paper = intent.getBooleanExtra("isIdCard", true);
        if (!paper) {
            openPaperConfirmActivity();
        } else {
            boolean gaowei = intent.getBooleanExtra("gaowei", false);
            if (gaowei) {
                // The string is parsed in radix 2, e.g. "1101" becomes 13. A missing extra or a
                // non-binary string makes Integer.parseInt throw NumberFormatException.
                int VERIFY_LEVEL = Integer.parseInt(intent.getStringExtra("VERIFY_LEVEL"), 2);
                int bit12 = App.getBit(VERIFY_LEVEL, 12);
                int bit14 = App.getBit(VERIFY_LEVEL, 14);
                // Any nonzero App.getBit result for position 12 opens HuotiResultActivity. With 0
                // there, a 1 at position 14 opens the portrait capture screen. Otherwise
                // uploadPortrait(null, null) goes straight from getUploadInfo to submitVerify with
                // no photo upload.
                if (bit12 == 0) {
                    if (bit14 == 1) {
                        openPortraitActivity();
                    } else {
                        uploadPortrait(null, null);
                    }
                } else {
                    Intent intent2 = new Intent(activity, HuotiResultActivity.class);
                    intent2.putExtras(intent);
                    activity.startActivity(intent2);
                }
            }
        }
    }

    private void openPortraitActivity() {
        Intent intent = new Intent(activity, IdentityAuthenticationPortraitActivity.class);
        intent.putExtras(activity.getIntent());
        activity.startActivity(intent);
    }

    private void openPaperConfirmActivity() {
        Intent intent = new Intent(activity, PaperConfirmActivity.class);
        intent.putExtras(activity.getIntent());
        activity.startActivity(intent);
    }

    //获取上传信息后上传人像
    public void uploadPortrait(final InputStream stream, final String path) {
        // First step of the chain. The arguments pick what follows: a non-null stream is uploaded
        // first (then path as well, if non-null), a path alone is uploaded as a file, and both
        // null skip uploading and submit directly. INDICTSEQ is sent empty here; the value used
        // later comes back in the response bean.
        j params = new j();
        params.a("PROV_CODE", App.getProvince());
        params.a("INDICTSEQ", "");
        NetworkClient.getHttpClient().a(activity, NetworkClient.buildUrl("/front/rn/ol!getUploadInfo"), params, new g_2() {
            @Override
            public void a() {
                // No other step opens the loading dialog, so this one dialog covers the whole
                // chain.
                showLoading();
            }

            @Override
            public void a(int statusCode, e_2[] headers, String responseBody, Throwable error) {
                // This overload receives an error. With a callback it reports FAIL with
                // NetworkClient's message, otherwise NetworkClient shows the error; the dialog is
                // closed either way.
                if (callback != null) {
                    callback.onResult(VerifyStatus.FAIL, NetworkClient.getNetworkErrorMessage(statusCode, error));
                } else {
                    NetworkClient.showNetworkError(statusCode, error);
                }

                dismissLoading();
            }

            @Override
            public void a(int statusCode, e_2[] headers, String responseBody) {
                com.a.a.e_2 json = com.a.a.a_2.b(responseBody);
                // A null result is shown as a fixed failure dialog (flash=false), which finishes
                // the activity on confirm unless it is HomeActivity.
                if (json == null) {
                    showMessage("人像上传失败,请重试", false);
                    dismissLoading();
                } else {
                    String returnCode = json.j("returnCode");
                    // Only returnCode "0000" continues the chain. Any other code shows
                    // returnMessage as a brief message (flash=true) when no callback is set.
                    if ("0000".equals(returnCode)) {
                        // A "0000" response must carry bean with UPLOAD_PHOTO_URL, INDICTSEQ and
                        // PIC_KEY. These three values are passed unchanged through every later
                        // step.
                        com.a.a.e_2 bean = json.d("bean");
                        String uploadUrl = bean.j("UPLOAD_PHOTO_URL");
                        String indictSeq = bean.j("INDICTSEQ");
                        String picKey = bean.j("PIC_KEY");
                        // Example: with stream and path both non-null, the order is stream upload,
                        // then file upload, then submitVerify. The dialog stays open across them
                        // because only error branches close it.
                        if (stream != null) uploadPortraitStream(stream, path, uploadUrl, picKey, indictSeq);
                        else if (path != null) uploadPortraitFile(path, uploadUrl, picKey, indictSeq);
                        else submitVerify(uploadUrl, picKey, indictSeq);
                    } else {
                        showMessage(json.j("returnMessage"), true);
                        dismissLoading();
                    }
                }
            }
        });
    }

    //上传人像文件
    private void uploadPortraitFile(String path, final String uploadUrl, final String picKey, final String indictSeq) {
        // Uploads the file at path and, on returnCode "0000", calls submitVerify with the same
        // URL, key and sequence. It is always the last upload, whether reached from uploadPortrait
        // or after uploadPortraitStream.
        u params = new j();
        try {
            // PrefixedFileUtil.readBody supplies the bytes. If reading fails, the stack trace is
            // printed and an empty body is sent instead, so the request still goes out.
            params.a("file", new ByteArrayInputStream(PrefixedFileUtil.readBody(new File(path))));
        } catch (Exception e) {
            e.printStackTrace();
            params.a("file", new ByteArrayInputStream(new byte[0]));
        }
        // This is a plain concatenation, e.g. picKey "K1" and uploadUrl "/p/" give "K1/p/Z_N.jpg".
        // The stream upload uses the same form ending in R.jpg.
        params.a("fileparam", picKey + uploadUrl + "Z_N.jpg");
        NetworkClient.getHttpClient().a(activity, NetworkClient.buildUrl("/ftpUploadServlet"), params, new g_2() {
            @Override
            public void a(int statusCode, e_2[] headers, String responseBody, Throwable error) {
                if (callback != null) {
                    callback.onResult(VerifyStatus.FAIL, NetworkClient.getNetworkErrorMessage(statusCode, error));
                } else {
                    NetworkClient.showNetworkError(statusCode, error);
                }
                dismissLoading();
            }

            @Override
            public void a(int statusCode, e_2[] headers, String responseBody) {
                com.a.a.e_2 json = com.a.a.e_2.b(responseBody);
                if (json == null) {
                    showMessage("人像上传失败，请重试", false);
                    dismissLoading();
                } else {
                    String returnCode = json.j("returnCode");
                    // Success moves on to submitVerify without closing the dialog; submitVerify
                    // closes it later.
                    if ("0000".equals(returnCode)) {
                        submitVerify(uploadUrl, picKey, indictSeq);
                    } else {
                        showMessage(json.j("returnMessage"), true);
                        dismissLoading();
                    }
                }
            }
        });
    }

    //ftp上传图片流
    private void uploadPortraitStream(InputStream stream, final String path, final String uploadUrl, final String picKey, final String indictSeq) {
        // Sends the given stream as the file field, named picKey + uploadUrl + "R.jpg". path is
        // carried along only to choose the next step after a "0000" response.
        u params = new j();
        params.a("file", stream);
        params.a("fileparam", picKey + uploadUrl + "R.jpg");
        NetworkClient.getHttpClient().a(activity, NetworkClient.buildUrl("/ftpUploadServlet"), params, new g_2() {
            @Override
            public void a(int statusCode, e_2[] headers, String responseBody, Throwable error) {
                if (callback != null) {
                    callback.onResult(VerifyStatus.FAIL, NetworkClient.getNetworkErrorMessage(statusCode, error));
                } else {
                    NetworkClient.showNetworkError(statusCode, error);
                }
                dismissLoading();
            }

            @Override
            public void a(int statusCode, e_2[] headers, String responseBody) {
                com.a.a.e_2 json = com.a.a.e_2.b(responseBody);
                if (json == null) {
                    showMessage("人像上传失败，请重试", false);
                    dismissLoading();
                } else {
                    String returnCode = json.j("returnCode");
                    if ("0000".equals(returnCode)) {
                        // A non-null path adds a second upload, with the Z_N.jpg name, before
                        // submitting.
                        if (path != null) uploadPortraitFile(path, uploadUrl, picKey, indictSeq);
                        else submitVerify(uploadUrl, picKey, indictSeq);
                    } else {
                        showMessage(json.j("returnMessage"), true);
                        dismissLoading();
                    }
                }
            }
        });
    }

    //提交验证人像
    private void submitVerify(final String uploadUrl, final String picKey, final String indictSeq) {
        // Final request. It sends MODE_TYPE 1 and CUST_CERT_TYPE "1", the three values from
        // getUploadInfo, login data from App, and billId, order and VERIFY_LEVEL from the intent.
        // The order extra fills both BOSS_ID and BOSSID, and the account fills ACCOUNT, MS_OPCODE
        // and MS_TEL.
        u params = new j();
        params.a("MODE_TYPE", 1);
        params.a("INDICTSEQ", indictSeq);
        params.a("CHANNEL_ID", App.getChannel());
        params.a("BILL_ID", activity.getIntent().getStringExtra("billId"));
        params.a("ACCOUNT", App.getAccount());
        params.a("PROV_CODE", App.getProvince());
        params.a("LOGINTYPE", App.getSignInType());
        params.a("BOSS_ID", activity.getIntent().getStringExtra("order"));
        params.a("BOSSID", activity.getIntent().getStringExtra("order"));
        params.a("CUST_CERT_TYPE", "1");
        params.a("MS_OPCODE", App.getAccount());
        params.a("MS_TEL", App.getAccount());
        // This is the raw string from the intent, not the integer parsed in start().
        params.a("VERIFY_LEVEL", activity.getIntent().getStringExtra("VERIFY_LEVEL"));
        params.a("UPLOAD_PHOTO_URL", uploadUrl);
        params.a("PIC_KEY", picKey);
        NetworkClient.getHttpClient().a(activity, NetworkClient.buildUrl("/front/rn/ol!submitVerify"), params, new g_2() {
            @Override
            public void a(int statusCode, e_2[] headers, String responseBody) {
                com.a.a.e_2 json = com.a.a.e_2.b(responseBody);
                if (json == null) {
                    showMessage("验证失败", false);
                } else {
                    String code = json.j("returnCode");
                    // VERIFRESULT is read only when returnCode is "0000". Other codes show
                    // returnMessage and send no broadcast.
                    if ("0000".equals(code)) {
                        com.a.a.e_2 bean = json.d("bean");
                        int VERIFRESULT = bean.h("VERIFRESULT");
                        // VERIFRESULT 1 deletes the paperPath file, recycles
                        // ShootActivity.capturedBitmap and reports success. 2 shows NOPASS_RESON
                        // and 3 a timeout text as failure dialogs, 111 asks for a retake, and any
                        // other value shows a generic failure.
                        if (1 == VERIFRESULT) {
                            deletePaperFile();
                            BitmapUtils.recycleBitmap(ShootActivity.capturedBitmap);
                            showSuccess();
                        } else if (2 == VERIFRESULT) {
                            showMessage(bean.j("NOPASS_RESON"), false);
                        } else if (3 == VERIFRESULT) {
                            showMessage("验证超时", false);
                        } else if (111 == VERIFRESULT) {
                            // This is the only branch that reports RETRY. Without a callback, its
                            // dialog's confirm button calls redo() when the host is
                            // IdentityAuthenticationPortraitActivity; otherwise it only closes the
                            // dialog and leaves the activity open.
                            if (callback != null) {
                                callback.onResult(VerifyStatus.RETRY, bean.j("NOPASS_RESON"));
                            } else {
                                new CmDialog.DialogBuilder(activity)
                                        .setMessage(bean.j("NOPASS_RESON"))
                                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                                if (activity instanceof IdentityAuthenticationPortraitActivity) {
                                                    ((IdentityAuthenticationPortraitActivity) activity).redo();
                                                }
                                            }
                                        })
                                        .create().show();
                            }
                        } else {
                            showMessage("验证失败", false);
                        }
                        // Sent after every VERIFRESULT branch, success or not, whenever returnCode
                        // was "0000".
                        activity.sendBroadcast(new Intent("com.jalnovia.cm10085.ACTION_REFRESH_ORDERS"));
                    } else {
                        showMessage(json.j("returnMessage"), true);
                    }
                }
            }

            @Override
            public void a(int statusCode, e_2[] headers, String responseBody, Throwable error) {
                // super.a runs before reporting here; the error overrides in the upload steps do
                // not call it.
                super.a(statusCode, headers, responseBody, error);
                if (callback != null) {
                    callback.onResult(VerifyStatus.FAIL, NetworkClient.getNetworkErrorMessage(statusCode, error));
                } else {
                    NetworkClient.showNetworkError(statusCode, error);
                }
            }

            // In submitVerify the loading dialog is closed only here. Neither the response
            // override nor the error override above closes it.
            @Override
            public void b() {
                super.b();
                dismissLoading();
            }
        });
    }

    /**
     * Removes the file named by the paperPath extra if it exists. A null extra or a missing file
     * does nothing, and the result of delete() is ignored.
     */
    private void deletePaperFile() {
        String paperPath = activity.getIntent().getStringExtra("paperPath");
        if (paperPath != null) {
            File paperFile = new File(paperPath);
            if (paperFile.exists()) {
                paperFile.delete();
            }
        }
    }

    /**
     * With a callback, every message becomes FAIL regardless of flash. Without one, flash=false
     * shows a failure dialog that finishes the activity on confirm unless it is HomeActivity, and
     * flash=true shows a brief App.showMessage. returnMessage texts use true; fixed texts and
     * NOPASS_RESON use false.
     */
    private void showMessage(String msg, boolean flash) {
        if (callback != null) {
            callback.onResult(VerifyStatus.FAIL, msg);
        } else {
            if (!flash) {
                new CmDialog.DialogBuilder(activity)
                        .setType(CmDialog.DialogType.FAILED).setMessage(msg)
                        .setPositiveButton("完  成", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                if (!(activity instanceof HomeActivity)) activity.finish();
                            }
                        })
                        .create().showDialog();
            } else {
                App.showMessage(msg);
            }
        }
    }

    //返回成功信息
    private void showSuccess() {
        // isIdCard false opens WorkOrderSubmitSuccessActivity with no extras and does not call the
        // callback even when one is set.
        if (!activity.getIntent().getBooleanExtra("isIdCard", true)) {
            Intent intent = new Intent(activity, WorkOrderSubmitSuccessActivity.class);
            activity.startActivity(intent);
        } else {
            if (callback != null) {
                callback.onResult(VerifyStatus.SUCCESS, "实名认证成功");
            } else {
                // The text is PhoneNumberFormatter's output for billId followed by the success
                // words.
                String msg = PhoneNumberFormatter.format(activity.getIntent().getStringExtra("billId")) + "验证成功";
                new CmDialog.DialogBuilder(activity)
                        .setType(CmDialog.DialogType.SUCCESS).setMessage(msg)
                        .setPositiveButton("完  成", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                if (!(activity instanceof HomeActivity)) activity.finish();
                            }
                        })
                        .create().show();
            }
        }
    }

    /**
     * Shared by every step. showLoading replaces it only when it is null or not showing, so
     * repeated calls never stack two loading dialogs.
     */
    private CmDialog loadingDialog;

    private void showLoading() {
        if (loadingDialog == null || !loadingDialog.isShowing()) {
            loadingDialog = new CmDialog.DialogBuilder(activity)
                    .setType(CmDialog.DialogType.LOADING).setCancelable2(false)
                    .setMessage("正在验证...").create().showDialog();
        }
    }

    /**
     * Does nothing when no dialog exists or it is already hidden, so each error branch can call it
     * independently.
     */
    private void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }
}
