/*
 * Two upload calls post a caller-built MultipartBody as the raw request body to servlet paths. Two
 * form-encoded calls send PROV_CODE, INDICTSEQ and the mixed-case transactionID key to
 * getUploadInfo, one under front/rn/ol and one under front/oa/oarnca. All four return w<v<e_2>>,
 * with v written fully qualified because only w is imported.
 */
package com.jalnovia.cm10085.network.api;

import com.f.a.a.w;

import okhttp3.MultipartBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface SignatureUploadApi {
    // 上传
    @POST("ftpUploadServlet2")
    w<com.f.a.a.v<com.a.a.e_2>> uploadSignature(
            @Body MultipartBody body);

    // 上传照片
    @POST("ftpUploadServlet")
    w<com.f.a.a.v<com.a.a.e_2>> uploadPhoto(
            @Body MultipartBody body);

    // 获取上传信息
    @FormUrlEncoded
    @POST("front/rn/ol!getUploadInfo")
    w<com.f.a.a.v<com.a.a.e_2>> getUploadInfo(
            @Field("PROV_CODE") String provCode,
            @Field("INDICTSEQ") String indictseq,
            @Field("transactionID") String transactionId);

    // 获取上传信息
    @FormUrlEncoded
    @POST("front/oa/oarnca!getUploadInfo")
    w<com.f.a.a.v<com.a.a.e_2>> getOarncaUploadInfo(
            @Field("PROV_CODE") String provCode,
            @Field("INDICTSEQ") String indictseq,
            @Field("transactionID") String transactionId);

}
