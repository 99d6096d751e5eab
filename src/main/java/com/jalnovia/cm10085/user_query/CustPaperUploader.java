/*
 * Gathers order details from the activity's intent, account data from App, two image files named
 * in the intent and the given paper photo, and puts them all into one parameter object under fixed
 * keys. It then sends that object to the /CommonUploadServlet URL through NetworkClient's shared
 * client. The anonymous callback shows a loading dialog in its a() override and dismisses it in
 * b(). Errors are reported through NetworkClient.showNetworkError. When returnCode is "0000" it
 * opens ManualCheckActivity with the original extras plus the returned bean; any other code shows
 * returnMessage instead.
 */
package com.jalnovia.cm10085.user_query;

import android.app.Activity;
import android.content.Intent;

import com.jalnovia.cm10085.App;
import com.jalnovia.cm10085.dialog.CmDialog;
import com.a.a.a_2;
import com.a.a.e_2;
import com.h.a.a.g_2;
import com.h.a.a.j;

import util.NetworkClient;
import util.PrefixedFileUtil;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;

/**
 * 上传客户纸面照片到后台
 */
public class CustPaperUploader {
    /**
     * Supplies the intent extras and the context for the dialog and the next activity. Extras are
     * read on each upload call, not in the constructor, so later changes to the intent are picked
     * up.
     */
    private Activity activity;

    /**
     * @param activity 当前的activity，从其intent中读取订单信息和图片路径
     */
    public CustPaperUploader(Activity activity) {
        this.activity = activity;
    }

    /**
     * 上传客户纸面照片以及intent中img1、img2两张图片
     * <p/>
     *
     * @param compressedImg 纸面照片
     */
    public void uploadCustPaperPic(InputStream compressedImg) {
        j params = new j();
        params.a("METHOD", "saveCustPaperPic");                                          //指定要调用的后台接口
        params.a("INDICTSEQ", activity.getIntent().getStringExtra("liushuihao"));       //订单流水号，指明是哪个订单
        params.a("MS_OPCODE", App.getAccount());                                        //登陆账号
        params.a("CHANNEL_ID", App.getChannel());                                       //渠道
        params.a("PROV_CODE", App.getProvince());                                       //省份编码
        params.a("BILL_ID", activity.getIntent().getStringExtra("billId"));             //用户手机号码

        // The extra defaults to false when absent, so a missing bankCardBound is sent as "0".
        params.a("IS_BIND_CARD",
                activity.getIntent().getBooleanExtra("bankCardBound", false) ? "1" : "0");   //是否绑定银行卡

        params.a("CERTIFICATE_TYPE", 0);                                                //证件种类

        // The img1 path is read through PrefixedFileUtil.readBody and wrapped in a stream. If the
        // extra is missing (new File(null) throws NullPointerException) or the read fails, the
        // error is printed and the request still goes out without IMG_ONE_STR.
        try {
            params.a("IMG_ONE_STR", new ByteArrayInputStream(PrefixedFileUtil.readBody(new File(activity.getIntent().getStringExtra("img1")))));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Same handling as img1: any failure here only leaves out IMG_TWO_STR and does not stop
        // the upload.
        try {
            params.a("IMG_TWO_STR", new ByteArrayInputStream(PrefixedFileUtil.readBody(new File(activity.getIntent().getStringExtra("img2")))));
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            params.a("PERSON_CRD_IMG_STR", compressedImg);
        } catch (Exception e) {
            e.printStackTrace();
        }

        NetworkClient.getHttpClient().a(activity, NetworkClient.buildUrl("/CommonUploadServlet"), params,
                new g_2() {
                    // Assigned only in a(), so b() relies on a() having run first to have a dialog
                    // to dismiss.
                    private CmDialog dialog;

                    @Override
                    public void a() {
                        super.a();
                        dialog = new CmDialog.DialogBuilder(activity)
                                .setType(CmDialog.DialogType.LOADING)
                                .setMessage("提交中")
                                .create()
                                .showDialog();
                    }

                    @Override
                    public void b() {
                        super.b();
                        dialog.dismiss();
                    }

                    @Override
                    public void a(int i, b.a.a.a.e_2[] headers, String s, Throwable throwable) {
                        super.a(i, headers, s, throwable);
                        NetworkClient.showNetworkError(i, throwable);
                    }

                    @Override
                    public void a(int i, b.a.a.a.e_2[] headers, String s) {
                        // The branch depends only on returnCode compared as a string. Both
                        // returnCode and returnMessage are read from the top level of the parsed
                        // reply, while bean is read as a nested object.
                        e_2 json = a_2.b(s);
                        if ("0000".equals(json.j("returnCode"))) {
                            e_2 bean = json.d("bean");
                            Intent intent = new Intent(activity, ManualCheckActivity.class);
                            // Copying every current extra forward gives ManualCheckActivity the
                            // same order number, phone number and image paths. The bean from the
                            // reply is added on top of them.
                            intent.putExtras(activity.getIntent());
                            intent.putExtra("bean", bean.a());
                            activity.startActivity(intent);
                        } else {
                            App.showMessage(json.j("returnMessage"));
                        }
                    }
                });
    }
}
