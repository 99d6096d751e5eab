/*
 * Sends the customer's hand-held photo for the order named by the activity's intent, together with
 * the province code and phone number, to the /CommonUploadServlet URL. The reply is handled by
 * CustPicUploadCallback, which reaches the activity through this object.
 */
package com.jalnovia.cm10085.user_query;

import android.app.Activity;

import com.jalnovia.cm10085.App;
import com.h.a.a.j;

import util.NetworkClient;

import java.io.InputStream;

/**
 * 上传客户照片到后台
 */
public class CustPicUploader {
    /**
     * Package-private so that CustPicUploadCallback can read it.
     */
    Activity activity;

    /**
     * @param activity 当前的activity，从其intent中读取订单信息
     */
    public CustPicUploader(Activity activity) {
        this.activity = activity;
    }

    /**
     * 上传客户手持照片
     * <p/>
     *
     * @param compressedImg 客户照片
     */
    public void uploadPersonPic(InputStream compressedImg) {
        j params = new j();
        params.a("METHOD", "saveCustPicInHand");                                 //指定要调用的后台接口
        params.a("PROV_CODE", App.getProvince());                               //省份编码
        params.a("INDICTSEQ", activity.getIntent().getStringExtra("liushuihao"));//订单流水号，指明是哪个订单
        params.a("BILL_ID", activity.getIntent().getStringExtra("billId"));     //用户手机号码
        params.a("CERTIFICATE_TYPE", 0);        //证件种类
        // If adding the stream throws, the error is printed and the request is still sent without
        // PERSON_CRD_IMG_STR.
        try {
            params.a("PERSON_CRD_IMG_STR", compressedImg);
        } catch (Exception e) {
            e.printStackTrace();
        }

        NetworkClient.getHttpClient().a(activity, NetworkClient.buildUrl("/CommonUploadServlet"), params,
                new CustPicUploadCallback(CustPicUploader.this));
    }

}
